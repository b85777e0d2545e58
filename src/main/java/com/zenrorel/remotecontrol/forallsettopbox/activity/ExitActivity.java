package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ends the app: finishes itself and every activity below it in the task.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set before this call, so the screen draws nothing before the task's
        // activities close.
        finishAffinity();
    }
}
