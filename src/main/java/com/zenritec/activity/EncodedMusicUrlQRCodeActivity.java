/*
 * Shows a QR code for a track's encoded URL, with the track name, both read from the intent. The
 * code is drawn at screen width. If encoding fails, the screen shows a toast and closes; an empty
 * URL simply leaves the image blank.
 */
package com.zenritec.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.google.zxing.WriterException;
import com.helper.view.ToastUtil;
import com.zxing.encode.QRCodeEncoder;

public class EncodedMusicUrlQRCodeActivity extends BaseActivity {
    private  int screenWidth;
    private  ImageView qrCodeView;
    private  TextView musicNameView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels is passed to the encoder as the bitmap size, so the code
        // spans the screen.
        screenWidth = wm.getDefaultDisplay().getWidth();
        qrCodeView = (ImageView) findViewById(R.id.iv_mQRcode);
        musicNameView = (TextView) findViewById(R.id.tv_musicName);
        String musicName = getIntent().getStringExtra("musicName");
        if (!TextUtils.isEmpty(musicName)){
            musicNameView.setText(musicName);
        }else {
            // A missing or empty name is shown as blank text.
            musicNameView.setText("");
        }
        String encodedMusicUrl = getIntent().getStringExtra("encodedUrl");
        Bitmap qrbmp = null;
        if (!TextUtils.isEmpty(encodedMusicUrl)) {
            try {
                qrbmp = QRCodeEncoder.encode(encodedMusicUrl,screenWidth);
            } catch (WriterException e) {
                // A WriterException leaves qrbmp null, which leads to the failure branch below.
                e.printStackTrace();
            }
            if(qrbmp!=null){
                qrCodeView.setImageBitmap(qrbmp);
            }else{
                // The toast uses the application context because this activity finishes on the
                // next line.
                ToastUtil.showToast(FandouApplication.context, "生成二维码失败", Toast.LENGTH_SHORT);
                finish();
            }
        }
    }
}
