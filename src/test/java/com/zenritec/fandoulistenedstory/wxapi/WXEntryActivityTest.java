/*
 * Checks that WXEntryActivity, given a share response from the WeChat SDK, shows a toast for its
 * error code and then finishes.
 */
package com.zenritec.fandoulistenedstory.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zenritec.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat's answer to a share, as its SDK hands it to the entry screen. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTest {
    private static String answer(int errCode) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // BaseResp is abstract, so an empty anonymous subclass carries the code.
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return lastToast();
    }

    @Test
    public void eachAnswerIsToldAndTheScreenCloses() {
        assertEquals("分享成功", answer(BaseResp.ErrCode.ERR_OK));
        assertEquals("分享被拒绝", answer(BaseResp.ErrCode.ERR_AUTH_DENIED));
        // -5 is neither of the two codes named above, and it expects the generic return message.
        assertEquals("分享返回", answer(-5));
    }
}
