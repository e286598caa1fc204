/*
 * Static about screen that sets the company layout and a top bar titled 关于我们 with a back button.
 */
package com.zenritec.activity;

import android.os.Bundle;

import com.zenritec.fandoulistenedstory.R;

public class CompanyInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        setTopBar("关于我们" , "返回");
    }
}
