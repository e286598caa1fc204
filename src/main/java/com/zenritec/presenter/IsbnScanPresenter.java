/*
 * Turns a scanned ISBN into a pageable list of matching audio and manages collecting those items.
 * A scan first requests the book name through IsbnBookCallback; searchSound then asks the server
 * for sounds by ISBN and name, handled by BookListCallback, and setBooks binds results to
 * VolumeAdapter and the view. The page field doubles as state: positive values are page numbers,
 * while NO_RESULT and NO_MORE are the sentinels checked for exhausted searches. A local SQLite
 * database opened in the constructor is read by isCollected and getChannel.
 */
package com.zenritec.presenter;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.zenritec.adapter.VolumeAdapter;
import com.zenritec.database.DatabaseHelper;
import com.zenritec.h.BookListView;
import com.zenritec.ipresenter.IISBNPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.ChannelModel;
import com.zenritec.model.DouBanISBNModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.VolumeModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IsbnScanPresenter implements IISBNPresenter {
    BookListView view;
    private SimpleTask doubanSearchTask, isbnNameTask, saveLibraryTask, playCountTask;
    Activity activity;
    VolumeAdapter volumeAdapter;
    VolumeModel volumeModel;
    // 页码
    int page = 1;
    /**
     * ISBN of the last request; a rescan compares against it to choose between continuing the
     * current search and starting over.
     */
    String isbn;
    /**
     * Name used in the last sound search, reused when loading more pages for the same book.
     */
    String soundName;
    /**
     * Both sentinels are negative, so they never clash with real page numbers, which start at 1.
     */
    static final int NO_RESULT = -1;
    static final int NO_MORE = -2;
    SimpleTask collectTask;
    private SimpleTask searchCollectionTask;
    /**
     * Writable handle to "listenStory.db", opened once per presenter.
     */
    SQLiteDatabase database;


    public IsbnScanPresenter(Activity activity) {
        this.activity = activity;
        view = (BookListView) activity;
        volumeAdapter = new VolumeAdapter(activity, volumeModel);
        volumeAdapter.setOnArrowClickListener(new VolumeAdapterListener(this));
        volumeModel = new VolumeModel();
        database = new DatabaseHelper(FandouApplication.context, "listenStory.db").getWritableDatabase();
    }

    @Override
    public void loadIsbn(String scannedIsbn) {
        if (TextUtils.isEmpty(scannedIsbn)) {
            ToastUtil.showError(activity, "无效二维码", Toast.LENGTH_SHORT);
            return;
        }
        // Same ISBN scanned again: show the stored status or, for a normal page number, fetch
        // sounds with the remembered name instead of looking the book up again.
        if (!TextUtils.isEmpty(isbn)) {
            if (isbn.equals(scannedIsbn)) {
                if (page == NO_RESULT) {
                    ToastUtil.showError(activity, "找不到图书相关音频", Toast.LENGTH_SHORT);
                } else if (page == NO_MORE) {
                    ToastUtil.showError(activity,"没有更多的音频了", Toast.LENGTH_SHORT);
                } else {
                    searchSound(this.soundName);
                }
                return;
            }
        }
        // A new ISBN restarts paging at 1 before the book-name lookup.
        page = 1;
        requestBookName(scannedIsbn);
    }

    private void requestBookName(final String scannedIsbn) {
        // isbn is recorded before the reply arrives, so a repeat scan during the request counts as
        // the same book.
        isbn = scannedIsbn;
        isbnNameTask = new SimpleTask(FandouApplication.domain + "/wechat/api/getBookNameFromISBN?isbn=" + scannedIsbn, null).ui(view)
                .setOnHttpAckListener(new IsbnBookCallback(this, scannedIsbn)).start();
    }

    final void searchDouban(String isbn) {
        doubanSearchTask = new SimpleTask("https://book.douban.com/subject_search?search_text=" + isbn, null).ui(view)
                .setOnHttpAckListener(new TitleParseCallback(this, isbn)).start();
    }

    /**
     * page is set first because searchSound reads it from the field rather than taking it as an
     * argument.
     */
    public void searchSoundPage(String soundName, int page) {
        this.page = page;
        this.searchSound(soundName);
    }

    public void searchSound(String soundName) {
        this.soundName=soundName;
        List<Pair<String, String>> params = new ArrayList<>();
        // Parameters are ISBN, userName (only when a user is logged in, carrying the mobile
        // number), soundName and the current page.
        params.add(new Pair<String, String>("ISBN", isbn));
        if (FandouApplication.user != null) {
            params.add(new Pair<String, String>("userName", FandouApplication.user.mobile));
        }
        params.add(new Pair<String, String>("soundName", soundName));
        params.add(new Pair<String, String>("page", String.valueOf(page)));
        new SimpleTask(FandouApplication.domain + "/wechat/api/sound/search", params).ui(view).setOnHttpAckListener(new BookListCallback(this)).start();
    }

    @Override
    public HimalayaISBNModel.BookDataModel getBook(int pos) {
        HimalayaISBNModel.BookDataModel bookDataModel = volumeModel.data.get(pos);
        // The placeholder is written into the stored model itself, so later reads of the same
        // position see it too; an out-of-range pos throws from List.get.
        if (TextUtils.isEmpty(bookDataModel.soundName)) {
            bookDataModel.soundName = "未知";
        }
        return bookDataModel;
    }

    @Override
    public void release() {
        if (doubanSearchTask != null) {
            doubanSearchTask.stop();
        }
        if (isbnNameTask != null) {
            isbnNameTask.stop();
        }
        if(saveLibraryTask!=null){
            saveLibraryTask.stop();
        }

    }

    @Override
    public void setBooks(List<HimalayaISBNModel.BookDataModel> data) {
        // A fresh DouBanISBNModel replaces any previous one, and page returns to 1 once the new
        // list is bound.
        volumeModel.douBanISBNModel = new DouBanISBNModel();
        volumeModel.data = data;
        volumeAdapter.setVolume(volumeModel);
        view.setListAdapter(volumeAdapter);
        page=1;
    }

    @Override
    public void scanIsbn(String scannedIsbn, OperationMode mode) {
        // Scan mode decides whether to look the book up; Load_Mode only fetches more sounds for
        // the current book.
        switch (mode){
            case Scan:
                if (TextUtils.isEmpty(scannedIsbn)) {
                    ToastUtil.showError(activity, "无效条形码", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(isbn)) {
                    requestBookName(scannedIsbn);
                } else if (isbn.equals(scannedIsbn)) {
                    if (page == NO_RESULT) {
                        ToastUtil.showError(activity, "没有找到图书相关音频", Toast.LENGTH_SHORT);
                    } else if (page > 1) {
                        ToastUtil.showError(activity, "已经加载了图书相关音频", Toast.LENGTH_SHORT);
                    } else if (page == 1) {
                        requestBookName(scannedIsbn);
                    }
                } else {
                    page = 1;
                    requestBookName(scannedIsbn);
                }
                break;
            case Load_Mode:
                // Example: with page 3 the search runs for page 3 with the stored soundName; with
                // NO_MORE only the no-more error is shown.
                if (page == NO_MORE) {
                    ToastUtil.showError(activity, "没有更多的音频了", Toast.LENGTH_SHORT);
                } else {
                    searchSound(this.soundName);
                }
                break;
        }
    }

    @Override
    public void addPlayCount(String soundId) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("id", soundId));
        // No listener and no view are attached, so the reply is not handled here.
        playCountTask = new SimpleTask("http://search.host.example:84/sound/playCount", params).start();
    }

    public void saveLibrary(String isbn, String bookName) {
        // Only the book name is URL-encoded; the ISBN is inserted as given.
        String uri = "http://wechat.host.example/wechat/api/saveLibrary?isbn=" + isbn + "&bookName=" + Uri.encode(bookName);
        saveLibraryTask = new SimpleTask(uri, null).start();
    }

    @Override
    public ChannelModel getChannel() {

        String name = null;
        String channelId = null;
        ChannelModel channelModel = null;
        // Needs a logged-in user because user.id is read directly; only the first matching
        // channelBind row is used, and null is returned when there is none.
        Cursor cursor = database.query("channelBind", new String[]{"channel_name", "channel_Id"}, "user_Id= ?", new String[]{String.valueOf(FandouApplication.user.id)}, null, null, null);
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("channel_name"));
            channelId = cursor.getString(cursor.getColumnIndex("channel_Id"));
            channelModel = new ChannelModel(null, name, channelId);
        }
        cursor.close();
        return channelModel;
    }

    @Override
    public void collect(HimalayaISBNModel.BookDataModel book) {
        // Before collections are synced, the user's whole collection is fetched first and
        // CollectVolumeCallback receives the book; after the sync the collect request is sent
        // directly.
        if (!FandouApplication.collectionsSynced) {
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<String, String>("userId", String.valueOf(FandouApplication.user.mobile)));
            //先查询该用户的所有收藏音频
            searchCollectionTask = new SimpleTask("http://test.host.example:83/wechat/api/sound/searchCollection", params)
                    .setOnHttpAckListener(new CollectVolumeCallback(this, book)).start();
        }else{
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<String, String>("soundId", book.soundId));
            params.add(new Pair<String, String>("image", book.image));
            params.add(new Pair<String, String>("soundUrl", book.soundUrl));
            params.add(new Pair<String, String>("soundName", book.soundName));
            // serierName and ISBN are added only when non-empty; the other fields are always
            // included.
            if (!TextUtils.isEmpty(book.serierName)) {
                params.add(new Pair<String, String>("serierName", book.serierName));
            }
            if (!TextUtils.isEmpty(book.ISBN)) {
                params.add(new Pair<String, String>("ISBN", book.ISBN));
            }
            // This userId parameter carries the mobile number, whereas the local lookups in
            // getChannel and isCollected use user.id.
            params.add(new Pair<String, String>("userId", String.valueOf(FandouApplication.user.mobile)));
            collectTask = new SimpleTask("http://test.host.example:83/wechat/api/sound/collect", params).ui(view).
                    setOnHttpAckListener(new CollectSaveCallback(this)).start();
        }
    }

    @Override
    public void uncollect(HimalayaISBNModel.BookDataModel book) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("soundId", book.soundId));
        params.add(new Pair<String, String>("userId", String.valueOf(FandouApplication.user.mobile)));
        // collectTask is shared with collect, so it holds whichever of the two requests started
        // last.
        collectTask = new SimpleTask("http://test.host.example:83/wechat/api/sound/deleteSoundCollection", params).ui(view)
                .setOnHttpAckListener(new DeleteCollectionCallback(this, book)).start();
    }

    @Override
    public boolean isCollected(String volumeId) {
        // With no user, or before the sync, every item reports not collected without touching the
        // database.
        if (FandouApplication.user == null || !FandouApplication.collectionsSynced) {
            return false;
        }
        // Any row in the local "ensure" table for this user id and volume id counts as collected;
        // the cursor is closed on both paths.
        Cursor cursor = database.rawQuery("select * from ensure where userId = ? and volumeId = ?", new String[]{String.valueOf(FandouApplication.user.id), String.valueOf(volumeId)});
        int count = cursor.getCount();
        if (count > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

}
