/*
 * Shows a static rules screen by inflating its layout in onCreate. It binds no views and handles
 * no clicks.
 */
package com.example.reader.activity.personcenter;

import android.os.Bundle;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;

public class IntegralRuleActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule);

    }
}
