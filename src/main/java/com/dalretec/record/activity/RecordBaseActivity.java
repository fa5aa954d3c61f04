package com.dalretec.record.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the recording module's screens.
 */
public class RecordBaseActivity extends AppCompatActivity {
}
