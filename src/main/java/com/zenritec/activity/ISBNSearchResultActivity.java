/*
 * Search-result screen that opens on the "all" tab and hands tab changes to a
 * SearchFilterCheckedListener.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.zenritec.fandoulistenedstory.R;

public class ISBNSearchResultActivity extends BaseActivity

{

    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        // The tab is checked before the listener is attached, so this first selection does not
        // fire it.
        tabGroup.check(R.id.rb_all);
        tabGroup.setOnCheckedChangeListener(new SearchFilterCheckedListener(this));
    }


}
