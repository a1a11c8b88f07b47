/*
 * Drives the app's list screens under Robolectric against a local test server, TestPanel, whose
 * answers are set per request path, and checks what each list binds, its empty and loading states,
 * where native ad rows land and what taps store in the shared preferences file "mypref". Before
 * each test, setUp resets the panel and clears the preferences. The test then registers answers
 * and starts screens through start or common. Helpers read a list by creating and binding a fresh
 * view holder for each position, so results do not depend on what the RecyclerView has laid out.
 * Waits use TestPanel.await for network answers and idle the main looper for posted work, with
 * adsArrive stepping the clock one second for the delayed ads.
 */
package com.pribenix.streamit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribenix.streamit.activity.AllCategoryInItemActivity;
import com.pribenix.streamit.activity.AllCountryActivity;
import com.pribenix.streamit.activity.AllSeriesActivity;
import com.pribenix.streamit.activity.AllTvChannelActivity;
import com.pribenix.streamit.activity.AllVideosActivity;
import com.pribenix.streamit.activity.CommonActivity;
import com.pribenix.streamit.activity.ContentByCountryActivity;
import com.pribenix.streamit.activity.CountryItemActivity;
import com.pribenix.streamit.activity.RecentActivity;
import com.pribenix.streamit.activity.SearchActivity;
import com.pribenix.streamit.activity.TvInCategoryActivity;
import com.pribenix.streamit.activity.TvMainActivity;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.adapter.CategoryAdapter;
import com.pribenix.streamit.adapter.HomeCategoryAdapter;
import com.pribenix.streamit.fragmant.CatagoryChannelVideoFragment;
import com.pribenix.streamit.fragmant.CategoryFragment;
import com.pribenix.streamit.fragmant.ChannelByCountryFragment;
import com.pribenix.streamit.fragmant.ChannelVideosFragment;
import com.pribenix.streamit.fragmant.DownloadFragment;
import com.pribenix.streamit.fragmant.FavoriteFragment;
import com.pribenix.streamit.fragmant.RecentFragment;
import com.pribenix.streamit.fragmant.VideosByCountryFragment;
import com.pribenix.streamit.fragmant.VideosCategoryFragment;
import com.pribenix.streamit.fragmant.VideosFragment;
import com.pribenix.streamit.fragmant.WatchListFragment;
import com.pribenix.streamit.fragmant.watchFavoriteFragment;
import com.pribenix.streamit.model.Category;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.HomeDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The list screens, the my-lists tab and the grid adapter they share. JSON below uses ' for ". */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The app's preferences file, cleared in setUp so tests share no stored lists, flags or
     * counters.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Drops the answers registered and the requests recorded by an earlier test; a path left
        // without an answer then gets a 404, which the failure tests below rely on.
        TestPanel.get().reset();
        // Mode 0 is Context.MODE_PRIVATE; the name must be the one the app reads, or the lists
        // stored below would never reach the screens.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0);
        // commit rather than apply, so the clear is written before any screen started in the test
        // reads the file.
        prefs.edit().clear().commit();
        // Animations off, as on a test device: the shimmer's endless frames would move the looper
        // clock on their own, and the native ads, due a second later, could come before the list.
        ValueAnimator.setDurationScale(0f);
    }

    /**
     * For both screens a body of "<" is not JSON, so the load fails; the shimmer must end on the
     * first load and again after a pull, the spinner must stop, and the list's layout stays shown
     * with the empty-state layout visible.
     */
    @Test
    public void countryAndSeriesListsEndTheirLoadingWithTheEmptyStateWhenTheRequestFails() throws Exception {
        TestPanel.get().answer("/country", "<").answer("/series", "<");
        for (Activity a : list(start(AllCountryActivity.class), start(AllSeriesActivity.class))) {
            View root = a.getWindow().getDecorView();
            // The load runs off the main thread, so this polls until the failure has hidden the
            // shimmer.
            TestPanel.await(() -> !shown(root, R.id.shimmer_view_container));
            // The pull reloads against the same failing answer, so the same end state has to come
            // back.
            pull(a.getWindow().getDecorView());
            TestPanel.await(() -> !shown(root, R.id.shimmer_view_container));
            assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swiperefresh)).isRefreshing());
            // Expected pair: the list's layout visible and the empty-state layout visible.
            assertEquals(list(true, true), list(shown(root, R.id.main_layout_recent_view_activity), shown(root, R.id.broken_hart_layout)));
        }
    }

    /**
     * A failed first load must leave the pull-to-refresh listener working: once the answer is
     * swapped for two items, a pull alone has to fill the list.
     */
    @Test
    public void pullToRefreshLoadsAListWhoseFirstLoadFailed() throws Exception {
        TestPanel.get().answer("/video", "<");
        CommonActivity a = common("mostPopular");
        // Waiting for the shimmer to hide makes sure the failing first request was answered before
        // the answer changes; without it the first load could already see the two items.
        TestPanel.await(() -> !shown(a.getWindow().getDecorView(), R.id.shimmer_view_container));
        // Registering /video again gives later requests the two-item body.
        TestPanel.get().answer("/video", items(1, 2));
        pull(a.getWindow().getDecorView());
        // rows waits for an adapter and then expects exactly N1 and N2, with no ad row since the
        // ad delay is never run here.
        assertEquals(list("N1", "N2"), rows(a, R.id.allRecent));
        // The shimmer must not come back once the reload has filled the list.
        assertFalse(shown(a.getWindow().getDecorView(), R.id.shimmer_view_container));
    }

    /** Runs the screen's pull-to-refresh listener, as a swipe down does. */

    private static String q(String json) {
        // Lets JSON in this file be written with single quotes; every ' becomes ", so no text
        // value here can hold an apostrophe.
        return json.replace('\'', '"');
    }

    /** A panel video N{id}; more is extra members. */
    private static String item(int id, String more) {
        // Every item has content_type video and video_cat_name Films, which cards show as their
        // category line; item(2, ",'subscription':'paid'") gives an object with id 2, name N2 and
        // subscription paid. A non-empty more must start with a comma.
        return q("{'id':" + id + ",'name':'N" + id + "','content_type':'video','video_cat_name':'Films'" + more + "}");
    }

    /**
     * Wraps already built objects in the data envelope that list requests are answered with; with
     * no arguments it gives an empty data array, as the no-result search uses.
     */
    private static String data(String... items) {
        return "{\"data\":[" + String.join(",", items) + "]}";
    }

    private static String items(int... ids) {
        // items(1, 2) gives a data envelope holding N1 and N2 with no extra members.
        return data(Arrays.stream(ids).mapToObj(id -> item(id, "")).toArray(String[]::new));
    }

    /**
     * extras are read as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
     * on the last key. setup() takes the activity through create, start and resume and makes it
     * visible, so views and adapters set in those steps exist on return.
     */
    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static CommonActivity common(String viewType) {
        // ViewType picks the list, the title and the request; the tests below use local,
        // mostPopular, liveTv, Trending, premium, Recommended, recentAdd and videos.
        return start(CommonActivity.class, "ViewType", viewType);
    }

    private static View bound(RecyclerView rv, int position) {
        // Creates a holder of the position's own view type and binds it directly, bypassing
        // layout, so rows off screen and native ad rows can be read and the click listeners the
        // adapter set can be fired.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Waits for the list's adapter, then reads each row as the screen binds it: its title, or "ad". */
    private static List<String> rows(View root, int listId) {
        RecyclerView rv = root.findViewById(listId);
        // The adapter is set when the answer arrives, so this waits; a list that already has an
        // adapter is read at once, which is why callers wait for a new adapter wherever the
        // content changes.
        TestPanel.await(() -> rv.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = bound(rv, i);
            TextView title = v.findViewById(R.id.streamItViewTitle);
            TextView category = v.findViewById(R.id.categoryViewTitle);
            // An ad row is told apart by its nativeRowHeadline view; other rows give
            // streamItViewTitle, or categoryViewTitle when the row has no streamItViewTitle, and a
            // row with neither throws NullPointerException.
            out.add(v.findViewById(R.id.nativeRowHeadline) != null ? "ad" : (title != null ? title : category).getText().toString());
        }
        return out;
    }

    private static List<String> rows(Activity a, int listId) {
        return rows(a.getWindow().getDecorView(), listId);
    }

    @SafeVarargs
    private static <T> List<T> list(T... values) {
        // Arrays.asList gives a fixed-size list: results can be sorted in place, as some tests do,
        // but not grown.
        return Arrays.asList(values);
    }

    private static boolean shown(View v, int id) {
        // Throws NullPointerException when no view with that id is under v; only VISIBLE counts,
        // so INVISIBLE and GONE both give false.
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void adsArrive() {
        // Advances the main looper's clock by one second and runs what falls due, which covers the
        // ads that setUp's comment says come a second later; tasks posted for later still wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static String text(int res) {
        // Resolves a string resource so titles are compared with the app's own text rather than a
        // copy of it.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View fragment(FragmentManager fm, Class<? extends Fragment> cls) {
        // Matches with isInstance, so a subclass counts too, and gives the first match's view;
        // with no match the test fails with AssertionError.
        return fm.getFragments().stream().filter(cls::isInstance).findFirst().orElseThrow(AssertionError::new).getView();
    }

    private List<Integer> ids(String key) {
        // An absent key reads as "[]", an empty list; only id is kept, in stored order, so callers
        // check both content and order.
        List<Content.Datum> stored = new Gson().fromJson(prefs.getString(key, "[]"), new TypeToken<List<Content.Datum>>() { }.getType());
        return stored.stream().map(d -> d.id).collect(Collectors.toList());
    }

    // 1. The grid adapter: cards, a tap, the heart.

    @Test
    public void liveTvCardsShowTheirMarksAndATapMovesTheItemToRecentOpensThePlayerAndCountsAnInterstitial() {
        // One live channel with tv_cat_name Live and one paid video. The stored recent list [1, 9]
        // already holds the tapped id 1, and after the tap it reads [9, 1]: the entry moves to the
        // end instead of appearing twice. With industrial_interval 3 and no earlier count, the
        // counter under adddd must read 2 after the single tap.
        TestPanel.get().answer("/channel", data(q("{'id':1,'name':'News','content_type':'channel','tv_cat_name':'Live'}"),
                item(2, ",'subscription':'paid'")));
        prefs.edit().putString("recent", q("[{'id':1},{'id':9}]")).putInt("industrial_interval", 3).commit();
        CommonActivity a = common("liveTv");
        assertEquals(text(R.string.live_tv_channels), title(a, R.id.titleText));
        // Channel first, then the paid video, in answer order.
        assertEquals(list("News", "N2"), rows(a, R.id.allRecent));
        View live = bound(a.findViewById(R.id.allRecent), 0);
        View paid = bound(a.findViewById(R.id.allRecent), 1);
        // The category line comes from tv_cat_name for the channel and from video_cat_name for the
        // video.
        assertEquals("Live", ((TextView) live.findViewById(R.id.streamItViewCategory)).getText().toString());
        assertEquals("Films", ((TextView) paid.findViewById(R.id.streamItViewCategory)).getText().toString());
        // Expected: the channel shows the live mark but no premium mark, the paid video the
        // premium mark but no live mark.
        assertEquals(list(true, false, false, true), list(shown(live, R.id.liveTvTextView), shown(live, R.id.premiumTextView),
                shown(paid, R.id.liveTvTextView), shown(paid, R.id.premiumTextView)));
        // The image must hold a drawable even though the item carries no image member.
        assertNotNull(((ImageView) live.findViewById(R.id.streamItImageView)).getDrawable());

        live.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so a later call only
        // sees newer starts.
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(TvViewActivity.class.getName(), player.getComponent().getClassName());
        // Both travel as string extras, so id 1 arrives as "1".
        assertEquals(list("1", "News"), list(player.getStringExtra("id"), player.getStringExtra("name")));
        assertEquals(list(9, 1), ids("recent"));
        assertEquals(2, prefs.getInt("adddd", 0));
    }

    /**
     * The favourite list under tes starts as [2]. Tapping the empty heart on N1 appends 1, giving
     * [2, 1], and shows the full heart; tapping the full heart removes only 1, leaving [2].
     */
    @Test
    public void theHeartAddsTheItemToFavouritesAndDropsIt() {
        TestPanel.get().answer("/video", items(1, 2));
        prefs.edit().putString("tes", q("[{'id':2}]")).commit();
        CommonActivity a = common("videos");
        // Reading the rows first waits for the adapter, so the card below is bound from loaded
        // data.
        rows(a, R.id.allRecent);
        View card = bound(a.findViewById(R.id.allRecent), 0);
        // Both hearts belong to the same bound card; each tap is judged by which of the two is
        // VISIBLE afterwards.
        View empty = card.findViewById(R.id.favorite_null_adapter);
        View full = card.findViewById(R.id.favorite_full_adapter);
        empty.performClick();
        assertTrue(shown(card, R.id.favorite_full_adapter));
        assertEquals(list(2, 1), ids("tes"));
        full.performClick();
        assertTrue(shown(card, R.id.favorite_null_adapter));
        assertEquals(list(2), ids("tes"));
    }

    // 2. CommonActivity, by ViewType.

    @Test
    public void localListsContinueWatchingOrShowsTheEmptyState() {
        // With no recent key the local list needs no request and stays empty even after the ad
        // delay, so the empty-state layout shows.
        CommonActivity none = common("local");
        assertEquals(text(R.string.continue_watching), title(none, R.id.titleText));
        adsArrive();
        assertEquals(list(), rows(none, R.id.allRecent));
        assertEquals(View.VISIBLE, none.findViewById(R.id.broken_hart_layout).getVisibility());
        // Two stored entries are then shown in stored order and hide the empty state, with no
        // panel answer involved.
        prefs.edit().putString("recent", q("[{'id':1,'name':'A'},{'id':2,'name':'B'}]")).commit();
        CommonActivity a = common("local");
        assertEquals(list("A", "B"), rows(a, R.id.allRecent));
        assertEquals(View.GONE, a.findViewById(R.id.broken_hart_layout).getVisibility());
    }

    /**
     * With spanCout 2 the grid has two columns. After the ad delay an ad row sits after N3, at
     * position 3, spanning both columns (span size 2), while N4 at position 4 takes one column.
     */
    @Test
    public void mostPopularAndVideosListTheVideosInSpanCoutColumnsWithAFullWidthAdAfterTheThird() {
        TestPanel.get().answer("/video", items(1, 2, 3, 4, 5));
        prefs.edit().putInt("spanCout", 2).commit();
        for (String type : new String[]{"mostPopular", "videos"}) {
            // Cleared on each pass so both screens start with botthh unset.
            prefs.edit().remove("botthh").commit();
            CommonActivity a = common(type);
            assertEquals(text(type.equals("videos") ? R.string.videos : R.string.most_popular_video), title(a, R.id.titleText));
            // Before the ad delay the list holds the five videos only.
            assertEquals(list("N1", "N2", "N3", "N4", "N5"), rows(a, R.id.allRecent));
            adsArrive();
            assertEquals(list("N1", "N2", "N3", "ad", "N4", "N5"), rows(a, R.id.allRecent));
            GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) a.findViewById(R.id.allRecent)).getLayoutManager();
            // Expected: 2 columns, span 2 for the ad at position 3, span 1 for N4 at position 4.
            assertEquals(list(2, 2, 1), list(grid.getSpanCount(),
                    grid.getSpanSizeLookup().getSpanSize(3), grid.getSpanSizeLookup().getSpanSize(4)));
        }
    }

    /**
     * The expected Trending order puts the smaller created_at first and, on a tie, the smaller
     * view_count: N5 (2 views) before N2 (9), N4 next, then N3 (1) before N1 (5). recentAdd keeps
     * the answer's order. Both screens place the ad after the fourth row in a two-column grid.
     */
    @Test
    public void trendingSortsByDateThenViewsAndRecentAddKeepsTheOrderBothInTwoColumnsWithTheAdAfterTheFourth() {
        TestPanel.get().answer("/video", data(item(1, ",'created_at':'2024-03','view_count':5"),
                item(2, ",'created_at':'2024-01','view_count':9"), item(3, ",'created_at':'2024-03','view_count':1"),
                item(4, ",'created_at':'2024-02','view_count':0"), item(5, ",'created_at':'2024-01','view_count':2")));
        CommonActivity trending = common("Trending");
        assertEquals(text(R.string.trending_videos), title(trending, R.id.titleText));
        assertEquals(list("N5", "N2", "N4", "N3", "N1"), rows(trending, R.id.allRecent));
        adsArrive();
        assertEquals(list("N5", "N2", "N4", "N3", "ad", "N1"), rows(trending, R.id.allRecent));
        RecyclerView rv = trending.findViewById(R.id.allRecent);
        // No spanCout is stored in this test, so two is the column count used when the key is
        // unset.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());

        for (String network : new String[]{"gb", "fb"}) { // Google's native ads, then Facebook's
            // botthh chooses the native ad network; both values must yield the ad at the same
            // position.
            prefs.edit().putString("botthh", network).commit();
            CommonActivity recentAdd = common("recentAdd");
            assertEquals(text(R.string.recently_add_video), title(recentAdd, R.id.titleText));
            assertEquals(list("N1", "N2", "N3", "N4", "N5"), rows(recentAdd, R.id.allRecent));
            adsArrive();
            assertEquals(list("N1", "N2", "N3", "N4", "ad", "N5"), rows(recentAdd, R.id.allRecent));
        }
    }

    /**
     * Only subscription paid passes the premium filter; rent, free and an item without the member
     * are dropped. Recommended must show all five items, but its order is not asserted.
     */
    @Test
    public void premiumKeepsOnlyPaidItemsAndRecommendedShowsEveryItem() {
        TestPanel.get().answer("/item", data(item(1, ",'subscription':'paid'"), item(2, ",'subscription':'rent'"),
                item(3, ",'subscription':'free'"), item(4, ""), item(5, ",'subscription':'paid'")));
        CommonActivity premium = common("premium");
        assertEquals(text(R.string.premium_one), title(premium, R.id.titleText));
        assertEquals(list("N1", "N5"), rows(premium, R.id.allRecent));
        CommonActivity recommended = common("Recommended");
        assertEquals(text(R.string.recommend_for_you), title(recommended, R.id.titleText));
        List<String> shown = rows(recommended, R.id.allRecent);
        // Sorted so that only which items appear is compared, not their order.
        shown.sort(null);
        assertEquals(list("N1", "N2", "N3", "N4", "N5"), shown);
    }

    /**
     * With botthh fb and three channels, the ad is appended after the third and ends the list. The
     * purchased flag suppresses it, and two channels with botthh unset get no ad at all.
     */
    @Test
    public void nativeAdsOfEitherNetworkNeedAtLeastThreeItemsAndNoneWhenPurchased() {
        TestPanel.get().answer("/channel", items(1, 2, 3));
        prefs.edit().putString("botthh", "fb").commit();
        CommonActivity facebook = common("liveTv");
        // Reading the rows first makes sure the list has loaded before the ad delay runs.
        rows(facebook, R.id.allRecent);
        adsArrive();
        assertEquals(list("N1", "N2", "N3", "ad"), rows(facebook, R.id.allRecent));

        // Same three channels and same network; only purchased changes.
        prefs.edit().putBoolean("purchased", true).commit();
        CommonActivity purchased = common("liveTv");
        rows(purchased, R.id.allRecent);
        adsArrive();
        assertEquals(list("N1", "N2", "N3"), rows(purchased, R.id.allRecent));

        // purchased goes back to false, so the two-item answer alone decides that no ad appears.
        prefs.edit().putBoolean("purchased", false).remove("botthh").commit();
        TestPanel.get().answer("/channel", items(1, 2));
        CommonActivity shortList = common("liveTv");
        rows(shortList, R.id.allRecent);
        adsArrive();
        assertEquals(list("N1", "N2"), rows(shortList, R.id.allRecent));
    }

    /**
     * Each ViewType is pulled once and must end with the same rows as before. Both lists are
     * sorted, so order is ignored, but a duplicated or lost row changes the result. The answers
     * give every list at least one row.
     */
    @Test
    public void pullToRefreshReloadsEveryListWithoutDuplicates() throws Exception {
        TestPanel.get().answer("/video", data(item(1, ",'created_at':'a'"), item(2, ",'created_at':'b'")))
                .answer("/channel", items(3)).answer("/item", data(item(1, ",'subscription':'paid'"), item(3, "")));
        prefs.edit().putString("recent", q("[{'id':4,'name':'N4'}]")).commit();
        // Looked up once for all eight screens; pull does the same per call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (String type : new String[]{"local", "mostPopular", "liveTv", "Trending", "premium", "Recommended", "recentAdd", "videos"}) {
            CommonActivity a = common(type);
            List<String> before = rows(a, R.id.allRecent);
            RecyclerView rv = a.findViewById(R.id.allRecent);
            RecyclerView.Adapter<?> old = rv.getAdapter();
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swiperefresh))).onRefresh();
            // The condition needs both a new adapter and 150 ms of wall time since the pull, so
            // rows added shortly after the adapter swap are counted too.
            long settle = System.currentTimeMillis() + 150;
            // The adapter check is waived for local, which loads from preferences rather than from
            // the panel.
            TestPanel.await(() -> (rv.getAdapter() != old || type.equals("local")) && System.currentTimeMillis() > settle);
            List<String> after = rows(a, R.id.allRecent);
            before.sort(null);
            after.sort(null);
            // type is the failure message, naming the list whose rows changed.
            assertEquals(type, before, after);
        }
    }

    // 3. Categories, countries, series, channels and videos.

    @Test
    public void categoryScreensListTheCategoriesOfTheirTypeAndACategoryItsChannelsOrVideosLastFirst() {
        // A channel category Sport (id 5) and a video category Drama (id 6) each list their items
        // in reverse answer order: answers of 1, 2 and 3, 4 show as N2, N1 and N4, N3. Tapping a
        // category card passes cid, cName and cType as strings.
        TestPanel.get().answer("/tvcategory", q("{'data':[{'id':5,'tv_cat_name':'Sport','updated_at':'x'}]}"))
                .answer("/vdoCategory", q("{'data':[{'id':6,'video_cat_name':'Drama','updated_at':'x'}]}"))
                .answer("/channel/catbyid/5", items(1, 2)).answer("/video/catbyid/6", items(3, 4));
        AllCategoryInItemActivity channels = start(AllCategoryInItemActivity.class, "CatType", "Channel");
        View tv = fragment(channels.getSupportFragmentManager(), CategoryFragment.class);
        assertEquals(list("Sport"), rows(tv, R.id.all_videos));
        // Fires the listener the adapter set on the freshly bound card for position 0.
        bound(tv.findViewById(R.id.all_videos), 0).performClick();
        Intent open = shadowOf(channels).getNextStartedActivity();
        assertEquals(list(TvInCategoryActivity.class.getName(), "5", "Sport", "Channel"), list(open.getComponent().getClassName(),
                open.getStringExtra("cid"), open.getStringExtra("cName"), open.getStringExtra("cType")));
        // The captured intent builds the next screen, so its extras are what make it request
        // /channel/catbyid/5.
        TvInCategoryActivity sport = Robolectric.buildActivity(TvInCategoryActivity.class, open).setup().get();
        assertEquals("Sport", title(sport, R.id.categoryID));
        assertEquals(list("N2", "N1"), rows(sport, R.id.allStreamItInCategory));

        AllCategoryInItemActivity videos = start(AllCategoryInItemActivity.class, "CatType", "Video");
        assertEquals(list("Drama"), rows(fragment(videos.getSupportFragmentManager(), VideosCategoryFragment.class), R.id.all_videos));
        // Built from extras directly; cType Video makes it request /video/catbyid/6.
        TvInCategoryActivity drama = start(TvInCategoryActivity.class, "cid", "6", "cName", "Drama", "cType", "Video");
        assertEquals(list("N4", "N3"), rows(drama, R.id.allStreamItInCategory));
    }

    @Test
    public void countryScreensListTheCountriesAndACountrysChannelsAndVideos() {
        // Country 7: its card passes the id as a string, and the two tabs of
        // ContentByCountryActivity request the channels and the videos for that id.
        // CountryItemActivity, given id and name, shows the channels and the name as its title.
        TestPanel.get().answer("/country", q("{'data':[{'id':7,'country_name':'France'}]}"))
                .answer("/channel/cntrybyid/7", items(1, 2)).answer("/video/cntrybyid/7", items(3));
        AllCountryActivity all = start(AllCountryActivity.class);
        assertEquals(list("France"), rows(all, R.id.all_country));
        bound(all.findViewById(R.id.all_country), 0).performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(list(ContentByCountryActivity.class.getName(), "7"), list(open.getComponent().getClassName(), open.getStringExtra("id")));
        FragmentManager fm = Robolectric.buildActivity(ContentByCountryActivity.class, open).setup().get().getSupportFragmentManager();
        assertEquals(list("N1", "N2"), rows(fragment(fm, ChannelByCountryFragment.class), R.id.all_videos));
        assertEquals(list("N3"), rows(fragment(fm, VideosByCountryFragment.class), R.id.all_videos));

        CountryItemActivity items = start(CountryItemActivity.class, "id", "7", "name", "France");
        assertEquals("France", title(items, R.id.title_country));
        assertEquals(list("N1", "N2"), rows(items, R.id.allRecent));
    }

    @Test
    public void seriesChannelsAndVideosScreensListWhatTheyLoad() {
        // Each screen shows one answer: series for AllSeriesActivity, channel for RecentActivity
        // and AllTvChannelActivity, video for AllVideosActivity, whose list id is all_country.
        TestPanel.get().answer("/series", q("{'data':[{'id':1,'seriesName':'Saga'}]}"))
                .answer("/channel", items(1, 2)).answer("/video", items(3));
        assertEquals(list("Saga"), rows(start(AllSeriesActivity.class), R.id.seriesRecyclerView));
        assertEquals(list("N1", "N2"), rows(start(RecentActivity.class), R.id.allRecent));
        assertEquals(list("N1", "N2"), rows(start(AllTvChannelActivity.class), R.id.tvchannelItemRecyclerview));
        assertEquals(list("N3"), rows(start(AllVideosActivity.class), R.id.all_country));
    }

    // 4. Search.

    @Test
    public void searchShowsOneAnswerFromEachLetterTheButtonAndTheSearchKeyThenTheNoResultLayout() {
        // Three texts set in a row can each start a search; after three requests and 300 ms the
        // list must hold one answer, N1 and N2, not several appended. The button and the search
        // key must each replace the adapter with the same rows, and an empty data answer hides the
        // list and shows noResultLayout.
        TestPanel.get().answer("/item/search=n", items(1, 2)).answer("/item/search=ne", items(1, 2))
                .answer("/item/search=news", items(1, 2)).answer("/item/search=zzz", data());
        SearchActivity a = start(SearchActivity.class);
        EditText field = a.findViewById(R.id.searchEditText);
        for (String typed : new String[]{"n", "ne", "news"}) {
            field.setText(typed); // letter by letter, faster than the panel answers
        }
        RecyclerView rv = a.findViewById(R.id.searchResultRecyclerview);
        long settle = System.currentTimeMillis() + 300;
        // requests records what the panel received: one request per text, plus settle time so late
        // answers can land before the rows are read.
        TestPanel.await(() -> TestPanel.get().requests.size() == 3 && System.currentTimeMillis() > settle);
        assertEquals(list("N1", "N2"), rows(a, R.id.searchResultRecyclerview));
        for (Runnable go : new Runnable[]{() -> a.findViewById(R.id.searchButton).performClick(),
                () -> field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)}) {
            // Taken before the action so the wait sees the adapter set by this search rather than
            // by the earlier one.
            RecyclerView.Adapter<?> old = rv.getAdapter();
            go.run();
            TestPanel.await(() -> rv.getAdapter() != old);
            assertEquals(list("N1", "N2"), rows(a, R.id.searchResultRecyclerview));
        }
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.noResultLayout).getVisibility());

        field.setText("zzz");
        // The data array is empty, so the no-result layout must replace the list.
        TestPanel.await(() -> a.findViewById(R.id.noResultLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
    }

    /**
     * Both ways of searching an empty field only toast, without a request: the button with the
     * literal text, the search key with the enter_search_input resource. Cancel first clears a
     * non-empty field and closes the screen only when the field is already empty.
     */
    @Test
    public void anEmptyQueryOnlyToastsAndCancelClearsTheFieldThenCloses() {
        SearchActivity a = start(SearchActivity.class);
        EditText field = a.findViewById(R.id.searchEditText);
        a.findViewById(R.id.searchButton).performClick();
        assertEquals("Enter search input", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(text(R.string.enter_search_input), ShadowToast.getTextOfLatestToast());
        // Idling runs anything posted, so a request started by either action would have shown up
        // in requests.
        shadowOf(Looper.getMainLooper()).idle();
        // requests.toString() is the failure message, listing whatever was sent.
        assertTrue(TestPanel.get().requests.toString(), TestPanel.get().requests.isEmpty());

        field.setText("news");
        a.findViewById(R.id.cancel_layout).performClick();
        assertEquals("", field.getText().toString());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.cancel_layout).performClick();
        assertTrue(a.isFinishing());
    }

    // 5. The my-lists tab.

    /** What a pull-down ends in: the listener the screen gave the widget is called. */
    private static void pull(View root) throws ReflectiveOperationException {
        // mListener is the private field where the widget keeps the listener the screen gave it;
        // calling it directly skips the gesture and its spinner animation, so the screen itself
        // must show and end its loading state.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swiperefresh))).onRefresh();
    }

    /** The loading has ended: no spinner, no shimmer, and the list's layout is shown. */
    private static boolean loaded(View root, int layoutId) {
        // Expects swiperefresh and shimmer_view_container under the same root; an absent one
        // throws instead of returning false.
        return !((SwipeRefreshLayout) root.findViewById(R.id.swiperefresh)).isRefreshing()
                && !shown(root, R.id.shimmer_view_container) && shown(root, layoutId);
    }

    /** The fragment of exactly this class (CategoryFragment is a VideosCategoryFragment too). */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        // Compares classes exactly, unlike fragment(), so a subclass never matches and the cast
        // cannot fail.
        return cls.cast(fm.getFragments().stream().filter(f -> f.getClass() == cls).findFirst().orElseThrow(AssertionError::new));
    }

    /**
     * The two tabs fail in different ways: the videos get a body that is not JSON, the channels a
     * 404 since no answer is set. Both must end their loading on the empty state, and a later pull
     * must show loading at once and then end it again.
     */
    @Test
    public void countryListsEndTheirLoadingOnTheEmptyStateWhenTheirAnswerFailsOrIsRefused() throws Exception {
        TestPanel.get().answer("/video/cntrybyid/7", "<"); // not JSON: the request fails; the channels answer 404
        FragmentManager fm = start(ContentByCountryActivity.class, "id", "7").getSupportFragmentManager();
        View channels = fragment(fm, ChannelByCountryFragment.class);
        View videos = fragment(fm, VideosByCountryFragment.class);
        TestPanel.await(() -> loaded(channels, R.id.main_layout_recent_view_activity)
                && loaded(videos, R.id.main_layout_recent_view_activity));
        assertTrue(shown(channels, R.id.broken_hart_layout) && shown(videos, R.id.broken_hart_layout));

        TestPanel.get().answer("/channel/cntrybyid/7", "<");
        pull(channels);
        // Checked right after the pull, before any answer: the pull itself must show loading.
        assertFalse(loaded(channels, R.id.main_layout_recent_view_activity));
        TestPanel.await(() -> loaded(channels, R.id.main_layout_recent_view_activity));
    }

    /**
     * The country id comes from the intent; after recreate the system rebuilds the fragments,
     * which must still load country 7's channels and videos.
     */
    @Test
    public void countryListsKeepTheirCountryWhenTheSystemRebuildsThem() {
        TestPanel.get().answer("/channel/cntrybyid/7", items(1, 2)).answer("/video/cntrybyid/7", items(3));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContentByCountryActivity.class).putExtra("id", "7");
        ActivityController<ContentByCountryActivity> country = Robolectric.buildActivity(ContentByCountryActivity.class, open).setup();
        // Pass 0 checks the first build, pass 1 the rebuilt one.
        for (int built = 0; built < 2; built++) {
            if (built == 1) {
                country.recreate(); // e.g. a rotation: the fragments come back through their empty constructors
            }
            FragmentManager fm = country.get().getSupportFragmentManager();
            assertEquals(list("N1", "N2"), rows(fragment(fm, ChannelByCountryFragment.class), R.id.all_videos));
            assertEquals(list("N3"), rows(fragment(fm, VideosByCountryFragment.class), R.id.all_videos));
        }
    }

    /**
     * Videos and video categories fail on a body that is not JSON, channel categories on a 404.
     * Detaching and reattaching the channels list rebuilds its view from the same fragment, which
     * must show each channel once. A failing pull must show and then end loading on
     * main_mayout_recent_frag.
     */
    @Test
    public void channelAndVideoTabsEndTheirLoadingWhenTheRequestFailsAndARebuiltChannelListShowsEachOnce() throws Exception {
        TestPanel.get().answer("/channel", items(1, 2)).answer("/video", "<").answer("/vdoCategory", "<");
        FragmentManager main = start(TvMainActivity.class).getSupportFragmentManager();
        // The channel and video tabs live in ChannelVideosFragment's child manager, so they are
        // looked up there.
        FragmentManager tab = find(main, ChannelVideosFragment.class).getChildFragmentManager();
        View videos = fragment(tab, VideosFragment.class);
        FragmentManager categoryTab = find(main, CatagoryChannelVideoFragment.class).getChildFragmentManager();
        View categories = find(categoryTab, VideosCategoryFragment.class).requireView();
        View channelCategories = find(categoryTab, CategoryFragment.class).requireView(); // answered 404
        TestPanel.await(() -> loaded(videos, R.id.main_layout_recent_view_activity)
                && loaded(categories, R.id.main_layout_recent_view_activity)
                && loaded(channelCategories, R.id.main_layout_recent_view_activity));

        RecentFragment channels = find(tab, RecentFragment.class);
        assertEquals(list("N1", "N2"), rows(channels.requireView(), R.id.allRecent));
        tab.beginTransaction().detach(channels).commitNow(); // the view goes, the fragment stays
        tab.beginTransaction().attach(channels).commitNow();
        // N1 and N2 once each; the rebuilt view must not append a second copy of the list.
        assertEquals(list("N1", "N2"), rows(channels.requireView(), R.id.allRecent));

        TestPanel.get().answer("/channel", "<");
        pull(channels.requireView());
        // Checked before any answer: the pull must show loading at once.
        assertFalse(loaded(channels.requireView(), R.id.main_mayout_recent_frag));
        TestPanel.await(() -> loaded(channels.requireView(), R.id.main_mayout_recent_frag));
    }

    /**
     * The watch list reads stored data only, so it is loaded right after start with no wait; a
     * pull must leave it loaded and empty.
     */
    @Test
    public void anEmptyWatchListEndsItsLoadingAlsoAfterAPull() throws Exception {
        View watch = fragment(myLists(start(TvMainActivity.class)).getChildFragmentManager(), WatchListFragment.class);
        assertTrue(loaded(watch, R.id.main_layout_farv));
        pull(watch);
        assertTrue(loaded(watch, R.id.main_layout_farv));
        assertTrue(shown(watch, R.id.broken_hart_layout));
    }

    /**
     * Pass true stores one watch-list entry under watchlist1, two favourites under tes and one
     * download under download; pass false leaves them out, so each tab must show its empty state.
     * The downloads tab is opened through nav_downloads.
     */
    @Test
    public void myListsShowTheStoredWatchListFavouritesAndDownloadsOrTheirEmptyStates() {
        for (boolean stored : new boolean[]{true, false}) {
            // Cleared each pass so pass true's stored lists cannot reach pass false.
            prefs.edit().clear().commit();
            if (stored) {
                prefs.edit().putString("watchlist1", q("[{'id':1,'name':'W'}]"))
                        .putString("tes", q("[{'id':2,'name':'F'},{'id':3,'name':'G'}]"))
                        .putString("download", q("[{'id':4,'name':'D'}]")).commit();
            }
            Fragment tab = myLists(start(TvMainActivity.class));
            FragmentManager fm = tab.getChildFragmentManager();
            View watch = fragment(fm, WatchListFragment.class);
            View favourites = fragment(fm, FavoriteFragment.class);
            // The empty-state layout is GONE when lists are stored and VISIBLE when they are not.
            int empty = stored ? View.GONE : View.VISIBLE;
            assertEquals(empty, watch.findViewById(R.id.broken_hart_layout).getVisibility());
            assertEquals(empty, favourites.findViewById(R.id.broken_hart_layout).getVisibility());
            if (stored) {
                assertEquals(list("W"), rows(watch, R.id.watchListRecyclerview));
                assertEquals(list("F", "G"), rows(favourites, R.id.allRecent));
            }
            tab.getView().findViewById(R.id.nav_downloads).performClick();
            // Idling runs the fragment transaction the tap posted, so the downloads fragment
            // exists when looked up.
            shadowOf(Looper.getMainLooper()).idle();
            View downloads = fragment(fm, DownloadFragment.class);
            assertEquals(empty, downloads.findViewById(R.id.broken_hart_layout).getVisibility());
            if (stored) {
                assertEquals(list("D"), rows(downloads, R.id.watchListRecyclerview));
            }
        }
    }

    /** A category card bound before later ones opens its own category, by name and type. */
    @Test
    public void aCategoryCardOpensItsOwnCategoryAfterLaterCardsWereBound() {
        // A plain Activity is the host; the intents its cards start are read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // One row has tv_cat_name, the other video_cat_name; each adapter parses the same text
        // into its own model.
        String json = q("[{'id':1,'tv_cat_name':'News','updated_at':'x'},{'id':3,'video_cat_name':'Drama','updated_at':'x'}]");
        List<RecyclerView.Adapter<?>> adapters = list(
                new CategoryAdapter(host, new Gson().fromJson(json, new TypeToken<List<Category.Datum>>() { }.getType())),
                new HomeCategoryAdapter(host, new Gson().fromJson(json, new TypeToken<List<HomeDataModel.ChannelCategory>>() { }.getType())));
        for (RecyclerView.Adapter<?> adapter : adapters) {
            RecyclerView rv = new RecyclerView(host);
            rv.setLayoutManager(new GridLayoutManager(host, 1));
            rv.setAdapter(adapter);
            // Row 0 is bound, then row 1, then row 0's click fires: it must still open id 1, News,
            // type Channel, so binding row 1 must not change what the first holder opens.
            View news = bound(rv, 0);
            bound(rv, 1);
            news.performClick();
            Intent open = shadowOf(host).getNextStartedActivity();
            assertEquals(list("1", "News", "Channel"),
                    list(open.getStringExtra("cid"), open.getStringExtra("cName"), open.getStringExtra("cType")));
        }
    }

    /** Taps "My lists" in the main screen's bar and gives back that tab. */
    private static Fragment myLists(TvMainActivity main) {
        // Idling runs the posted fragment transaction; get() throws NoSuchElementException if no
        // watchFavoriteFragment was added.
        main.findViewById(R.id.nav_my_lists).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof watchFavoriteFragment).findFirst().get();
    }

    @Test
    public void myListsShowsAHeartTappedOnTheHomeTabAtOnce() {
        // The home answer has one trending item, 7, and every other section empty.
        TestPanel.get().answer("/home", q("{'slider':[],'trending':[" + item(7, "") + "],'mostViewed':[],'premiumItems':[],"
                + "'randomItems':[],'recentAdded':[],'channels':[],'videos':[],'channelCategory':[],'videoCategory':[],"
                + "'series':[],'country':[]}"));
        TvMainActivity main = start(TvMainActivity.class);
        // Waits until the home tab's trending list has laid out its single card, since the tap
        // goes to an attached child view.
        TestPanel.await(() -> main.findViewById(R.id.trendingRecyclerview) != null
                && ((RecyclerView) main.findViewById(R.id.trendingRecyclerview)).getChildCount() == 1);
        ((RecyclerView) main.findViewById(R.id.trendingRecyclerview)).getChildAt(0).findViewById(R.id.favorite_null_adapter).performClick();

        // Opening My lists after the tap must list N7 without restarting the activity.
        View favourites = fragment(myLists(main).getChildFragmentManager(), FavoriteFragment.class);
        assertEquals(list("N7"), rows(favourites, R.id.allRecent));
    }

    // 6. Native ads and failed loads on the channel, video and category screens.

    /** Keeps the panel's one server thread in a request whose body is still to come, as a slow network would. */
    private static Socket stallPanel() throws Exception {
        // panel.url is a system property holding the panel's address.
        URL panel = new URL(System.getProperty("panel.url"));
        Socket socket = new Socket(panel.getHost(), panel.getPort());
        // Expect: 100-continue with Content-Length 1 and no body makes the server answer 100 and
        // then wait for that one byte.
        socket.getOutputStream().write("POST / HTTP/1.1\r\nHost: x\r\nExpect: 100-continue\r\nContent-Length: 1\r\n\r\n".getBytes());
        socket.getInputStream().read(); // "100 Continue": the server thread has taken this request
        return socket;
    }

    @Test
    public void nativeAdsThatArriveBeforeTheListDoNotCrashTheScreen() throws Exception {
        TestPanel.get().answer("/channel", items(1, 2, 3, 4, 5)).answer("/video", items(1, 2, 3, 4, 5));
        for (Class<? extends Activity> cls : list(RecentActivity.class, AllVideosActivity.class)) {
            Activity a;
            // try-with-resources closes the socket once the byte has been sent.
            try (Socket stalled = stallPanel()) {
                a = start(cls);
                // The ad delay passes while the list request waits behind the stalled one, so the
                // ads come before any list.
                adsArrive();
                // One byte completes the stalled body and frees the thread to answer the list
                // request.
                stalled.getOutputStream().write('x');
            }
            // Exactly the five items with no ad row; ads that came before the list are not
            // expected in it.
            assertEquals(list("N1", "N2", "N3", "N4", "N5"), rows(a, cls == RecentActivity.class ? R.id.allRecent : R.id.all_country));
        }
    }

    /**
     * After the first load and after each resume, the ad delay must yield exactly one ad row,
     * after N4; a resume that added ads instead of replacing them would show a second one.
     */
    @Test
    public void eachResumeReplacesTheNativeAdsInsteadOfAddingThemAgain() {
        TestPanel.get().answer("/channel", items(1, 2, 3, 4, 5)).answer("/video", items(1, 2, 3, 4, 5));
        // The same adsKey of 3 applies to all three screens.
        prefs.edit().putString("adsKey", "3").commit();
        List<Class<? extends Activity>> screens = list(AllTvChannelActivity.class, RecentActivity.class, AllVideosActivity.class);
        int[] lists = {R.id.tvchannelItemRecyclerview, R.id.allRecent, R.id.all_country};
        for (int i = 0; i < lists.length; i++) {
            // The controller keeps the instance, so pause and resume below act on the same screen.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens.get(i)).setup();
            rows(screen.get(), lists[i]);
            for (int resume = 0; resume < 2; resume++) { // Google's native ad, then Facebook's
                adsArrive();
                assertEquals(list("N1", "N2", "N3", "N4", "ad", "N5"), rows(screen.get(), lists[i]));
                screen.pause().resume();
            }
        }
    }

    @Test
    public void aFailedOrRefusedLoadEndsTheShimmerAndTheSpinner() throws Exception {
        prefs.edit().putString("adsKey", "0").commit(); // native ads come after the failed load
        for (String answer : new String[]{"<", null}) { // not JSON, then no answer (404)
            if (answer != null) {
                TestPanel.get().answer("/channel", answer).answer("/video", answer).answer("/country", answer).answer("/series", answer);
            } else {
                // reset drops every answer, so all five screens' requests get a 404.
                TestPanel.get().reset();
            }
            for (Activity a : list(start(AllTvChannelActivity.class), start(AllVideosActivity.class),
                    start(AllCountryActivity.class), start(AllSeriesActivity.class), common("mostPopular"))) {
                ShimmerFrameLayout shimmer = a.findViewById(R.id.shimmer_view_container);
                SwipeRefreshLayout swipe = a.findViewById(R.id.swiperefresh);
                // Waits for the shimmer to hide, then runs the ad delay and checks that the
                // shimmer is not started, the spinner is off and the swipe layout is still shown.
                Runnable ended = () -> {
                    TestPanel.await(() -> shimmer.getVisibility() == View.GONE);
                    adsArrive();
                    assertEquals(list(false, false, true), list(shimmer.isShimmerStarted(), swipe.isRefreshing(), swipe.isShown()));
                };
                ended.run(); // the first load, then a pull to refresh
                pull(a.getWindow().getDecorView());
                ended.run();
            }
        }
    }

    /**
     * Forty channels, scrolled by 5000 px right after a pull and before its answer; the list must
     * again end with forty rows.
     */
    @Test
    public void aListScrolledWhileItsRefreshIsUnderWayDoesNotCrash() throws Exception {
        int[] ids = IntStream.rangeClosed(1, 40).toArray();
        TestPanel.get().answer("/channel", items(ids)).answer("/channel/catbyid/5", items(ids));
        for (Activity a : list(start(AllTvChannelActivity.class),
                start(TvInCategoryActivity.class, "cid", "5", "cName", "Sport", "cType", "Channel"))) {
            RecyclerView rv = a.findViewById(a instanceof TvInCategoryActivity ? R.id.allStreamItInCategory : R.id.tvchannelItemRecyclerview);
            assertEquals(40, rows(a, rv.getId()).size());
            // Idles so work posted by the first load has finished before the pull.
            shadowOf(Looper.getMainLooper()).idle();
            pull(a.getWindow().getDecorView());
            rv.scrollBy(0, 5000); // before the answer comes back
            TestPanel.await(() -> rv.getAdapter().getItemCount() == 40);
        }
    }

    /**
     * Seven channels shown in reverse answer order with the ad after the sixth, and adding the ad
     * must notify the adapter's observers. With an empty cid, the ad delay must pass for both
     * adsKey values without an adapter ever being set.
     */
    @Test
    public void aCategoryTellsItsShownListOfTheAdsAndAnEmptyCategoryIdLoadsAdsWithoutCrashing() {
        TestPanel.get().answer("/channel/catbyid/5", items(1, 2, 3, 4, 5, 6, 7));
        prefs.edit().putString("adsKey", "0").commit();
        TvInCategoryActivity a = start(TvInCategoryActivity.class, "cid", "5", "cName", "Sport", "cType", "Channel");
        RecyclerView rv = a.findViewById(R.id.allStreamItInCategory);
        rows(a, R.id.allStreamItInCategory);
        boolean[] told = {false};
        // Registered after the list has loaded, so only the ad insertion can set told.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        adsArrive();
        assertTrue(told[0]);
        assertEquals(list("N7", "N6", "N5", "N4", "N3", "N2", "ad", "N1"), rows(a, R.id.allStreamItInCategory));

        for (String adsKey : new String[]{"1", "0"}) { // Facebook's native ads, then Google's
            prefs.edit().putString("adsKey", adsKey).commit();
            TvInCategoryActivity empty = start(TvInCategoryActivity.class, "cid", "", "cName", "", "cType", "Channel");
            adsArrive();
            // A null adapter shows the empty cid loaded no list while the ads still ran.
            assertNull(((RecyclerView) empty.findViewById(R.id.allStreamItInCategory)).getAdapter());
        }
    }
}
