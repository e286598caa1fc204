/*
 * Starts PlayerActivity with the whole book list from AppDataCache, passed as a Serializable extra
 * under "INTENT_EXTRA", and with "POSITION" set to 0. The list is read at click time, not when the
 * card was built. The cast throws ClassCastException at that point if the cached list's class does
 * not implement Serializable.
 */
package com.zenritec.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.j.AppDataCache;
import com.zenritec.model.HimalayaISBNModel;

import java.io.Serializable;
import java.util.List;

class PlayAllClickListener implements View.OnClickListener {

    final ComprehensiveResultFragment fragment;

    PlayAllClickListener(ComprehensiveResultFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), PlayerActivity.class);//创建意图,跳到【PlayerActivity】

        List<HimalayaISBNModel.BookDataModel> books = AppDataCache.getInstance().getBooks();

        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_EXTRA", (Serializable) books);

        intent.putExtras(bundle);
        intent.putExtra("POSITION",0);
        fragment.startActivity(intent);
    }
}
