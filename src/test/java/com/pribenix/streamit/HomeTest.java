/*
 * Robolectric tests for the home tab, MainHomeFragment inside TvMainActivity, and for HomeFragment
 * in a bare activity, with TestPanel serving canned JSON. host() builds the main screen and waits
 * until the home list shows its five rows. row(), titles() and slidePage() read a row by adapter
 * position, the titles of one of its horizontal lists, and the slider's shown page. Tests tap
 * views and check the started intents, toasts, visibilities and the JSON lists the app keeps in
 * preferences ("recent", "watchlist1", "tes"), which names() decodes with Gson. setUp registers
 * the home answer and empties both preference files, so each test starts from the same data.
 */
package com.pribenix.streamit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.gson.Gson;
import com.pribenix.streamit.activity.AllCategoryInItemActivity;
import com.pribenix.streamit.activity.AllCountryActivity;
import com.pribenix.streamit.activity.AllSeriesActivity;
import com.pribenix.streamit.activity.CommonActivity;
import com.pribenix.streamit.activity.ContentByCountryActivity;
import com.pribenix.streamit.activity.SearchActivity;
import com.pribenix.streamit.activity.SeriesDetailsActivity;
import com.pribenix.streamit.activity.SettingActivity;
import com.pribenix.streamit.activity.TvInCategoryActivity;
import com.pribenix.streamit.activity.TvMainActivity;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.fragmant.HomeFragment;
import com.pribenix.streamit.fragmant.MainHomeFragment;
import com.pribenix.streamit.model.Content;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab (MainHomeFragment in TvMainActivity) and the other home screen, HomeFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp") // tall enough for all five home rows to be laid out
public class HomeTest {

    /**
     * Home answer template: two slides (channel 11, video 21), seven content lists of two items
     * each, and two channel categories, video categories, series and countries. The %s slots are
     * filled in order, so trending gets ids 100/101, mostViewed 110/111, premiumItems 120/121,
     * randomItems 130/131, recentAdded 140/141, channels 150/151 and videos 160/161.
     */
    private static final String HOME = """
            {"slider":[{"id":1,"name":"Slide Channel","image":"s1.jpg","slider_type":"tvChannel","item_id":11},
                       {"id":2,"name":"Slide Video","image":"s2.jpg","slider_type":"video","item_id":21}],
             "trending":[%s],"mostViewed":[%s],"premiumItems":[%s],"randomItems":[%s],"recentAdded":[%s],
             "channels":[%s],"videos":[%s],
             "channelCategory":[{"id":1,"tv_cat_name":"News","updated_at":"x"},{"id":2,"tv_cat_name":"Sport","updated_at":"x"}],
             "videoCategory":[{"id":3,"video_cat_name":"Drama","updated_at":"x"},{"id":4,"video_cat_name":"Comedy","updated_at":"x"}],
             "series":[{"id":5,"seriesName":"Saga One"},{"id":6,"seriesName":"Saga Two"}],
             "country":[{"id":7,"country_name":"France"},{"id":8,"country_name":"Japan"}]}
            """.formatted(two("Trend", 100, "channel"), two("Popular", 110, "video"), two("Premium", 120, "video"),
            two("Recommended", 130, "channel"), two("Added", 140, "video"), two("Live", 150, "channel"),
            two("Clip", 160, "video"));

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    /**
     * Builds two comma-joined items with consecutive ids; two("Trend", 100, "channel") yields
     * "Trend A" with id 100 and "Trend B" with id 101, both channel items marked free.
     */
    private static String two(String name, int id, String type) {
        String item = "{\"id\":%d,\"name\":\"%s\",\"content_type\":\"%s\",\"subscription\":\"free\"}";
        return item.formatted(id, name + " A", type) + "," + item.formatted(id + 1, name + " B", type);
    }

    @Before
    public void setUp() {
        // Tests that need a different home answer register it again before host() runs.
        TestPanel.get().reset().answer("/home", HOME);
        prefs = app.getSharedPreferences("mypref", 0);
        prefs.edit().clear().commit();
        // The rating prompt's own preferences are cleared too, so a session count from another
        // test does not bring up the prompt.
        app.getSharedPreferences("RatingDialog", 0).edit().clear().commit();
    }

    // ---- MainHomeFragment, the home tab ----

    private ActivityController<TvMainActivity> controller;

    /**
     * Stores the controller so tests can drive the lifecycle later, and picks the MainHomeFragment
     * out of the activity's fragments.
     */
    private MainHomeFragment host() {
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        MainHomeFragment home = (MainHomeFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainHomeFragment).findFirst().get(); // page 0 of the pager
        RecyclerView list = home.requireView().findViewById(R.id.homeRecyclerViewFragment);
        // Five children appear only when all rows fit on screen, which the tall @Config height
        // provides.
        TestPanel.await(() -> list.getChildCount() == 5);
        return home;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this works
     * only for on-screen rows.
     */
    private static View row(MainHomeFragment home, int position) {
        RecyclerView list = home.requireView().findViewById(R.id.homeRecyclerViewFragment);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles a horizontal list shows, in screen order. */
    private static List<String> titles(View row, int listId) {
        // Only laid-out children are read, so items scrolled out of view would be missing.
        // Category cards without streamItViewTitle fall back to categoryViewTitle.
        RecyclerView list = row.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView title = item.findViewById(R.id.streamItViewTitle);
            out.add((title != null ? title : (TextView) item.findViewById(R.id.categoryViewTitle)).getText().toString());
        }
        return out;
    }

    /**
     * Child 0 of the slider is taken as the shown page; after the slider moves on, the same call
     * reads the new page.
     */
    private View slidePage(MainHomeFragment home) {
        SliderView slider = row(home, 0).findViewById(R.id.imageSlider);
        return slider.getChildAt(0);
    }

    /**
     * What a pull-down ends in: the widget calls the refresh listener the screen gave it (its spinner animation,
     * which would call it after a drag, never ends without drawing frames).
     */
    private static void pullDown(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // Reads the private listener by reflection; a rename in the library would throw here. The
        // widget's spinner state is not set by this, so isRefreshing() reflects only what the
        // screen sets.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** A MaterialRippleLayout passes its click listener on to its child, which is what a tap reaches. */
    private static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    /**
     * Returns and removes a recorded started intent, or null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }


    @Test
    public void rowsFillFromTheHomeAnswerWithContinueWatchingNewestFirst() {
        // "recent" is stored oldest first, and the row is expected to show New Watch before Old
        // Watch.
        prefs.edit().putString("recent", "[{\"id\":90,\"name\":\"Old Watch\",\"content_type\":\"video\"},"
                + "{\"id\":91,\"name\":\"New Watch\",\"content_type\":\"video\"}]").commit();
        MainHomeFragment home = host();

        // The first slide page shows the first slider item's name.
        assertEquals("Slide Channel", ((TextView) slidePage(home).findViewById(R.id.tv_auto_image_slider)).getText().toString());
        // Rows by position: 1 holds continue watching, trending and popular; 2 holds premium,
        // recommended and recently added; 3 holds live TV, videos and channel categories; 4 holds
        // video categories, countries and series.
        assertEquals(Arrays.asList("New Watch", "Old Watch"), titles(row(home, 1), R.id.ContinueWatchingRecyclerview));
        assertEquals(Arrays.asList("Trend A", "Trend B"), titles(row(home, 1), R.id.trendingRecyclerview));
        assertEquals(Arrays.asList("Popular A", "Popular B"), titles(row(home, 1), R.id.MostPopularVideoRecyclerview));
        assertEquals(Arrays.asList("Premium A", "Premium B"), titles(row(home, 2), R.id.premiumRecyclerview));
        // Recommended comes from "randomItems", recently added from "recentAdded", live from
        // "channels" and the clips from "videos".
        assertEquals(Arrays.asList("Recommended A", "Recommended B"), titles(row(home, 2), R.id.RecommendForYouRecyclerview));
        assertEquals(Arrays.asList("Added A", "Added B"), titles(row(home, 2), R.id.RecentlyAddVideoRecyclerview));
        assertEquals(Arrays.asList("Live A", "Live B"), titles(row(home, 3), R.id.seeLiveTvRecyclerview));
        assertEquals(Arrays.asList("Clip A", "Clip B"), titles(row(home, 3), R.id.seeVideosRecyclerview));
        assertEquals(Arrays.asList("News", "Sport"), titles(row(home, 3), R.id.LiveTvCategoryRecyclerview));
        assertEquals(Arrays.asList("Drama", "Comedy"), titles(row(home, 4), R.id.VideoCategoryRecyclerview));
        assertEquals(Arrays.asList("France", "Japan"), titles(row(home, 4), R.id.CountryBycontainRecyclerview));
        assertEquals(Arrays.asList("Saga One", "Saga Two"), titles(row(home, 4), R.id.seriesRecyclerview));
    }

    @Test
    public void continueWatchingIsHiddenWhenEmptyAndRereadOnReturn() {
        MainHomeFragment home = host();
        // With no "recent" key the continue-watching block is gone.
        assertEquals(View.GONE, row(home, 1).findViewById(R.id.continuousWathLayout).getVisibility());

        prefs.edit().putString("recent", "[{\"id\":92,\"name\":\"Just Watched\",\"content_type\":\"channel\"}]").commit();
        // Driving the full stop-and-restart cycle makes the fragment read "recent" again.
        controller.pause().stop().restart().start().resume(); // back from another screen
        TestPanel.await(() -> row(home, 1).findViewById(R.id.continuousWathLayout).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Just Watched"), titles(row(home, 1), R.id.ContinueWatchingRecyclerview));
    }

    @Test
    public void pullToRefreshRefillsEveryRowWithoutDuplicates() throws Exception {
        prefs.edit().putString("recent", "[{\"id\":90,\"name\":\"Old Watch\",\"content_type\":\"video\"}]").commit();
        MainHomeFragment home = host();
        // The pull is made directly on the first load's views, before any other change.
        pullDown(home.requireView().findViewById(R.id.swiperefresh));

        RecyclerView list = home.requireView().findViewById(R.id.homeRecyclerViewFragment);
        // Checked right after the pull, before the panel's answer has come back.
        assertEquals(View.GONE, list.getVisibility()); // emptied, the shimmer shows until the answer
        TestPanel.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 5);
        // Exactly two home requests were made: the first load and the refresh.
        assertEquals(2, TestPanel.get().requests.stream().filter(r -> r.startsWith("GET /owner/streamIt/public/api/v1/home")).count());
        // Each list holds exactly its two items again, not four, so the refresh replaced the rows
        // rather than appending to them.
        assertEquals(Arrays.asList("Old Watch"), titles(row(home, 1), R.id.ContinueWatchingRecyclerview));
        assertEquals(Arrays.asList("Trend A", "Trend B"), titles(row(home, 1), R.id.trendingRecyclerview));
        assertEquals(Arrays.asList("Added A", "Added B"), titles(row(home, 2), R.id.RecentlyAddVideoRecyclerview));
        assertEquals(Arrays.asList("News", "Sport"), titles(row(home, 3), R.id.LiveTvCategoryRecyclerview));
        assertEquals(Arrays.asList("Saga One", "Saga Two"), titles(row(home, 4), R.id.seriesRecyclerview));
        java.lang.reflect.Field slides = MainHomeFragment.class.getDeclaredField("sliderItemList");
        slides.setAccessible(true);
        // Two slides, not four: the refresh did not append to the private slider list.
        assertEquals(2, ((List<?>) slides.get(home)).size()); // the slider's pages, once each
    }

    @Test
    public void seeAllLinksAndTheSearchIconOpenTheirLists() {
        MainHomeFragment home = host();
        // Columns are row position, view id, expected activity, extra key and extra value; a null
        // key means no extra is checked. seeVideos appears in rows 2 and 3, and row() scopes the
        // lookup, so each one opens its own list type.
        Object[][] links = {
                {1, R.id.seeCountiunWatching, CommonActivity.class, "ViewType", "local"},
                {1, R.id.seeTreading, CommonActivity.class, "ViewType", "Trending"},
                {1, R.id.seeAllmostPopular, CommonActivity.class, "ViewType", "mostPopular"},
                {2, R.id.seePremium, CommonActivity.class, "ViewType", "premium"},
                {2, R.id.seeRecommendedForyou, CommonActivity.class, "ViewType", "Recommended"},
                {2, R.id.seeVideos, CommonActivity.class, "ViewType", "recentAdd"},
                {3, R.id.seeLiveTv, CommonActivity.class, "ViewType", "liveTv"},
                {3, R.id.seeVideos, CommonActivity.class, "ViewType", "videos"},
                {3, R.id.seeAllCategory, AllCategoryInItemActivity.class, "CatType", "Channel"},
                {4, R.id.seeVideosCategory, AllCategoryInItemActivity.class, "CatType", "Video"},
                {4, R.id.seeSeriesCategory, AllSeriesActivity.class, "CatType", "Video"},
                {4, R.id.seeAllcountry, AllCountryActivity.class, null, null},
                {0, R.id.searchIconHomeFragment, SearchActivity.class, null, null}};
        for (Object[] link : links) {
            // performClick runs the listener synchronously, so the intent is already recorded when
            // it is read.
            row(home, (int) link[0]).findViewById((int) link[1]).performClick();
            Intent started = nextStarted();
            assertEquals(((Class<?>) link[2]).getName(), started.getComponent().getClassName());
            if (link[3] != null) {
                assertEquals(link[4], started.getStringExtra((String) link[3]));
            }
        }
    }

    @Test
    public void aTapOnARowItemOpensItsScreen() {
        MainHomeFragment home = host();
        // The first item of each list is tapped: Trend A (id 100), News (cid 1), France (id 7) and
        // Saga One (id 5); each extra is a string.
        Object[][] taps = {
                {1, R.id.trendingRecyclerview, TvViewActivity.class, "id", "100"},
                {3, R.id.LiveTvCategoryRecyclerview, TvInCategoryActivity.class, "cid", "1"},
                {4, R.id.CountryBycontainRecyclerview, ContentByCountryActivity.class, "id", "7"},
                {4, R.id.seriesRecyclerview, SeriesDetailsActivity.class, "id", "5"}};
        for (Object[] tap : taps) {
            ((RecyclerView) row(home, (int) tap[0]).findViewById((int) tap[1])).getChildAt(0).performClick();
            Intent started = nextStarted();
            assertEquals(((Class<?>) tap[2]).getName(), started.getComponent().getClassName());
            assertEquals(tap[4], started.getStringExtra((String) tap[3]));
        }
    }

    @Test
    public void sliderPlayOpensThePlayerForThePagesChannelOrVideo() {
        MainHomeFragment home = host();
        // Page 1 is the tvChannel slide for item 11, so both channel_id and stID carry "11".
        tap(slidePage(home).findViewById(R.id.slider_play_button));
        Intent channel = nextStarted();
        assertEquals(TvViewActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("tvChannel", channel.getStringExtra("slider_type"));
        assertEquals("11", channel.getStringExtra("channel_id"));
        assertEquals("11", channel.getStringExtra("stID"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the slider moves on to page 2
        assertEquals("Slide Video", ((TextView) slidePage(home).findViewById(R.id.tv_auto_image_slider)).getText().toString());
        tap(slidePage(home).findViewById(R.id.slider_play_button));
        Intent video = nextStarted();
        assertEquals("video", video.getStringExtra("slider_type"));
        assertEquals("21", video.getStringExtra("video_id"));
        // A video slide sends its item as video_id and sets channel_id to "0".
        assertEquals("0", video.getStringExtra("channel_id"));
    }

    @Test
    public void watchListButtonsRemoveTheSlideAndAddItBackFetchingIt() {
        // The saved list holds video 21 and channel 11, so page 1 (channel 11) starts with the
        // remove button.
        prefs.edit().putString("watchlist1", "[{\"id\":21,\"name\":\"Saved Video\",\"content_type\":\"video\"},"
                + "{\"id\":11,\"name\":\"Saved Channel\",\"content_type\":\"channel\"}]").commit();
        // Adding back fetches the channel, and the saved entry takes the fetched name "Channel
        // Eleven", not the slider's name.
        TestPanel.get().answer("/channel/channel-show/11",
                "{\"data\":[{\"id\":11,\"name\":\"Channel Eleven\",\"content_type\":\"channel\"}]}");
        MainHomeFragment home = host();
        View add = slidePage(home).findViewById(R.id.watchList_Layout);
        View remove = slidePage(home).findViewById(R.id.watchList_Layout_remove);
        assertEquals(View.GONE, add.getVisibility()); // channel 11 is in the list already
        assertEquals(View.VISIBLE, remove.getVisibility());

        // Removing is synchronous, so the list, toast and buttons are checked at once.
        tap(remove);
        assertEquals(Arrays.asList("Saved Video"), names("watchlist1"));
        assertEquals("Remove to watch list", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, remove.getVisibility());

        // The buttons switch at once, but the entry is written only after the fetch, so the test
        // waits for the second name.
        tap(add);
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.VISIBLE, remove.getVisibility());
        TestPanel.await(() -> names("watchlist1").size() == 2);
        // The fetched channel is appended after the entry already in the list.
        assertEquals(Arrays.asList("Saved Video", "Channel Eleven"), names("watchlist1"));
        assertEquals("Add watch list", ShadowToast.getTextOfLatestToast());
    }

    private List<String> names(String key) {
        List<String> names = new ArrayList<>();
        // A missing key decodes as "[]", which gives an empty list.
        for (Content.Datum d : new Gson().fromJson(prefs.getString(key, "[]"), Content.Datum[].class)) {
            names.add(d.name);
        }
        return names;
    }

    /** The heart a card shows: the empty one or the full one. */
    private static View shownHeart(View card) {
        // Falls back to the full heart whenever the empty one is not visible, without checking
        // that the full one is shown.
        View empty = card.findViewById(R.id.favorite_null_adapter);
        return empty.getVisibility() == View.VISIBLE ? empty : card.findViewById(R.id.favorite_full_adapter);
    }

    @Test
    public void aRecycledCardShowsTheHeartOfItsOwnItemAndTappingItReturns() throws Exception {
        MainHomeFragment home = host();
        RecyclerView trending = row(home, 1).findViewById(R.id.trendingRecyclerview);
        // Makes Trend A a favourite before the card is reused.
        shownHeart(trending.getChildAt(0)).performClick(); // Trend A
        // A fresh holder is bound to Trend A and then to Trend B, the way RecyclerView reuses a
        // card.
        RecyclerView.ViewHolder card = trending.getAdapter().createViewHolder(trending, 0);
        trending.getAdapter().bindViewHolder(card, 0);
        trending.getAdapter().bindViewHolder(card, 1); // the card recycled for Trend B
        TestPanel.tapWithinFiveSeconds(shownHeart(card.itemView));
        // The reused card showed Trend B's own empty heart, so tapping it added Trend B after
        // Trend A.
        assertEquals(Arrays.asList("Trend A", "Trend B"), names("tes"));
    }

    @Test
    public void aFavouriteInTwoRowsCanBeDroppedInOneThenTheOtherAndTheSecondTapReturns() throws Exception {
        // The first mostViewed item becomes id 100 "Trend A", so the same favourite appears in two
        // rows.
        TestPanel.get().answer("/home", HOME.replace("\"id\":110,\"name\":\"Popular A\"", "\"id\":100,\"name\":\"Trend A\""));
        // Trend A starts as a favourite, so both cards are bound with the full heart.
        prefs.edit().putString("tes", "[{\"id\":100,\"name\":\"Trend A\",\"content_type\":\"channel\"}]").commit();
        MainHomeFragment home = host();
        View trend = ((RecyclerView) row(home, 1).findViewById(R.id.trendingRecyclerview)).getChildAt(0);
        View popular = ((RecyclerView) row(home, 1).findViewById(R.id.MostPopularVideoRecyclerview)).getChildAt(0);
        assertEquals(R.id.favorite_full_adapter, shownHeart(popular).getId());
        shownHeart(trend).performClick();
        assertEquals(Arrays.asList(), names("tes"));
        TestPanel.tapWithinFiveSeconds(shownHeart(popular)); // still the full heart, as bound before the first tap
        // The second tap on the stale full heart leaves the favourites empty, and does not add the
        // item back.
        assertEquals(Arrays.asList(), names("tes"));
        // The tapped popular card switches to its empty heart.
        assertEquals(View.VISIBLE, popular.findViewById(R.id.favorite_null_adapter).getVisibility());
    }

    @Test
    public void heartsInTwoRowsKeepBothFavouritesAndTheRecentlyAddedHeartDropsItsItem() {
        MainHomeFragment home = host();
        View added = ((RecyclerView) row(home, 2).findViewById(R.id.RecentlyAddVideoRecyclerview)).getChildAt(0);
        View trend = ((RecyclerView) row(home, 1).findViewById(R.id.trendingRecyclerview)).getChildAt(0);
        shownHeart(added).performClick();
        shownHeart(trend).performClick();
        // Favourites keep the order of the taps across the two rows.
        assertEquals(Arrays.asList("Added A", "Trend A"), names("tes"));
        assertEquals(View.VISIBLE, added.findViewById(R.id.favorite_full_adapter).getVisibility());

        // Tapping the full heart on the recently added card removes only Added A.
        shownHeart(added).performClick();
        assertEquals(Arrays.asList("Trend A"), names("tes"));
        assertEquals(View.VISIBLE, added.findViewById(R.id.favorite_null_adapter).getVisibility());
    }

    @Test
    public void eachSlideShowsItsOwnWatchListStateAndRemoveDropsNoOtherEntry() {
        // Only channel 11 is saved, and it is page 1's item.
        prefs.edit().putString("watchlist1", "[{\"id\":11,\"name\":\"Saved Channel\",\"content_type\":\"channel\"}]").commit();
        MainHomeFragment home = host();
        assertEquals(View.VISIBLE, slidePage(home).findViewById(R.id.watchList_Layout_remove).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // page 2: video 21, not in the list
        View add = slidePage(home).findViewById(R.id.watchList_Layout);
        View remove = slidePage(home).findViewById(R.id.watchList_Layout_remove);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, remove.getVisibility());

        tap(add); // the panel has no video 21, so nothing is saved
        // The trailing space keeps a longer id such as 210 from matching.
        TestPanel.await(() -> TestPanel.get().requests.stream().anyMatch(r -> r.contains("/video-show/21 ")));
        // Page 2 is video 21, which was never saved, so the channel entry must survive the remove.
        tap(remove);
        assertEquals(Arrays.asList("Saved Channel"), names("watchlist1"));
    }

    // ---- HomeFragment, the other home screen ----

    @Test
    public void homeFragmentWorksInAnyHostFillsItsVideoRowsAndShowsItsRatingPrompt() throws Exception {
        // Vid A is the newer item with the lower view count; the rows below expect Vid B before
        // Vid A in trending, and Vid A before Vid B in the other two.
        TestPanel.get().answer("/video", "{\"data\":[{\"id\":1,\"name\":\"Vid A\",\"content_type\":\"video\",\"created_at\":\"2024-02\",\"view_count\":1},"
                + "{\"id\":2,\"name\":\"Vid B\",\"content_type\":\"video\",\"created_at\":\"2024-01\",\"view_count\":2}]}");
        app.getSharedPreferences("RatingDialog", 0).edit().putInt("session_count", 7).commit(); // the prompt's 7th session
        // A bare activity as host shows that HomeFragment does not need TvMainActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment(host)).commitNow();
        View view = host.getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView recentlyAdded = view.findViewById(R.id.videoItemRecyclerview);
        // Pass 0 checks the first load and then pulls down; pass 1 checks the refreshed rows.
        for (int pull = 0; pull < 2; pull++) {
            RecyclerView.Adapter<?> old = recentlyAdded.getAdapter();
            // Waiting for an adapter other than the one captured before ensures that pass 1 checks
            // the refresh's new adapter, not the first load's.
            TestPanel.await(() -> recentlyAdded.getAdapter() != old && recentlyAdded.getChildCount() == 2);
            assertEquals(Arrays.asList("Vid B", "Vid A"), titles(view, R.id.treadingItemRecyclerview)); // oldest first
            assertEquals(Arrays.asList("Vid A", "Vid B"), titles(view, R.id.mostPopularItemRecyclerview));
            assertEquals(Arrays.asList("Vid A", "Vid B"), titles(view, R.id.videoItemRecyclerview));
            if (pull == 0) {
                pullDown(view.findViewById(R.id.swiperefresh));
            }
        }

        // With the session count at 7, the rating prompt is the latest dialog and is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the native ads answer
        // With adsKey unset after setUp, the Google native cards show and the Facebook ones stay
        // hidden.
        for (int card : new int[]{R.id.admobNativCard, R.id.admobNativCard1, R.id.admobNativCard2}) {
            assertEquals(View.VISIBLE, view.findViewById(card).getVisibility());
        }
        for (int card : new int[]{R.id.fbNtiveAdsCard, R.id.fbNtiveAdsCard1, R.id.fbNtiveAdsCard2}) {
            assertEquals(View.GONE, view.findViewById(card).getVisibility());
        }
        view.findViewById(R.id.searchIconHomeFragment).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.settringIconHomeFragment).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening settings also finishes the host activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void theHomeTabRebuiltOnTheSameFragmentShowsEachRowAndSlideOnce() throws Exception {
        MainHomeFragment home = host();
        // Detaching destroys the view and keeps the fragment, so attaching builds a new view on
        // the same instance.
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow(); // the view goes, the fragment stays
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        RecyclerView list = home.requireView().findViewById(R.id.homeRecyclerViewFragment);
        TestPanel.await(() -> list.getAdapter() != null && list.getChildCount() >= 5);
        // Exactly five rows, so the rebuilt view did not get its rows added a second time.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Trend A", "Trend B"), titles(row(home, 1), R.id.trendingRecyclerview));
        Field slides = MainHomeFragment.class.getDeclaredField("sliderItemList");
        slides.setAccessible(true);
        // Still two slides after the rebuild.
        assertEquals(2, ((List<?>) slides.get(home)).size());
    }

    @Test
    public void aFailedOrRefusedHomeAnswerEndsTheLoading() throws Exception {
        TestPanel.get().answer("/home", "<"); // not JSON: the request fails
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        View view = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainHomeFragment).findFirst().get().requireView();
        SwipeRefreshLayout swipe = view.findViewById(R.id.swiperefresh);
        // Pass 0 checks the failed first load; pass 1 makes a refresh end in a 404.
        for (int pull = 0; pull < 2; pull++) {
            if (pull == 1) {
                TestPanel.get().reset(); // now a 404
                pullDown(swipe);
            }
            // After either failure the shimmer goes, the swipe stops refreshing and the list shows
            // again.
            TestPanel.await(() -> view.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);
            assertFalse(swipe.isRefreshing());
            assertEquals(View.VISIBLE, view.findViewById(R.id.homeRecyclerViewFragment).getVisibility());
        }
    }

    @Test
    public void homeFragmentRebuiltThroughItsEmptyConstructorShowsItsAdsAndEachChannelOnce() {
        // Ch A is paid and Ch B has no subscription field, so the premium row expects only one
        // channel while the other two rows expect both.
        TestPanel.get().answer("/channel", "{\"data\":[{\"id\":1,\"name\":\"Ch A\",\"content_type\":\"channel\",\"subscription\":\"paid\"},"
                + "{\"id\":2,\"name\":\"Ch B\",\"content_type\":\"channel\"}]}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(); // as the system rebuilds it
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Pass 1 rebuilds the view on the same fragment and expects the same counts, so channels
        // are not added twice.
        for (int shown = 0; shown < 2; shown++) {
            if (shown == 1) { // the view goes, the fragment stays
                host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
                host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
            }
            RecyclerView live = home.requireView().findViewById(R.id.tvchannelItemRecyclerview);
            RecyclerView recommended = home.requireView().findViewById(R.id.recommendedForyouItemRecyclerview);
            // Waits for both adapters, since they are set only after the channel answer arrives.
            TestPanel.await(() -> live.getAdapter() != null && recommended.getAdapter() != null);
            assertEquals(2, live.getAdapter().getItemCount());
            assertEquals(1, ((RecyclerView) home.requireView().findViewById(R.id.premiumRecyclerview)).getAdapter().getItemCount());
            assertEquals(2, recommended.getAdapter().getItemCount());
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the native ads answer
        // The Google native card shows even when the fragment was built through its empty
        // constructor.
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.admobNativCard).getVisibility());
    }
}
