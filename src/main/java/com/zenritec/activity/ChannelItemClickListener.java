/*
 * Opens the book info screen for a tapped search result, then closes the search popup.
 */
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
        // The tapped position indexes the activity's searchResults list. It therefore has to match
        // the order the list view was filled from.
        Intent intent = new Intent(activity,BookInfoActivity.class);
        intent.putExtra("subjectId",activity.searchResults.get(position).id);
        intent.putExtra("dirName",activity.searchResults.get(position).name);
        activity.startActivity(intent);
        // The popup is dismissed only after the new screen has been requested.
        activity.searchWindow.dismiss();
    }
}
