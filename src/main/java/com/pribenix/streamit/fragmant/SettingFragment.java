/*
 * Builds the settings screen from the "mypref" preferences. onCreateView reads the stored theme
 * and column count, shows them on the switch and radio group, and then wires each control. A theme
 * or layout change is written with apply, and the host activity is then recreated. Links open in
 * an outside viewer through openUrl, and feedback goes to the panel through feedbackDialog. The
 * premium entry hands the stored subscription key to billing and saves the result under
 * "purchased".
 */
package com.pribenix.streamit.fragmant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pribenix.streamit.R;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.config.Constant;
import com.pribenix.streamit.databinding.FeedbackDailogBinding;
import com.pribenix.streamit.model.FeedBack;
import com.pribenix.streamit.retofit.RetrofitClient;

import billing.Billing;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings: theme ("dark"), grid or list ("spanCout"), feedback, the privacy/FAQ/terms links, the
 * app version and premium through billing.
 */
public class SettingFragment extends Fragment {

    Context context;
    SharedPreferences sharedPreferences;
    /**
     * One editor per view creation serves both listeners and the purchase callback; every write
     * ends with apply, which saves in the background.
     */
    SharedPreferences.Editor editor;
    boolean isDark;
    int spanCount;
    ScrollView settingMainLayout;
    SwitchCompat darkSwitch;
    RadioGroup layoutRadioGroup;
    TextView feedbackText, privacyText, faqText, termsText, premiumText, appVersion;

    public SettingFragment() {
        // Required empty public constructor
    }

    public SettingFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // With nothing stored, the theme is dark and the layout is a 3-column grid.
        isDark = sharedPreferences.getBoolean("dark", true);
        spanCount = sharedPreferences.getInt("spanCout", 3);

        settingMainLayout = view.findViewById(R.id.settingMainLayout);
        darkSwitch = view.findViewById(R.id.darkSwitch);
        layoutRadioGroup = view.findViewById(R.id.layoutRadioGroup);
        feedbackText = view.findViewById(R.id.feedbackText);
        privacyText = view.findViewById(R.id.privacyText);
        faqText = view.findViewById(R.id.faqText);
        termsText = view.findViewById(R.id.termsText);
        premiumText = view.findViewById(R.id.premiumText);
        appVersion = view.findViewById(R.id.appVersion);

        // The background is picked once per inflation; a later switch change reaches it only
        // through the recreate below.
        if (isDark) {
            settingMainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        } else {
            settingMainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }

        // The states are set before the listeners, so showing them writes nothing. After a change
        // the host is rebuilt, so the screens come back with the new theme or columns.
        darkSwitch.setChecked(isDark);
        darkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            editor.putBoolean("dark", isChecked).apply();
            // recreate rebuilds the activity, so this view is inflated again and reads the new
            // value from prefs.
            getActivity().recreate();
        });

        // Only 3 counts as grid; any other stored count, for example 2, checks the list option.
        layoutRadioGroup.check(spanCount == 3 ? R.id.gridRadio : R.id.listRadio);
        layoutRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The grid option writes 3 and any other checked id writes 1, so only these two values
            // are ever saved from here.
            editor.putInt("spanCout", checkedId == R.id.gridRadio ? 3 : 1).apply();
            getActivity().recreate();
        });

        feedbackText.setOnClickListener(v -> feedbackDialog());

        // The privacy link the panel sent at launch wins over the built-in one.
        String privacyUrl = sharedPreferences.getString("privacy_policy", "");
        if (privacyUrl == null || privacyUrl.isEmpty()) {
            privacyUrl = Constant.PRIVACY_URL;
        }
        // The lambda needs an effectively final copy because privacyUrl may be reassigned above.
        String finalPrivacyUrl = privacyUrl;
        privacyText.setOnClickListener(v -> openUrl(finalPrivacyUrl));
        faqText.setOnClickListener(v -> openUrl(Constant.FAQ_URL));
        termsText.setOnClickListener(v -> openUrl(Constant.TERMS_URL));

        // The version shown is the stored "app_version" value, not one read from the package.
        appVersion.setText("Version " + sharedPreferences.getString("app_version", ""));

        // "purchased" only ever takes what billing answered.
        premiumText.setOnClickListener(v -> Billing.purchase(getActivity(),
                sharedPreferences.getString("app_subscription_key", ""), (purchased, message) -> {
                    // The same editor writes the billing result, true or false, and the toast
                    // shows billing's message.
                    editor.putBoolean("purchased", purchased).apply();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }));

        return view;
    }

    public void openUrl(String url) {
        // ACTION_VIEW lets the system pick an app to show the url.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void feedbackDialog() {
        // A fresh binding and dialog are made on each call, so each dialog opens with empty
        // fields.
        FeedbackDailogBinding binding = FeedbackDailogBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
        // The toast may come after the screen is gone, so it uses the application context.
        Context appContext = getActivity().getApplicationContext();

        binding.linOk.setOnClickListener(v -> {
            FeedBack feedBack = new FeedBack();
            // The email and message are sent exactly as typed.
            feedBack.email = binding.email.getText().toString();
            feedBack.message = binding.inputText.getText().toString();
            ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
            apiInter.postFeedBack(feedBack).enqueue(new Callback<FeedBack>() {
                @Override
                public void onResponse(Call<FeedBack> call, Response<FeedBack> response) {
                    if (response.isSuccessful()) {
                        // The message the panel sends back is appended to the toast.
                        Toast.makeText(appContext, "Feedback sent: " + response.body().message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(appContext, "Feedback not sent", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FeedBack> call, Throwable t) {
                    Toast.makeText(appContext, "Feedback not sent", Toast.LENGTH_SHORT).show();
                }
            });
            // The dialog closes as soon as the request is queued, before any answer arrives; the
            // callbacks need only appContext, not the dialog.
            dialog.dismiss();
        });
        binding.linCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
