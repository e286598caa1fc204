package com.zenritec.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.j.AppDataCache;
import com.zenritec.model.HimalayaISBNModel;

import java.io.Serializable;
import java.util.List;

/**
 * Starts playback of the whole cached book list, read at click time rather than when the card was
 * built.
 */
class PlayAllClickListener implements View.OnClickListener {//实现点击事件监听

    final ComprehensiveResultFragment fragment;//Fragment被final修饰:常量

    PlayAllClickListener(ComprehensiveResultFragment fragment){//构造方法
        this.fragment = fragment;//当前Fragment
    }


    @Override//注解
    public void onClick(View view) {//方法  点击事件
        Intent intent = new Intent(fragment.getActivity(), PlayerActivity.class);//创建意图,跳到【PlayerActivity】

        AppDataCache.getInstance();
        List<HimalayaISBNModel.BookDataModel> books = AppDataCache.getBooks();

        Bundle bundle = new Bundle();
        // The cast assumes the cached list implementation is Serializable. If it is not, the click
        // throws ClassCastException.
        bundle.putSerializable("INTENT_EXTRA", (Serializable) books);

        intent.putExtras(bundle);
        // Playback always starts at the first book.
        intent.putExtra("POSITION",0);
        fragment.startActivity(intent);
    }
}
