package com.zenritec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelSecondaryDirActivity activity;

    ChannelItemClickListener(ChannelSecondaryDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity,BookInfoActivity.class);
        // The position indexes both searchResults and subjects, so each list must hold at least
        // position+1 entries.
        intent.putExtra("subjectId",activity.searchResults.get(position).id);
        intent.putExtra("dirName",activity.subjects.get(position).name);
        activity.startActivity(intent);
        activity.searchWindow.dismiss();
    }
}
