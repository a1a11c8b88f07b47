/*
 * Robolectric tests of the startup chain and the main screen, run against the TestPanel server
 * with the "mypref" preferences cleared before each test. Splash tests wait with TestPanel.await
 * until both panel requests have been handled and the two-second timer is posted. They then step
 * the paused main looper with idleFor to check the timer fires between 1.9 and 2.1 s. Tab tests
 * find pager pages by the tag FragmentPagerAdapter gives them. assertInStep checks each bar
 * against its pager in both directions. The back-press and TvLoadActivity tests read the started
 * intent and whether the activity is finishing.
 */
package com.pribenix.streamit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.BubbleToggleView;
import com.pribenix.streamit.activity.IntroActivity;
import com.pribenix.streamit.activity.SplashActivity;
import com.pribenix.streamit.activity.TvLoadActivity;
import com.pribenix.streamit.activity.TvMainActivity;
import com.pribenix.streamit.fragmant.CatagoryChannelVideoFragment;
import com.pribenix.streamit.fragmant.CategoryFragment;
import com.pribenix.streamit.fragmant.ChannelVideosFragment;
import com.pribenix.streamit.fragmant.DownloadFragment;
import com.pribenix.streamit.fragmant.FavoriteFragment;
import com.pribenix.streamit.fragmant.IntroFourFragment;
import com.pribenix.streamit.fragmant.IntroOneFragment;
import com.pribenix.streamit.fragmant.IntroTreFragment;
import com.pribenix.streamit.fragmant.IntroTwoFragment;
import com.pribenix.streamit.fragmant.MainHomeFragment;
import com.pribenix.streamit.fragmant.RecentFragment;
import com.pribenix.streamit.fragmant.SettingFragment;
import com.pribenix.streamit.fragmant.VideosCategoryFragment;
import com.pribenix.streamit.fragmant.VideosFragment;
import com.pribenix.streamit.fragmant.WatchListFragment;
import com.pribenix.streamit.fragmant.watchFavoriteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Startup and main screen: splash chain, intro pages, tabs in step with their bubble bars, back, TvLoadActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Same "mypref" file the app reads, fetched anew for each test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Clears canned answers and the request log, so request counts start at zero in each test.
        TestPanel.get().reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0);
        // commit is synchronous, so the activity built next sees no stored values.
        prefs.edit().clear().commit();
    }

    @Test
    public void splashOpensIntroWhenThePanelAnswersErrorStatusesOrNoAdSettings() {
        // No answers set: the panel answers 404 to both requests; then an empty list of ad settings.
        for (String ads : new String[]{null, "{\"data\":[]}"}) {
            if (ads != null) {
                // The reset also drops the first pass's requests, so awaitIntroScheduled's count
                // of two counts only this pass.
                TestPanel.get().reset().answer("/advertisement", ads);
            }
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            awaitIntroScheduled();
            assertOpensIntroAfterTwoSeconds(splash);
        }
    }

    @Test
    public void tvLoadOpensTheMainScreenWhenNoAppOpensTheUrl() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the URL's view intent cannot be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent withUrl = new Intent(RuntimeEnvironment.getApplication(), TvLoadActivity.class)
                .putExtra("url", "https://example.com/live");
        Activity load = Robolectric.buildActivity(TvLoadActivity.class, withUrl).setup().get();
        // The load activity falls back to the main screen in that case.
        assertEquals(TvMainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
        assertTrue(load.isFinishing());
    }

    @Test
    public void splashShowsItsLayoutStoresBothAnswersThenOpensIntroAfterTwoSeconds() {
        TestPanel.get()
                .answer("/advertisement", """
                        {"data":[{"ad_type":"0","admob_banner":"gb-1","fb_banner":"fb-1",
                                  "interstitial_interval":4,"native_ads_interval":6}]}""")
                .answer("/settings", """
                        {"data":{"privacy_policy":"https://example.com/privacy","one_signal":"os-1"}}""");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Its own layout under the manifest's AppCompat theme (AppThemeDark sets the app's colorPrimary).
        assertTrue(texts(splash.getWindow().getDecorView()).contains(splash.getString(R.string.app_name)));
        TypedValue primary = new TypedValue();
        assertTrue(splash.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true));
        // The theme's colorPrimary resolves to the app's own colorPrimary resource.
        assertEquals(splash.getColor(R.color.colorPrimary), primary.data);

        // Waits until the settings answer has been stored, which comes after the advertisement
        // request.
        TestPanel.await(() -> prefs.contains("privacy_policy"));
        // Each ad field lands under the app's own key: ad_type as adsKey, admob_banner as
        // gbanner_id, interstitial_interval as industrial_interval, native_ads_interval as
        // native_ads.
        assertEquals("0", prefs.getString("adsKey", null));
        assertEquals("gb-1", prefs.getString("gbanner_id", null));
        assertEquals(4, prefs.getInt("industrial_interval", 0));
        assertEquals(6, prefs.getInt("native_ads", 0));
        assertEquals("https://example.com/privacy", prefs.getString("privacy_policy", null));
        // The settings answer carries no version field, yet "1.0" is expected under app_version.
        assertEquals("1.0", prefs.getString("app_version", null));
        List<String> requests = TestPanel.get().requests;
        // The advertisement request reaches the panel before the settings request.
        assertTrue(requests.get(0).contains("/advertisement") && requests.get(1).contains("/settings"));

        assertOpensIntroAfterTwoSeconds(splash);
    }

    @Test
    public void splashStillOpensIntroWhenThePanelCannotBeReached() {
        // A body that cannot be read takes the failure path, as an unreachable panel does.
        TestPanel.get().answer("/advertisement", "not json").answer("/settings", "not json");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitIntroScheduled();
        assertOpensIntroAfterTwoSeconds(splash);
        // The failure path stores no ad settings.
        assertFalse(prefs.contains("adsKey"));
    }

    @Test
    public void introShowsFourPagesThenOpensTheMainScreen() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.introViewPager);
        View next = intro.findViewById(R.id.nextButton);
        List<Class<?>> pages = Arrays.asList(IntroOneFragment.class, IntroTwoFragment.class,
                IntroTreFragment.class, IntroFourFragment.class);
        // Four pages, each checked in turn below before the next button moves on.
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages.get(i), page(intro.getSupportFragmentManager(), pager, i).getClass());
            // getNextStartedActivity removes what it returns, so null here means nothing was
            // started on this page yet.
            assertNull(shadowOf(intro).getNextStartedActivity());
            next.performClick();
            // Idling lets the pager change, or on the last page the start of the main screen, run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The fourth click, on the last page, starts the main screen.
        assertEquals(TvMainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainScreenTabsFollowTheBarBothWaysWithABanner() {
        TvMainActivity main = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        List<Class<?>> tabs = Arrays.asList(MainHomeFragment.class, ChannelVideosFragment.class,
                CatagoryChannelVideoFragment.class, watchFavoriteFragment.class, SettingFragment.class);
        assertEquals(5, pager.getAdapter().getCount());
        // mainBar is used because the tab pages hold bars with the same id.
        assertInStep(main.getSupportFragmentManager(), mainBar(main), pager, tabs);
        // Not purchased: a banner fills the ad slot.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void eachTabPagerFollowsItsOwnBar() {
        TvMainActivity main = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        ViewPager mainPager = main.findViewById(R.id.view_pager);
        List<List<Class<?>>> pages = Arrays.asList(
                Arrays.asList(RecentFragment.class, VideosFragment.class),
                Arrays.asList(CategoryFragment.class, VideosCategoryFragment.class),
                Arrays.asList(WatchListFragment.class, FavoriteFragment.class, DownloadFragment.class));
        // Tabs 1 to 3 each host an inner pager with its own bar; the home and settings tabs are
        // not checked here.
        for (int tab = 1; tab <= 3; tab++) {
            // No smooth scroll; idling then lets FragmentPagerAdapter add the tab's page so it can
            // be found by tag.
            mainPager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment host = page(main.getSupportFragmentManager(), mainPager, tab);
            View view = host.requireView();
            // The inner pages belong to the host fragment, so they are looked up in its child
            // FragmentManager.
            assertInStep(host.getChildFragmentManager(), view.findViewById(R.id.top_navigation_constraint),
                    view.findViewById(R.id.viewpager), pages.get(tab - 1));
        }
    }

    @Test
    public void premiumExtraOpensTheSettingsTabWithoutTheBarAndOneBackExits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvMainActivity.class).putExtra("premium", "1");
        TvMainActivity main = Robolectric.buildActivity(TvMainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Position 4 is the fifth tab, the settings tab.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, mainBar(main).getVisibility());
        Fragment settings = page(main.getSupportFragmentManager(), pager, 4);
        assertTrue(settings instanceof SettingFragment && settings.isResumed());
        // isShown is true only if the switch and all its parents are visible.
        assertTrue(settings.requireView().findViewById(R.id.darkSwitch).isShown());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // One back exits without the "press again" toast the normal main screen shows.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoBacksWithinTwoSecondsExitOneShowsTheToast() {
        TvMainActivity main = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // The first press only warns.
        assertFalse(main.isFinishing());

        // After 2 s the first press is forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2.1 s this press counts as a first press again: a second toast and no exit.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This press follows the previous one by 1 s, inside the 2 s window, so it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tvLoadOpensTheUrlExtraElseTheMainScreen() {
        Intent withUrl = new Intent(RuntimeEnvironment.getApplication(), TvLoadActivity.class)
                .putExtra("url", "https://example.com/live");
        Activity load = Robolectric.buildActivity(TvLoadActivity.class, withUrl).setup().get();
        // With a url extra, the load activity starts a view intent for that address and finishes.
        Intent opened = shadowOf(load).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/live"), opened.getData());
        assertTrue(load.isFinishing());

        // Without the extra it opens the main screen instead.
        load = Robolectric.buildActivity(TvLoadActivity.class).setup().get();
        assertEquals(TvMainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
        assertTrue(load.isFinishing());
    }

    /** Both answers arrived: the splash's 2 s timer is the one task left on the main looper. */
    private static void awaitIntroScheduled() {
        // Two logged requests mean both GETs reached the panel; a nonzero next-task time means the
        // timer is now waiting on the main looper.
        TestPanel.await(() -> TestPanel.get().requests.size() == 2
                && !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    private static void assertOpensIntroAfterTwoSeconds(Activity splash) {
        // At 1.9 s the timer has not fired; 0.2 s more, 2.1 s in all, passes the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Bar has one item per page; a tap moves the pager, a page change moves the bar's active item. */
    private static void assertInStep(FragmentManager fm, BubbleNavigationConstraintView bar, ViewPager pager,
                                     List<Class<?>> pages) {
        // Each page needs exactly one bar item.
        assertEquals(pages.size(), pager.getAdapter().getCount());
        assertEquals(pages.size(), bar.getChildCount());
        for (int i = 0; i < pages.size(); i++) {
            assertTrue(bar.getChildAt(i) instanceof BubbleToggleView);
            // Forward pass: a tap on item i moves the pager to page i and that page is the
            // expected fragment class.
            bar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages.get(i), page(fm, pager, i).getClass());
        }
        // Backward pass, driven by the pager rather than the bar: after each change only item i is
        // selected.
        for (int i = pages.size() - 1; i >= 0; i--) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < pages.size(); j++) {
                assertEquals(i == j, bar.getChildAt(j).isSelected());
            }
        }
    }

    /** The main screen's own bar (the tab pages hold bars with the same id, found first by findViewById). */
    private static BubbleNavigationConstraintView mainBar(Activity main) {
        // Only the direct children of the pager's parent are searched, so bars nested inside tab
        // pages are skipped.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.view_pager).getParent();
        for (int i = 0; ; i++) {
            if (root.getChildAt(i).getId() == R.id.top_navigation_constraint) {
                return (BubbleNavigationConstraintView) root.getChildAt(i);
            }
        }
    }

    /** The page FragmentPagerAdapter added for position, found by the tag it gives it. */
    private static Fragment page(FragmentManager fm, ViewPager pager, int position) {
        // The adapter's tag holds the item id, which equals the position unless the adapter
        // overrides getItemId.
        return fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    /**
     * Depth-first: a TextView gives its text plus a space, a group joins its children in order,
     * other views give nothing; a group holding "A" and "B" gives "A B ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
