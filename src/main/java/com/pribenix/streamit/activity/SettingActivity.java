package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribenix.streamit.R;
import com.pribenix.streamit.fragmant.SettingFragment;
import com.pribenix.streamit.utils.FullSrceen;
import com.pribenix.streamit.utils.RtlUtils;

/**
 * The settings fragment on a screen of its own; back returns to the main screen.
 */
public class SettingActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    boolean isDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        RtlUtils.setScreenDirection(this);
        setContentView(R.layout.activity_setting);
        FullSrceen.hideSystemUI(getWindow());

        // After a recreate the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settingContainer, new SettingFragment(this))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen that opened this one was finished, so the main screen is started again.
        startActivity(new Intent(this, TvMainActivity.class));
        finish();
    }
}
