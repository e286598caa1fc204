/*
 * Presents local images in an auto-fit grid. onCreate sets up a title-less window and the grid,
 * then loadLocalImages shows a progress dialog and starts a LocalImageLoadThread. The Handler and
 * adapter are field initialisers built with this activity, so they exist before onCreate runs.
 */
package com.zenritec.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenritec.fandoulistenedstory.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity {

    List<String> imagePaths = new ArrayList<>();
    GridView gridView;
    Handler handler = new GalleryHandler(this);

    BaseAdapter adapter = new GalleryAdapter(this);
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery);
        gridView = (GridView) findViewById(R.id.gv_gallery);
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setScrollbarFadingEnabled(true);
        // The dialog is created here because loadLocalImages, called next, shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取本地图片");
        loadLocalImages();
    }

    private void loadLocalImages() {
        // The dialog is shown on the UI thread before the worker starts.
        progressDialog.show();
        LocalImageLoadThread thread = new LocalImageLoadThread(this);
        thread.start();
    }

    class GalleryViewHolder {
        ImageView imageView;
    }

}
