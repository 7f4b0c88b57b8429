/*
 * Shows the activity_select_play layout when created and does nothing more; it holds no state and
 * handles no input.
 */
package com.evnovex.demo.changpiandian.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evnovex.demo.changpiandian.R;

public class SelectPlay extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_play);
    }
}
