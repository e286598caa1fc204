/*
 * Drives the ISBN-scan screen and its audio player. A scan starts searchBookByIsbn, whose listener
 * may chain into searchDoubanByName and saveLibrary. collect, uncollect, top and cancelTop post
 * book fields to the app domain and hand the replies to their ack listeners. Playback goes through
 * one MediaPlayerHelper, and playMode picks whether PlaylistManager or PlayQueue supplies the next
 * or previous book. savePlayMode stores a mode to return to after a TempVolume track.
 */
package com.zenritec.presenter;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.zenritec.activity.player.MediaPlayerHelper;
import com.zenritec.activity.player.PlayQueue;
import com.zenritec.activity.player.PlaylistManager;
import com.zenritec.database.DatabaseHelper;
import com.zenritec.h.IsbnView;
import com.zenritec.ipresenter.IISBNPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.ChannelModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.VolumeModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class MainPresenter implements IISBNPresenter {
    /**
     * Set by casting the activity in the constructor, so the activity passed in must implement
     * IsbnView or construction throws ClassCastException.
     */
    IsbnView view;
    final private int unsetIndex = -1;
    final private int unsetRecordIndex = -2;
    private SimpleTask bookNameTask;
    private SimpleTask doubanSearchTask;
    private SimpleTask saveLibraryTask;
    private SimpleTask collectionSearchTask;
    private SimpleTask cancelTopTask;
    SimpleTask collectTask;
    private int listSource = 1;
    /**
     * Null until setPlayMode runs. playCurrent, playNext and playPrevious treat null as nothing to
     * play, but playIndex switches on it directly, so it must be set first.
     */
    private PlayMode playMode = null;
    /**
     * The mode to resume after a TempVolume track. It is set only by savePlayMode and read when
     * playNext or playPrevious leaves TempVolume.
     */
    private PlayMode savedPlayMode = null;
    private VolumeModel volumeModel;
    /**
     * Opened once in the constructor. getChannel and isCollected query it.
     */
    SQLiteDatabase database;
    private SimpleTask playCountTask;
    private MediaPlayerHelper mediaPlayer;
    Activity activity;

    public MainPresenter(Activity activity) {
        this.activity = activity;
        view = (IsbnView) activity;
        mediaPlayer = new MediaPlayerHelper();
        // Registering this before any book is set means a finished track goes through
        // playNext(true).
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        volumeModel = new VolumeModel();
        database = new DatabaseHelper(FandouApplication.context, "listenStory.db").getWritableDatabase();
    }

    /**
     * Starts the lookup chain. The reply goes to IsbnLookupListener, which either suggests a name
     * or calls searchDoubanByName with the same isbn. The task is kept so release can stop it.
     */
    private void searchBookByIsbn(final String isbn) {
        bookNameTask = new SimpleTask("http://test.bookserver.example:83/wechat/api/getBookNameFromISBN?isbn" + "=" + isbn
                + "&version=2", null).ui(view).setOnHttpAckListener(
                new IsbnLookupListener(this, isbn)).start();
    }

    /**
     * Fallback used by IsbnLookupListener. Its listener either saves the scraped title through
     * saveLibrary or opens the input dialog.
     */
    final void searchDoubanByName(final String isbn) {
        doubanSearchTask = new SimpleTask("https://book.douban.com/subject_search?search_text=" + isbn, null).ui(view)
                .setOnHttpAckListener(new DoubanSearchListener(this, isbn)).start();
    }

    /**
     * position must be a valid index into volumeModel.data. A blank soundName is overwritten on
     * the list's own object, so later reads of that entry also see the placeholder label.
     */
    @Override
    public HimalayaISBNModel.BookDataModel getBook(int position) {
        HimalayaISBNModel.BookDataModel bookDataModel = volumeModel.data.get(position);
        if (TextUtils.isEmpty(bookDataModel.soundName)) {
            bookDataModel.soundName = "未知";
        }

        return bookDataModel;
    }
    @Override
    public void loadIsbn(String isbn) {

    }
    /**
     * Only the ISBN lookup, search-page and save tasks are stopped here. The player is released
     * separately by stopPlayer.
     */
    @Override
    public void release() {
        if (doubanSearchTask != null) {
            doubanSearchTask.stop();
        }
        if (bookNameTask != null) {
            bookNameTask.stop();
        }

        if (saveLibraryTask != null)
            saveLibraryTask.stop();
    }

    /**
     * Installs the list in the PlaylistManager singleton before showing it, so PlayList mode
     * navigates the same list the view displays. playMode is not changed here.
     */
    @Override
    public void setBooks(List<HimalayaISBNModel.BookDataModel> book) {
        PlaylistManager.getInstance().setPlayList(book);
        view.showIsbnBooks(book);
        listSource = 1;
    }


    /**
     * PlayList draws from PlaylistManager and PlayRecordVolumes from PlayQueue. TempVolume is a
     * single track with no queue; playNext and playPrevious leave it for savedPlayMode.
     */
    public enum PlayMode {
        PlayList,
        PlayRecordVolumes,
        TempVolume
    }

    /**
     * Plays the given book directly without changing playMode or either queue's index.
     */
    public void playBook(HimalayaISBNModel.BookDataModel book) {
        mediaPlayer.setCurrentBook(book);
    }

    /**
     * mode is not read; every scan takes the same lookup path.
     */
    @Override
    public void scanIsbn(String isbn, OperationMode mode) {
        searchBookByIsbn(isbn);
    }

    @Override
    public void addPlayCount(String id) {
        List<Pair<String, String>> pairList = new ArrayList<>();
        pairList.add(new Pair<>("id", id));
        // No ack listener is attached, so the reply is not examined.
        playCountTask = new SimpleTask("http://search.bookserver.example:84/sound/playCount", pairList).start();
    }

    public void saveLibrary(String isbn, String bookName) {
        saveLibraryTask = new SimpleTask(
                "http://wechat.bookserver.example/wechat/api/saveLibrary" + "?isbn=" + isbn + "&bookName="
                        + Uri.encode(bookName), null).start();
    }
    /**
     * Returns the first matching row for the current user, or null when there is none.
     * FandouApplication.user must be non-null here because its id is read without a check.
     */
    @Override
    public ChannelModel getChannel() {
        ChannelModel channel = null;

        Cursor query = database.query("channelBind", new String[]{"channel_name", "channel_Id"},
                "user_Id= ?", new String[]{String.valueOf(FandouApplication.user.id)},
                null, null, null);
        if (query.moveToNext()) {
            String name = query.getString(query.getColumnIndex("channel_name"));
            String id = query.getString(query.getColumnIndex("channel_Id"));
            channel = new ChannelModel(null, name, id);
        }
        query.close();
        return channel;
    }

    @Override
    public void collect(final HimalayaISBNModel.BookDataModel book) {
        // TempVolume tracks are refused. With collections synced, the book is posted directly to
        // CollectResultAckListener's request. Otherwise the collection list is requested first,
        // and the book is handed to CollectSyncAckListener with that request.
        if (playMode == PlayMode.TempVolume) {
            ToastUtil.showWarning(FandouApplication.context, "当前音频不支持置顶操作", Toast.LENGTH_SHORT);
        } else {
            if (FandouApplication.collectionsSynced) {
                List<Pair<String, String>> pairList = new ArrayList<>();
                pairList.add(new Pair<>("soundId", book.soundId));
                // A blank image or soundName is sent as an empty string, so those keys are always
                // present. serierName and ISBN are omitted when blank.
                if (!TextUtils.isEmpty(book.image)) {
                    pairList.add(new Pair<>("image", book.image));
                } else {
                    pairList.add(new Pair<>("image", ""));
                }
                pairList.add(new Pair<>("soundUrl", book.soundUrl));
                if (!TextUtils.isEmpty(book.soundName)) {
                    pairList.add(new Pair<>("soundName", book.soundName));
                } else {
                    pairList.add(new Pair<>("soundName", ""));
                }
                if (!TextUtils.isEmpty(book.serierName)) {
                    pairList.add(new Pair<>("serierName", book.serierName));
                }
                if (!TextUtils.isEmpty(book.ISBN)) {
                    pairList.add(new Pair<>("ISBN", book.ISBN));
                }
                // userId carries user.mobile, not user.id, as in uncollect and top. A null user is
                // not handled here.
                pairList.add(new Pair<>("userId", String.valueOf(FandouApplication.user.mobile)));
                view.disableCollect();
                collectTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/collect"
                        , pairList).setOnHttpAckListener(new CollectResultAckListener(this, book)).start();
            } else {
                List<Pair<String, String>> pairList = new ArrayList<>();
                pairList.add(new Pair<>("userId", String.valueOf(FandouApplication.user.mobile)));
                view.disableCollect();
                collectionSearchTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/searchCollection"
                        , pairList).setOnHttpAckListener(new CollectSyncAckListener(this, book)).start();
            }
        }
    }

    /**
     * Unlike collect, this runs in any playMode and sends only soundId and userId. It reuses the
     * collectTask field, replacing any earlier reference.
     */
    @Override
    public void uncollect(final HimalayaISBNModel.BookDataModel book) {

        List<Pair<String, String>> pairList = new ArrayList<>();
        pairList.add(new Pair<>("soundId", book.soundId));
        pairList.add(new Pair<>("userId", String.valueOf(FandouApplication.user.mobile)));
        view.disableCollect();
        collectTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/deleteSoundCollection"
                , pairList).setOnHttpAckListener(new CancelCollectAckListener(this, book)).start();

    }

    /**
     * Answers from the local ensure table. It returns false while no user is set or
     * collectionsSynced is false, whatever the server holds.
     */
    @Override
    public boolean isCollected(String soundId) {
        if (FandouApplication.user != null && FandouApplication.collectionsSynced) {
            Cursor cursor = database.rawQuery("select * from ensure where userId = ? and volumeId = ?", new String[]{String.valueOf(FandouApplication.user.id), String.valueOf(soundId)});
            // Only the row count matters. The cursor is closed on both branches before returning.
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
            }
        }
        return false;
    }

    public int[] getPlayerState() {
        return mediaPlayer.getProgress();
    }

    public void togglePlay() {
        mediaPlayer.togglePlay();
    }

    public void seekTo(int current) {
        mediaPlayer.seekTo(current);
    }

    /**
     * Restarts the active queue from index 0 rather than resuming. In TempVolume mode neither case
     * matches, so book stays null and setCurrentBook receives null.
     */
    public void playCurrent(){
        HimalayaISBNModel.BookDataModel book = null;
        if (playMode == null) {
            ToastUtil.showWarning(FandouApplication.context, "当前无音频可供播放", Toast.LENGTH_SHORT);
            return;
        }
        switch (playMode) {
            case PlayList:
                PlaylistManager.getInstance().setCurrentIndex(0);
                book = PlaylistManager.getInstance().getCurrent();
                break;
            case PlayRecordVolumes:
                PlayQueue.getInstance().setIndex(0);
                book = PlayQueue.getInstance().getCurrent();
                break;
        }
        mediaPlayer.setCurrentBook(book);
    }

    public void setPlayMode(PlayMode mode) {
        this.playMode = mode;
    }
    public PlayMode getPlayMode(){
        return this.playMode;
    }

    /**
     * The position is applied to the current mode's queue. In TempVolume no case matches, book
     * stays null and nothing changes.
     */
    public void playIndex(int position) {
        HimalayaISBNModel.BookDataModel book = null;
        switch (playMode) {
            case PlayList:
                PlaylistManager.getInstance().setCurrentIndex(position);
                book = PlaylistManager.getInstance().getCurrent();
                break;
            case PlayRecordVolumes:
                PlayQueue.getInstance().setIndex(position);
                book = PlayQueue.getInstance().getCurrent();
                break;
        }
        if (book != null) {
            mediaPlayer.setCurrentBook(book);
        }
    }

    /**
     * Advances by playMode. fromUser is true from PlaybackCompletionListener and false from
     * playNextAuto. When no next book exists, true shows the end message and calls markEnded,
     * while false only warns.
     */
    public void playNext(boolean fromUser) {
        HimalayaISBNModel.BookDataModel playableBook = null;
        if (playMode != null) {
            if (playMode == PlayMode.TempVolume) {
                if (savedPlayMode  == null) {
                    if (fromUser) {
                        // Here savedPlayMode is null, so playMode becomes null. Later next and
                        // previous calls report nothing to play until setPlayMode runs.
                        playMode = savedPlayMode;
                        ToastUtil.showMessage(FandouApplication.context, "播放结束", Toast.LENGTH_SHORT);
                        mediaPlayer.markEnded();
                    } else {
                        ToastUtil.showWarning(FandouApplication.context, "没有下一首", Toast.LENGTH_SHORT);
                    }
                } else {
                    // Leaving TempVolume restores the saved mode first, and that queue's next()
                    // supplies the book. For example, a saved PlayList resumes at the playlist's
                    // following item.
                    playMode = savedPlayMode;
                    switch (playMode) {
                        case PlayList:
                            playableBook = PlaylistManager.getInstance().next();
                            break;
                        case PlayRecordVolumes:
                            playableBook = PlayQueue.getInstance().next();
                            break;
                    }
                    if (playableBook != null) {
                        mediaPlayer.setCurrentBook(playableBook);
                    } else {
                        if (fromUser) {
                            ToastUtil.showMessage(FandouApplication.context, "播放结束", Toast.LENGTH_SHORT);
                            mediaPlayer.markEnded();
                        } else {
                            ToastUtil.showWarning(FandouApplication.context, "没有下一首", Toast.LENGTH_SHORT);
                            // On this path the mode goes back to TempVolume, while the completion
                            // path above keeps the saved mode.
                            playMode = PlayMode.TempVolume;
                        }
                    }
                }
            } else {
                switch (playMode) {
                    case PlayList:
                        playableBook = PlaylistManager.getInstance().next();
                        break;
                    case PlayRecordVolumes:
                        playableBook = PlayQueue.getInstance().next();
                        break;
                }
                if (playableBook != null) {
                    mediaPlayer.setCurrentBook(playableBook);
                } else {
                    if (fromUser) {
                        ToastUtil.showMessage(FandouApplication.context, "播放结束", Toast.LENGTH_SHORT);
                        mediaPlayer.markEnded();
                    } else {
                        ToastUtil.showWarning(FandouApplication.context, "没有下一首", Toast.LENGTH_SHORT);
                    }
                }
            }
        } else {
            ToastUtil.showWarning(FandouApplication.context, "没有下一首", Toast.LENGTH_SHORT);
        }
    }

    public void playNextAuto() {
        playNext(false);
    }

    /**
     * Must run before switching to TempVolume for the temp track to have a queue to return to. It
     * copies playMode as it is, null included.
     */
    public void savePlayMode() {
        savedPlayMode = playMode;
    }

    /**
     * Mirrors playNext without the fromUser split. Leaving TempVolume restores savedPlayMode and
     * asks its queue for previous(), and reverts to TempVolume if there is none. With no saved
     * mode or no playMode, it only warns.
     */
    public void playPrevious() {
        HimalayaISBNModel.BookDataModel playableBook = null;
        if (playMode != null) {
            if (playMode == PlayMode.TempVolume) {
                if (savedPlayMode != null) {
                    playMode = savedPlayMode;
                    switch (playMode) {
                        case PlayList:
                            playableBook = PlaylistManager.getInstance().previous();
                            break;
                        case PlayRecordVolumes:
                            playableBook = PlayQueue.getInstance().previous();
                            break;
                    }
                    if (playableBook != null) {
                        playMode = savedPlayMode;
                        mediaPlayer.setCurrentBook(playableBook);
                    } else {
                        ToastUtil.showWarning(FandouApplication.context, "已是第一首了", Toast.LENGTH_SHORT);
                        playMode = PlayMode.TempVolume;
                    }
                } else {
                    ToastUtil.showWarning(FandouApplication.context, "沒有上一首", Toast.LENGTH_SHORT);
                }
            } else {
                switch (playMode) {
                    case PlayList:
                        playableBook = PlaylistManager.getInstance().previous();
                        break;
                    case PlayRecordVolumes:
                        playableBook = PlayQueue.getInstance().previous();
                        break;
                }
                if (playableBook != null) {
                    mediaPlayer.setCurrentBook(playableBook);
                } else {
                    ToastUtil.showWarning(FandouApplication.context, "已是第一首了", Toast.LENGTH_SHORT);

                }
            }
        } else {
            ToastUtil.showWarning(FandouApplication.context, "沒有上一首", Toast.LENGTH_SHORT);
        }
    }

    public void pausePlayer() {
        mediaPlayer.pause();
    }

    public void markFailed() {
        mediaPlayer.markFailed();
    }

    public void stopPlayer() {
        mediaPlayer.release();
    }
    public HimalayaISBNModel.BookDataModel getCurrentBook(){
        return mediaPlayer.getCurrentBook();
    }

    /**
     * TempVolume tracks are refused. Builds the same pairs as collect, except that a blank ISBN
     * and a missing user are replaced by fixed literals, so the request can go out with no login.
     * The reply goes to TopVolumeAckListener.
     */
    public void top(final HimalayaISBNModel.BookDataModel book) {
        if( playMode == PlayMode.TempVolume ){
            ToastUtil.showWarning(FandouApplication.context, "当前音频不支持收藏操作", Toast.LENGTH_SHORT);
            return;
        }
        List<Pair<String, String>> pairList = new ArrayList<>();
        pairList.add(new Pair<>("soundId", book.soundId));
        if (!TextUtils.isEmpty(book.image)) {
            pairList.add(new Pair<>("image", book.image));
        } else {
            pairList.add(new Pair<>("image", ""));
        }
        pairList.add(new Pair<>("soundUrl", book.soundUrl));
        if (!TextUtils.isEmpty(book.soundName)) {
            pairList.add(new Pair<>("soundName", book.soundName));
        } else {
            pairList.add(new Pair<>("soundName", ""));
        }
        if (!TextUtils.isEmpty(book.serierName)) {
            pairList.add(new Pair<>("serierName", book.serierName));
        }
        if (!TextUtils.isEmpty(book.ISBN)) {
            pairList.add(new Pair<>("ISBN", book.ISBN));
        } else {
            pairList.add(new Pair<>("ISBN", "123456"));
        }
        if (FandouApplication.user != null) {
            pairList.add(new Pair<>("userId", String.valueOf(FandouApplication.user.mobile)));
        } else {
            pairList.add(new Pair<>("userId", "admin"));
        }

        // Stored in collectTask, the field collect and uncollect also use, so only the latest of
        // these requests stays referenced.
        collectTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/top"
                , pairList).ui(view).setOnHttpAckListener(new TopVolumeAckListener(this)).start();
    }

    /**
     * Identifies the entry by book.id rather than soundId. The reply goes to OperationAckListener.
     */
    public void cancelTop(final HimalayaISBNModel.BookDataModel book) {
        List<Pair<String, String>> pairList = new ArrayList<>();
        pairList.add(new Pair<>("id", String.valueOf(book.id)));
        cancelTopTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/CancelTop"
                , pairList).ui(view).setOnHttpAckListener(new OperationAckListener(this)).start();
    }

    /**
     * TempVolume tracks are refused. getCurrentBook must not be null here.
     */
    public void shareQrCode() {
        if( playMode == PlayMode.TempVolume ){
            ToastUtil.showWarning(FandouApplication.context, "当前音频不支持生成二维码操作", Toast.LENGTH_SHORT);
            return;
        }
        String encodedQr = null;
        try {
            // The current soundUrl's UTF-8 bytes are Base64-encoded; for example "ab" becomes
            // "YWI=". UTF-8 is a charset every Java platform must support, so the catch below is
            // not reached in practice.
            encodedQr = new String(Base64.encodeBase64(mediaPlayer.getCurrentBook().soundUrl.getBytes("UTF-8")),"UTF-8");
            view.showQrCode(mediaPlayer.getCurrentBook().soundName,encodedQr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
