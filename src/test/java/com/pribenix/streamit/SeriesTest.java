/*
 * Walks the series screens under Robolectric: the list fetched from the panel, the details screen
 * opened by tapping a row, its season tabs and pager, the episodes on each season page, and the
 * cast and director lists. Each test starts with a reset panel and cleared "mypref" preferences,
 * and the details tests load the same SEASONS answer for series 8. Data arrives in the background,
 * so each screen is awaited until its adapter or tabs exist, then laid out at 1080 by 1920 and the
 * main looper idled so that fragments and rows are in place before their views are read.
 */
package com.pribenix.streamit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pribenix.streamit.activity.AllSeriesActivity;
import com.pribenix.streamit.activity.SeriesDetailsActivity;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.adapter.sesionExp.TabAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    /**
     * Two seasons of two and one episodes. Only episode 31 carries a url and other fields, so its
     * extras can be checked; the three stars have one of each starType so the director and cast
     * split can be checked.
     */
    private static final String SEASONS = """
            {"data":[
              {"id":1,"seasonName":"Season 1","episodes":[
                {"id":31,"name":"Pilot","url":"https://video.example/31.m3u8","urlType":"m3u8","catId":2,
                 "seasonId":1,"viewCount":5,"subscription":"free"},
                {"id":32,"name":"Second","seasonId":1}]},
              {"id":2,"seasonName":"Season 2","episodes":[{"id":41,"name":"Return","seasonId":2}]}],
             "series":{"id":8,"seriesName":"Beta","actors":[
               {"starName":"Ann","photo":"a.jpg","starType":"actor"},
               {"starName":"Dan","photo":"d.jpg","starType":"director"},
               {"starName":"Wes","photo":"w.jpg","starType":"writer"}]}}
            """;

    @Before
    public void setUp() {
        TestPanel.get().reset();
        // Cleared like PlayerTest's setUp so no stored list from another test reaches these
        // screens.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().clear().commit();
    }

    @Test
    public void seriesRowOpensDetailsWithItsIdAndShowsThem() {
        // Series 8's description carries HTML, which the details screen must show as plain text:
        // "<b>Bold</b> story" becomes "Bold story".
        TestPanel.get().answer("/series", """
                {"data":[{"id":7,"seriesName":"Alpha","description":"a"},
                         {"id":8,"seriesName":"Beta","description":"<b>Bold</b> story","posterUrl":"https://img.example/b.jpg"}]}
                """).answer("/season/series/8", SEASONS);
        AllSeriesActivity list = Robolectric.buildActivity(AllSeriesActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.seriesRecyclerView);
        TestPanel.await(() -> rows.getAdapter() != null);
        layout(rows);
        // The second row is series 8; the id it sends decides which seasons are requested.
        rows.getChildAt(1).performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels as text, "8", not as an int extra.
        assertEquals("8", intent.getStringExtra("id"));

        SeriesDetailsActivity details = Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabLayout);
        TestPanel.await(() -> tabs.getTabCount() > 0);
        // The logged GET shows the details screen requested seasons by the id taken from the
        // intent.
        assertTrue(TestPanel.get().requests.contains("GET /owner/streamIt/public/api/v1/season/series/8 "));
        assertEquals("Beta", text(details, R.id.seriesName));
        assertEquals("Bold story", text(details, R.id.seriesDetails));

        // The details start hidden; the arrow opens and closes them.
        View detailsLayout = details.findViewById(R.id.detailsLayout);
        // The details start hidden, and each tap on the arrow toggles them.
        assertEquals(View.GONE, detailsLayout.getVisibility());
        details.findViewById(R.id.showDetailsLayout).performClick();
        assertEquals(View.VISIBLE, detailsLayout.getVisibility());
        details.findViewById(R.id.showDetailsLayout).performClick();
        assertEquals(View.GONE, detailsLayout.getVisibility());
    }

    @Test
    public void seasonsBecomeTabsInOrderAndDriveThePager() {
        SeriesDetailsActivity details = open();
        TabLayout tabs = details.findViewById(R.id.tabLayout);
        ViewPager pager = details.findViewById(R.id.viewPager);

        // One tab per season, in the order the answer lists them, and the pager has as many pages.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Season 1", tabs.getTabAt(0).getText().toString());
        assertEquals("Season 2", tabs.getTabAt(1).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());

        tabs.getTabAt(1).select();
        // Selecting a tab moves the pager to the same index.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void eachSeasonPageListsItsOwnEpisodes() {
        SeriesDetailsActivity details = open();

        // Each page shows only its own season's episodes, in listed order.
        assertEquals(List.of("Pilot", "Second"), episodeNames(page(details, 0)));
        assertEquals(List.of("Return"), episodeNames(page(details, 1)));
    }

    @Test
    public void episodeNameOpensThePlayerWithItsExtras() {
        SeriesDetailsActivity details = open();
        ViewGroup rows = rows(page(details, 0));
        // The click goes to the name view inside the row, not the row itself.
        rows.getChildAt(0).findViewById(R.id.child_name).performClick();

        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(TvViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("id"));
        assertEquals("Pilot", intent.getStringExtra("name"));
        assertEquals("https://video.example/31.m3u8", intent.getStringExtra("url"));
        assertEquals("1", intent.getStringExtra("season_id"));
        assertEquals("video", intent.getStringExtra("urlOrVideo"));
        // An absent field travels as the text "null".
        assertEquals("null", intent.getStringExtra("token"));
    }

    @Test
    public void starTypeDirectorGoesToDirectorsAndTheRestToCast() {
        SeriesDetailsActivity details = open();
        details.findViewById(R.id.showDetailsLayout).performClick();
        // The details are opened and the decor view laid out again so the cast and director lists
        // have rows.
        layout(details.getWindow().getDecorView());

        // Writer Wes is listed with actor Ann, so every star that is not a director counts as
        // cast.
        assertEquals(List.of("Ann", "Wes"), names(details.findViewById(R.id.costRecyclerView)));
        assertEquals(List.of("Dan"), names(details.findViewById(R.id.directorRecyclerView)));
    }

    /** The details of series 8, loaded from the panel and laid out. */
    private SeriesDetailsActivity open() {
        // Registered before the activity is built, because it requests seasons while opening.
        TestPanel.get().answer("/season/series/8", SEASONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailsActivity.class)
                .putExtra("id", "8").putExtra("name", "Beta").putExtra("description", "story");
        SeriesDetailsActivity details = Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup().get();
        ViewPager pager = details.findViewById(R.id.viewPager);
        // The pager's adapter is set only after the seasons answer arrives.
        TestPanel.await(() -> pager.getAdapter() != null);
        layout(details.getWindow().getDecorView());
        // Idling runs the pending fragment transactions, so the season pages and their rows exist
        // when open() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    private static View page(SeriesDetailsActivity details, int season) {
        // Pages are found by their "season" argument, not by their position in the fragment
        // manager's list; with two seasons the pager's default offscreen limit keeps both pages
        // created.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabAdapter.SeasonFragment && f.getArguments().getInt("season") == season) {
                return f.getView();
            }
        }
        // Reached when the page for that season was never created.
        throw new AssertionError("no page for season " + season);
    }

    /** The ExpandablePlaceHolderView inside a season page's ScrollView. */
    private static ViewGroup rows(View page) {
        // The page's first child holds one child per episode row.
        return (ViewGroup) ((ViewGroup) page).getChildAt(0);
    }

    private static List<String> episodeNames(View page) {
        ViewGroup rows = rows(page);
        List<String> names = new ArrayList<>();
        // Only rows already added as children are read, so the page must have been laid out first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.child_name)).getText().toString());
        }
        return names;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only laid-out children, which is why the caller lays out the decor view first.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameAc)).getText().toString());
        }
        return names;
    }

    private static String text(SeriesDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // Same approach as PlayerTest's layout, but screen-high; enough for the few rows these
        // pages hold.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
