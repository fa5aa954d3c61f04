// Stand-in for the NetEase IM UI kit's one-to-one chat screen: the account as its title and a text
// input (the IM stand-in has no message service yet); local, no network.
package com.netease.nim.demo.session;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class P2PMessageActivity extends AppCompatActivity {
    public static final String EXTRA_ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_ACCOUNT));
        setContentView(new EditText(this));
    }
}
