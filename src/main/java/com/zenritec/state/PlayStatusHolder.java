/*
 * Mutable box around one MediaPlayerHelper.PlayStatus that is given at construction and can be
 * changed through the public field.
 */
package com.zenritec.state;

import com.zenritec.activity.player.MediaPlayerHelper;

/**
 * Description
 * - 指示播放器状态 .
 */

public class PlayStatusHolder {
    public MediaPlayerHelper.PlayStatus status;

    public PlayStatusHolder(MediaPlayerHelper.PlayStatus playStatus){
        status = playStatus;
    }
}
