/*
 * Robolectric tests that check which ad network the app picks and when, using the "mypref"
 * preferences, a stubbed TestPanel server and the view tree. Each test writes its settings into
 * "mypref" before building a screen or a SessionAds. It then reads the counters and rotation keys
 * the app writes back, reads private SessionAds fields by reflection, or reads the class of the
 * single view in an ad container. setUp resets the panel and empties the preferences, so no
 * counter, rotation position or setting carries from one test to the next.
 */
package com.pribenix.streamit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.streamit.activity.AllCountryActivity;
import com.pribenix.streamit.activity.AllSeriesActivity;
import com.pribenix.streamit.activity.TvMainActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.fragmant.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ads: the interstitial interval and network choice of SessionAds, the multipleAds rotation, the banners
 * alternating by "botthh" and held back by "purchased", and HomeFragment's native ad cards.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The same "mypref" file the app reads and writes, since the tests find the app's own keys
     * ("adddd", "multipleAdsI") in it.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The panel is reset first, so each test starts with only the answers it registers itself.
        TestPanel.get().reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0);
        // commit() writes synchronously, so the empty file is on disk before any screen reads it.
        prefs.edit().clear().commit();
    }

    /** Tapping a series counts in "adddd"; every 2nd tap shows, which in multipleAds mode moves the rotation. */
    @Test
    public void tappingAnItemShowsAnInterstitialOnEveryNthTap() {
        prefs.edit().putInt("industrial_interval", 2).putString("adsKey", "multipleAds").commit();
        // One series is enough: the tests below only ever tap child 0 of the list.
        TestPanel.get().answer("/series", """
                {"data":[{"id":7,"seriesName":"Dark Sea","description":"d","posterUrl":"p"}]}""");
        AllSeriesActivity activity = Robolectric.buildActivity(AllSeriesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.seriesRecyclerView);
        // The list fills from a network answer, so the test waits until a row is laid out before
        // tapping it.
        TestPanel.await(() -> list.getChildCount() > 0);

        List<String> seen = new ArrayList<>();
        for (int tap = 0; tap < 4; tap++) {
            list.getChildAt(0).performClick();
            // Runs the work the click posted to the main looper, including any interstitial show,
            // before the preferences are read.
            idle();
            seen.add(prefs.getInt("adddd", 0) + " " + prefs.getString("multipleAdsI", "-"));
        }
        // The pairs trace the counter: tap 1 leaves 2 and no rotation entry; tap 2 shows, so the
        // count reads 1 and the rotation moves to facebook; tap 3 leaves 2 again; tap 4 shows and
        // moves it on to ironSource.
        assertEquals(Arrays.asList("2 -", "1 facebook", "2 facebook", "1 ironSource"), seen);
        // The tap also requests the series screen, which Robolectric records rather than starts.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Each show moves to the next network and loads it; facebook and appNext fail if their ad was not loaded. */
    @Test
    public void multipleAdsRotatesThroughAllSixNetworksAndBackToAdmob() {
        prefs.edit().putString("adsKey", "multipleAds").commit();
        SessionAds ads = new SessionAds(host());
        // Lets the loads that construction started finish before the first show.
        idle();
        List<String> order = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ads.showInter();
            idle();
            // A null here would mean the show did not write the rotation key.
            order.add(prefs.getString("multipleAdsI", null));
        }
        // Seven shows over six networks, so the seventh wraps from admob back to facebook.
        assertEquals(Arrays.asList("facebook", "ironSource", "appNext", "startapp", "unity", "admob", "facebook"),
                order);
    }

    /** "adsKey" names the one network that loads; show() goes to it and loads a fresh ad. */
    @Test
    public void adsKeyPicksTheNetworkThatLoadsAndShows() throws Exception {
        AppCompatActivity activity = host();
        // A non-null field counts as a loaded network here, and null counts as not loaded.
        List<String> fields = Arrays.asList("interstitialAd", "interstitialAdFB", "appnextInterstitial");
        String[][] cases = {{"admob", "interstitialAd"}, {"facebook", "interstitialAdFB"},
                {"appNext", "appnextInterstitial"}};
        for (String[] c : cases) {
            prefs.edit().putString("adsKey", c[0]).commit();
            // A new SessionAds is built after each adsKey change, because the loads checked below
            // happen during construction.
            SessionAds ads = new SessionAds(activity);
            idle();
            for (String f : fields) {
                // For each case exactly the field that matches the key is set, and the other two
                // stay null.
                assertEquals(c[0] + " loads " + f, f.equals(c[1]), field(ads, f) != null);
            }
            Object loaded = field(ads, c[1]);
            ads.show();
            idle();
            // After a show the field must hold a different object, which shows that a new ad was
            // created for the next load.
            assertNotSame(c[0] + " reloads after a show", loaded, field(ads, c[1]));
        }
    }

    /** "3" (also when unset) alternates Google and Facebook by "botthh"; "1" is Facebook only, "0" Google only. */
    @Test
    public void mainScreenBannerAlternatesByBotthhAndFollowsAdsKey() {
        // The controller is kept so that pause and resume can be driven; each resume puts in a new
        // banner.
        ActivityController<TvMainActivity> main = Robolectric.buildActivity(TvMainActivity.class).setup();
        ViewGroup adView = main.get().findViewById(R.id.adView);
        List<Class<?>> banners = new ArrayList<>();
        banners.add(banner(adView));
        // With adsKey unset, each resume flips to the other network through "botthh".
        main.pause().resume();
        banners.add(banner(adView));
        main.pause().resume();
        banners.add(banner(adView));
        // "1" gives Facebook on two resumes in a row, and "0" then gives Google.
        prefs.edit().putString("adsKey", "1").commit();
        main.pause().resume();
        banners.add(banner(adView));
        main.pause().resume();
        banners.add(banner(adView));
        prefs.edit().putString("adsKey", "0").commit();
        main.pause().resume();
        banners.add(banner(adView));
        assertEquals(Arrays.asList(GOOGLE, FACEBOOK, GOOGLE, FACEBOOK, FACEBOOK, GOOGLE), banners);
    }

    /** While "purchased" is true neither the main screen nor a list screen puts a banner in. */
    @Test
    public void noBannerWhilePurchased() {
        prefs.edit().putBoolean("purchased", true).commit();
        TvMainActivity main = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        // The list screen's controller is kept so that its resume can run again after the flag
        // changes.
        ActivityController<AllCountryActivity> countries = Robolectric.buildActivity(AllCountryActivity.class).setup();
        ViewGroup countryAd = countries.get().findViewById(R.id.adView);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
        assertEquals(0, countryAd.getChildCount());

        prefs.edit().putBoolean("purchased", false).commit();
        // Only pause and resume run, not a rebuild, so the banner is added on resume once
        // "purchased" is false.
        countries.pause().resume();
        assertEquals(GOOGLE, banner(countryAd));
    }

    /** A loaded Facebook interstitial is shown as it is, by show() and by the multipleAds facebook turn. */
    @Test
    public void theLoadedFacebookInterstitialIsShownBeforeAnyNewLoad() throws Exception {
        // Sets the rotation so that the multipleAds case is on facebook's turn.
        prefs.edit().putString("multipleAdsI", "facebook").commit();
        for (String adsKey : new String[]{"facebook", "multipleAds"}) {
            prefs.edit().putString("adsKey", adsKey).commit();
            SessionAds ads = new SessionAds(host());
            idle();
            List<String> calls = new ArrayList<>();
            Field fb = SessionAds.class.getDeclaredField("interstitialAdFB");
            fb.setAccessible(true);
            // The stub records its calls, and isAdLoaded stays true only until loadAd has been
            // called.
            fb.set(ads, new com.facebook.ads.InterstitialAd(host(), "") {
                @Override
                public void loadAd(InterstitialLoadAdConfig config) {
                    calls.add("load");
                }

                @Override
                public boolean isAdLoaded() { // as the SDK does, a new load drops the loaded ad
                    return !calls.contains("load");
                }

                @Override
                public void show() {
                    calls.add("show");
                }
            });
            // There is no idle afterwards, so only the calls show() makes at once are recorded.
            ads.show();
            // The list must be exactly one "show": a loadAd call would come first and would also
            // turn isAdLoaded false.
            assertEquals(adsKey, Arrays.asList("show"), calls);
        }
    }

    /** With adsKey "1" the loaded Facebook native ad fills HomeFragment's Facebook cards; Google's stay hidden. */
    @Test
    public void homeFragmentShowsTheFacebookNativeAdInItsCards() {
        prefs.edit().putString("adsKey", "1").commit();
        AppCompatActivity activity = host();
        HomeFragment home = new HomeFragment(activity);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View view = home.getView();
        assertEquals(View.GONE, view.findViewById(R.id.fbNtiveAdsCard).getVisibility());

        // Advances the looper clock by one second, so delayed ad callbacks run; idle() alone runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[]{R.id.fbNtiveAdsCard, R.id.fbNtiveAdsCard1, R.id.fbNtiveAdsCard2}) {
            assertEquals(View.VISIBLE, view.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, view.findViewById(R.id.admobNativCard).getVisibility());
        // The title and body views take their text from the loaded native ad.
        assertEquals("Test ad", ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("This is a test ad.", ((TextView) view.findViewById(R.id.native_ad_body2)).getText().toString());
    }

    /**
     * Both banner classes are named AdView, so the two networks are told apart by class.
     */
    private static final Class<?> GOOGLE = com.google.android.gms.ads.AdView.class;
    private static final Class<?> FACEBOOK = com.facebook.ads.AdView.class;

    /**
     * Fails when the container has no child or more than one, so a banner left over from an
     * earlier resume also fails.
     */
    private static Class<?> banner(ViewGroup adView) {
        assertEquals(1, adView.getChildCount());
        return adView.getChildAt(0).getClass();
    }

    /**
     * A bare activity through its whole lifecycle, used only as the context for SessionAds.
     */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Reads a private field declared in SessionAds itself; renaming the field throws
     * NoSuchFieldException.
     */
    private static Object field(SessionAds ads, String name) throws Exception {
        Field f = SessionAds.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(ads);
    }

    /**
     * Runs the tasks that are due now on the paused main looper, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
