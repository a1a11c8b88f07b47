/*
 * Robolectric tests of the settings screen and of the settings tab on the main screen, checking
 * what each control writes to the "mypref" preferences and what it starts, shows or rebuilds.
 * Every test starts from a cleared preference file and a reset TestPanel. The UI is driven by
 * clicking views, then idling the main looper so posted work such as an activity rebuild runs
 * before the asserts. Network answers come from TestPanel and are waited for with TestPanel.await.
 * The helpers at the end find the SettingFragment, read the light-theme flag and return the URL a
 * link click opened.
 */
package com.pribenix.streamit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pribenix.streamit.activity.SettingActivity;
import com.pribenix.streamit.activity.TvMainActivity;
import com.pribenix.streamit.config.Constant;
import com.pribenix.streamit.fragmant.SettingFragment;
import com.pribenix.streamit.model.FeedBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Handle on the same "mypref" file the app reads (mode 0 is MODE_PRIVATE), fetched anew in
     * setUp for each test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The panel is one shared server for all tests, so its answers and recorded requests from
        // a previous test are dropped first.
        TestPanel.get().reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0);
        // commit writes at once, so the activities built next see empty preferences and fall back
        // to their defaults.
        prefs.edit().clear().commit();
    }

    @Test
    public void themeSwitchInTheFifthTabBringsTheMainScreenBackLight() {
        // setup() runs the activity through create, start and resume; with no stored "dark" value
        // the screen starts dark.
        ActivityController<TvMainActivity> main = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity dark = main.get();
        assertFalse(isLight(dark));
        TextView darkSwitch = settings(dark).getView().findViewById(R.id.darkSwitch);
        darkSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The fallback true is the opposite of the expected value, so this passes only if the
        // click really stored false.
        assertFalse(prefs.getBoolean("dark", true));
        // The controller now holds a new instance, which shows the activity was recreated to apply
        // the theme, not just restyled.
        assertNotSame(dark, main.get());
        assertTrue(isLight(main.get()));
        // The rebuilt tab shows the switch off.
        assertFalse(((android.widget.Checkable) settings(main.get()).getView().findViewById(R.id.darkSwitch)).isChecked());
    }

    @Test
    public void gridOrListWritesTheColumnCount() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        // Grid is the checked choice when no column count is stored.
        assertEquals(R.id.gridRadio, ((RadioGroup) screen.get().findViewById(R.id.layoutRadioGroup)).getCheckedRadioButtonId());

        SettingActivity before = screen.get();
        before.findViewById(R.id.listRadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The key is "spanCout" as written; the fallback 3 differs from the expected 1, so a
        // missing write fails the test.
        assertEquals(1, prefs.getInt("spanCout", 3));
        // The screen was rebuilt and shows the stored choice.
        assertNotSame(before, screen.get());
        assertEquals(R.id.listRadio, ((RadioGroup) screen.get().findViewById(R.id.layoutRadioGroup)).getCheckedRadioButtonId());

        screen.get().findViewById(R.id.gridRadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Here the fallback is 1, the opposite of the expected 3, for the same reason.
        assertEquals(3, prefs.getInt("spanCout", 1));
    }

    @Test
    public void feedbackIsPostedAndTheAnswerToasted() {
        // Registered before the screen exists, so the POST gets this body back with status 200.
        TestPanel.get().answer("/feedback", """
                {"email":"ann@mail.example","message":"Thanks, Ann"}
                """);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.feedbackText).performClick();
        // The click opened the feedback dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText("ann@mail.example");
        ((EditText) dialog.findViewById(R.id.inputText)).setText("Great app");
        dialog.findViewById(R.id.lin_ok).performClick();

        // The dialog closes on OK at once, before the server has answered.
        assertFalse(dialog.isShowing());
        // The toast comes from the network callback, which is posted to the main looper; await
        // idles the looper until it appears.
        TestPanel.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Feedback sent: Thanks, Ann", ShadowToast.getTextOfLatestToast());
        // Requests are stored as "METHOD path body", so the last entry is the feedback POST.
        String request = TestPanel.get().requests.get(TestPanel.get().requests.size() - 1);
        // The trailing space checks that the path ends exactly there, before the body.
        assertTrue(request, request.startsWith("POST /owner/streamIt/public/api/v1/feedback "));
        // The JSON body starts at the first brace; parsing it back checks both fields that were
        // typed.
        FeedBack sent = new Gson().fromJson(request.substring(request.indexOf('{')), FeedBack.class);
        assertEquals("ann@mail.example", sent.email);
        assertEquals("Great app", sent.message);
    }

    @Test
    public void linksOpenInTheBrowserThePanelsPrivacyLinkFirst() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no "privacy_policy" stored, each link falls back to its Constant URL.
        assertEquals(Constant.PRIVACY_URL, opened(screen, R.id.privacyText));
        assertEquals(Constant.FAQ_URL, opened(screen, R.id.faqText));
        assertEquals(Constant.TERMS_URL, opened(screen, R.id.termsText));

        prefs.edit().putString("privacy_policy", "https://panel.example/privacy").commit();
        // A new screen is built because the stored link is read when the screen is created.
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("https://panel.example/privacy", opened(screen, R.id.privacyText));
    }

    @Test
    public void premiumIsAnsweredUnpaid() {
        prefs.edit().putString("app_subscription_key", "pro_year").commit();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.premiumText).performClick();

        assertTrue(prefs.contains("purchased"));
        // The fallback true means only a stored false passes; the contains check above makes sure
        // the key exists.
        assertFalse(prefs.getBoolean("purchased", true));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pro_year"));
    }

    @Test
    public void settingScreenShowsTheFragmentAndBackReturnsToMain() {
        prefs.edit().putString("app_version", "2.1").commit();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.settingContainer) instanceof SettingFragment);
        assertEquals("Version 2.1", ((TextView) screen.findViewById(R.id.appVersion)).getText().toString());

        // Back leaves the settings screen by starting the main screen and finishing itself.
        screen.onBackPressed();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TvMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the first SettingFragment held by the activity's support FragmentManager; failing
     * with AssertionError gives a clear message instead of a null later.
     */
    private static Fragment settings(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) {
                return f;
            }
        }
        throw new AssertionError("no settings tab");
    }

    private static boolean isLight(AppCompatActivity activity) {
        TypedValue value = new TypedValue();
        // False when the theme does not define isLightTheme; otherwise a true boolean resolves to
        // nonzero data.
        return activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true) && value.data != 0;
    }

    /**
     * Each getNextStartedActivity call removes the intent it returns, so successive calls see one
     * click's intent each.
     */
    private static String opened(SettingActivity screen, int id) {
        screen.findViewById(id).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
