/*
 * Acts as a pass-through screen: it hands the "url" extra to an ACTION_VIEW app or otherwise opens
 * TvMainActivity, then closes itself.
 */
package com.pribenix.streamit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribenix.streamit.R;
import com.pribenix.streamit.utils.RtlUtils;

public class TvLoadActivity extends AppCompatActivity {
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        RtlUtils.setScreenDirection(TvLoadActivity.this);

         url  = getIntent().getStringExtra("url");

        // With a url extra, the url opens in whichever app handles ACTION_VIEW. Without one, or
        // when no app handles it, TvMainActivity opens.
        if (url!=null) {

            // Uri.parse does not check the string; a scheme no app handles ends in the
            // ActivityNotFoundException fallback.
            Uri uri = Uri.parse(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(TvLoadActivity.this, TvMainActivity.class));
            }

        }else {
          startActivity(new Intent(TvLoadActivity.this, TvMainActivity.class));

        }
        // Runs on every path, so going back from the opened screen does not return here.
        finish();

    }
}
