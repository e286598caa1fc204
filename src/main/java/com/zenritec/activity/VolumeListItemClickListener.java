/*
 * Opens PlayerActivity when a row in VolumeListActivity's list is tapped, passing the whole book
 * list and the tapped position.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.activity.player.PlayerActivity;

import java.io.Serializable;

class VolumeListItemClickListener implements AdapterView.OnItemClickListener {
    final VolumeListActivity owner;

    VolumeListItemClickListener(VolumeListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        Intent intent = new Intent(owner, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // The entire list is sent under INTENT_EXTRA, not just one item, and the cast requires
        // getBooks to return a Serializable object.
        bundle.putSerializable("INTENT_EXTRA", (Serializable) owner.adapter.getBooks());
        intent.putExtras(bundle);
        // POSITION carries the tapped index, for example 2 for the third row.
        intent.putExtra("POSITION",pos);
        owner.startActivity(intent);
    }
}
