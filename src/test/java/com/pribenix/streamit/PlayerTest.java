/*
 * Drives the player activity under Robolectric the way the app reaches it: a row built by rows()
 * is tapped and the intent it starts is taken from the application shadow and handed to start(),
 * or an intent is built by hand with the extras the slider sends. The shared TestPanel supplies
 * the answers each test registers with answer(), and its request log is checked for view counts,
 * ratings and category lookups. Favourites ("tes"), the recent list, the purchase flag and the
 * subscription key all live in the "mypref" preferences, so setUp clears them before each test.
 */
package com.pribenix.streamit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribenix.streamit.activity.TvMainActivity;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.adapter.TvViewRelatetCommonAdapterList;
import com.pribenix.streamit.model.Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player screen (TvViewActivity), opened as the app opens it: a row tap or the slider's play button. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Path prefix the request log puts in front of every endpoint; expected entries are written as
     * method, a space, API plus endpoint, then a trailing space before any body.
     */
    private static final String API = "/owner/streamIt/public/api/v1";
    /**
     * A free channel in category 4 rated 3.5. Tests build variants by string replacement, so the
     * substrings "\"id\":1" and "News One" must stay exactly as written.
     */
    private static final String NEWS = """
            {"id":1,"name":"News One","image":"n1.png","cat_id":4,"content_type":"channel",
             "url":"http://media.example/n1.m3u8","cntry_id":2,"view_count":10,"description":"All news",
             "tv_cat_name":"News","subscription":"free","ratings":3.5}""";
    /**
     * A free video in category 5 with a price for the purchase dialog. Variants replace
     * "\"id\":9", "Film Nine" or "\"free\"", so each of those must appear only once in this text.
     */
    private static final String FILM = """
            {"id":9,"name":"Film Nine","image":"f9.png","cat_id":5,"content_type":"video",
             "url":"http://media.example/f9.mp4","cntry_id":2,"view_count":3,"description":"A film",
             "video_cat_name":"Drama","subscription":"free","ratings":4.0,"prdct_price":"1.99","prdct_key":"film9"}""";

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    /**
     * Reset in setUp so that answers and logged requests from an earlier test cannot satisfy or
     * confuse the checks of a later one.
     */
    private final TestPanel panel = TestPanel.get();

    @Before
    public void setUp() {
        panel.reset();
        prefs = app.getSharedPreferences("mypref", 0);
        // commit() writes synchronously, so the cleared file is in place before any activity of
        // the test reads it.
        prefs.edit().clear().commit();
    }

    private static Content.Datum item(String json) {
        // Builds one item from JSON with Gson, the same encoding the preference lists use.
        return new Gson().fromJson(json, Content.Datum.class);
    }

    private List<Content.Datum> list(String key) {
        // getString returns null for a missing key and Gson turns a null string into null, so the
        // fallback below lets callers index or call isEmpty without a null check.
        List<Content.Datum> list = new Gson().fromJson(prefs.getString(key, null),
                new TypeToken<ArrayList<Content.Datum>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The rows of a related list, laid out inside a started activity as the app shows them. */
    private RecyclerView rows(Content.Datum... items) {
        // The adapter needs a real activity; setup() takes it through resume so its content view
        // can be measured and laid out.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(host);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets its own mutable copy of the items.
        recyclerView.setAdapter(new TvViewRelatetCommonAdapterList(host, new ArrayList<>(Arrays.asList(items))));
        host.setContentView(recyclerView);
        // Without an explicit measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        layout(recyclerView);
        return recyclerView;
    }

    private static void layout(View view) {
        // A tall, fixed size lets several rows be bound at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Taps the first row and starts the player with the intent the row sent. */
    private TvViewActivity open(RecyclerView rows) {
        // The next started activity on the application shadow is the intent this click launched.
        // If the click started nothing it is null, and start() then fails.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return start(shadowOf(app).getNextStartedActivity());
    }

    private TvViewActivity open(String json) {
        return open(rows(item(json)));
    }

    private static TvViewActivity start(Intent intent) {
        // Fails here if the row opened some other screen, before any activity is built.
        assertEquals(TvViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so everything the player does synchronously on
        // opening is done when this returns; work that waits on the panel still needs
        // TestPanel.await.
        return Robolectric.buildActivity(TvViewActivity.class, intent).setup().get();
    }

    private static String text(Object owner, int id) {
        // Dialog and activity share no type with findViewById, hence the cast chosen by the
        // owner's class.
        View view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((AppCompatActivity) owner).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static VideoView video(TvViewActivity activity) {
        return activity.findViewById(R.id.tvViewVideoView);
    }

    @Test
    public void aTappedChannelShowsItsDetailsPlaysItsUrlAndIsMarkedLive() {
        TvViewActivity activity = open(NEWS);

        assertEquals("News One", text(activity, R.id.tvViewTitle));
        assertEquals("News", text(activity, R.id.tvViewCategory));
        assertEquals("All news", text(activity, R.id.tvViewDescription));
        // The label is the ratings field with a prefix: 3.5 from NEWS becomes "Rating: 3.5".
        assertEquals("Rating: 3.5", text(activity, R.id.tvViewRating));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvViewLive).getVisibility());
        ImageView poster = activity.findViewById(R.id.tvViewPosterImage);
        assertEquals(R.drawable.ic_strem_it_placemant, shadowOf(poster.getDrawable()).getCreatedFromResId());
        assertEquals("http://media.example/n1.m3u8", shadowOf(video(activity)).getVideoURIString());
        // A free channel plays straight away, with no purchase dialog in between.
        assertTrue(video(activity).isPlaying());
    }

    @Test
    public void theSliderFetchesTheVideoOrChannelByIdShowsItAndMovesItToTheEndOfRecent() {
        // Recent starts as film (9) then news (1); opening the film must move it to the end,
        // giving 1, 9.
        prefs.edit().putString("recent", "[" + FILM + "," + NEWS + "]").commit();
        panel.answer("/video/video-show/9", "{\"data\":[" + FILM + "]}")
                .answer("/channel/channel-show/1", "{\"data\":[" + NEWS + "]}");

        // As the slider's play button sends them: every id as text, the unused one as "null".
        Intent intent = new Intent(app, TvViewActivity.class).putExtra("stID", "3")
                .putExtra("slider_type", "video").putExtra("channel_id", "null").putExtra("video_id", "9");
        TvViewActivity film = start(intent);
        // The slider path fetches the item by id, so the title only appears once the panel has
        // answered.
        TestPanel.await(() -> "Film Nine".equals(text(film, R.id.tvViewTitle)));
        assertEquals("Drama", text(film, R.id.tvViewCategory));
        assertEquals(View.GONE, film.findViewById(R.id.tvViewLive).getVisibility());
        assertTrue(video(film).isPlaying());
        assertEquals("http://media.example/f9.mp4", shadowOf(video(film)).getVideoURIString());
        List<Content.Datum> recent = list("recent");
        assertEquals(Arrays.asList(1, 9), Arrays.asList(recent.get(0).id, recent.get(1).id));

        // The same intent switched to the channel type; opening news moves id 1 to the end,
        // leaving 9 first.
        TvViewActivity news = start(intent.putExtra("slider_type", "tvChannel").putExtra("channel_id", "1")
                .putExtra("video_id", "null"));
        TestPanel.await(() -> "News One".equals(text(news, R.id.tvViewTitle)));
        assertEquals(View.VISIBLE, news.findViewById(R.id.tvViewLive).getVisibility());
        assertEquals(9, list("recent").get(0).id);
    }

    @Test
    public void relatedItemsAreTheOthersOfTheSameCategoryAndEachOpensThePlayer() {
        // A second channel in the same category 4, made by changing only id and name.
        String other = NEWS.replace("\"id\":1", "\"id\":2").replace("News One", "News Two");
        panel.answer("/channel/catbyid/4", "{\"data\":[" + NEWS + "," + other + "]}")
                .answer("/video/catbyid/5", "{\"data\":[" + FILM + "]}");

        TvViewActivity activity = open(NEWS);
        RecyclerView related = activity.findViewById(R.id.tvViewRelatedRecyclerView);
        TestPanel.await(() -> related.getAdapter() != null);
        layout(related);
        // The category answer holds two channels but one row is shown, so the open item is left
        // out of its own related list.
        assertEquals(1, related.getAdapter().getItemCount());
        TextView title = related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.streamItViewTitle);
        assertEquals("News Two", title.getText().toString());

        // Taps the first related row, which must start the player for that item.
        TvViewActivity next = open(related);
        assertEquals("News Two", text(next, R.id.tvViewTitle));

        // A video's related items come from the videos of its category.
        TvViewActivity film = open(FILM);
        RecyclerView filmRelated = film.findViewById(R.id.tvViewRelatedRecyclerView);
        TestPanel.await(() -> filmRelated.getAdapter() != null);
        // Category 5 holds only the film itself, so its list is empty; the logged request still
        // shows videos are looked up by their cat_id.
        assertEquals(0, filmRelated.getAdapter().getItemCount());
        assertTrue(panel.requests.contains("GET " + API + "/video/catbyid/5 "));
    }

    @Test
    public void openingAnItemSendsTheViewCountOfItsTypeAndId() {
        open(FILM);
        open(NEWS);
        // View counts are sent in the background, so this waits for both POSTs; the paths carry
        // the type, then the id.
        TestPanel.await(() -> panel.requests.stream().filter(r -> r.endsWith("/viewcount ")).count() == 2);
        assertTrue(panel.requests.contains("POST " + API + "/video/9/viewcount "));
        assertTrue(panel.requests.contains("POST " + API + "/channel/1/viewcount "));
    }

    @Test
    public void aPaidOrRentItemIsLockedBehindThePremiumDialogUntilPurchased() {
        // Only the subscription field changes from "free" to "paid", so the lock depends on that
        // field alone.
        TvViewActivity activity = open(FILM.replace("\"free\"", "\"paid\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Film Nine", text(dialog, R.id.containName));
        assertEquals("1.99", text(dialog, R.id.contain_priceP));
        assertFalse(video(activity).isPlaying());
        // While locked no URI is set at all, so the item is not merely paused.
        assertNull(shadowOf(video(activity)).getVideoURIString());

        // Buying the single item or premium goes to billing, which answers unpaid: still locked.
        prefs.edit().putString("app_subscription_key", "monthly").commit();
        for (int buy : new int[]{R.id.btn_single_item, R.id.btn_premium_product}) {
            // Cleared so each check sees only the toast from this click.
            ShadowToast.reset();
            dialog.findViewById(buy).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Billing is not available"));
            assertFalse(video(activity).isPlaying());
            assertFalse(prefs.getBoolean("purchased", false));
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("monthly"));

        // The premium button leaves for the main screen with the "premium" extra and dismisses the
        // dialog.
        dialog.findViewById(R.id.btn_premium).performClick();
        Intent premium = shadowOf(app).getNextStartedActivity();
        assertEquals(TvMainActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("premium", premium.getStringExtra("premium"));
        assertFalse(dialog.isShowing());

        TvViewActivity rent = open(FILM.replace("\"free\"", "\"rent\""));
        // A rented item also raises a fresh dialog, so it is locked the same way.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(video(rent).isPlaying());

        prefs.edit().putBoolean("purchased", true).commit();
        Dialog last = ShadowDialog.getLatestDialog();
        TvViewActivity bought = open(FILM.replace("\"free\"", "\"paid\""));
        // With "purchased" set, no new dialog appears (the latest is unchanged) and the paid item
        // plays.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(video(bought).isPlaying());
    }

    @Test
    public void theRatingDialogSendsTheItemsIdAndStarsAndShowsThePanelsAnswer() {
        // The answer carries a message and a new average that differs from the stars sent.
        panel.answer("/addRating", "{\"message\":\"Thanks for rating\",\"ratings\":4.5}");
        TvViewActivity activity = open(FILM);

        activity.findViewById(R.id.tvViewRateButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(5);
        dialog.findViewById(R.id.rate_us_btn).performClick();

        // The label shows the panel's 4.5, not the 5 stars sent.
        TestPanel.await(() -> "Rating: 4.5".equals(text(activity, R.id.tvViewRating)));
        assertEquals("Thanks for rating (4.5)", ShadowToast.getTextOfLatestToast());
        // orElseThrow fails the test if no rating request was logged.
        String sent = panel.requests.stream().filter(r -> r.startsWith("POST " + API + "/addRating "))
                .findFirst().orElseThrow();
        // The id goes as the text "9" and the stars as the float 5.0; the request text is passed
        // as the assertion message so a failure shows what was sent.
        assertTrue(sent, sent.contains("\"item_id\":\"9\"") && sent.contains("\"ratings\":5.0"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void relatedRowHeartsKeepThePlayersFavouriteShowTheirOwnItemAndAStaleFullHeartReturns() throws Exception {
        String eight = FILM.replace("\"id\":9", "\"id\":8").replace("Film Nine", "Film Eight");
        String seven = FILM.replace("\"id\":9", "\"id\":7").replace("Film Nine", "Film Seven");
        // Film 9 is the open item and is left out, so related position 0 is Film Eight and
        // position 1 is Film Seven.
        panel.answer("/video/catbyid/5", "{\"data\":[" + FILM + "," + eight + "," + seven + "]}");
        TvViewActivity film = open(FILM);
        RecyclerView related = film.findViewById(R.id.tvViewRelatedRecyclerView);
        TestPanel.await(() -> related.getAdapter() != null);
        layout(related);
        View eightRow = related.findViewHolderForAdapterPosition(0).itemView;
        film.findViewById(R.id.tvViewFavoriteNull).performClick(); // the player's heart: Film Nine
        eightRow.findViewById(R.id.favorite_null_adapter).performClick(); // a related row's heart: Film Eight
        // tes keeps items in the order they were added: the player's 9, then the row's 8.
        assertEquals(Arrays.asList(9, 8), ids("tes"));

        RecyclerView.Adapter adapter = related.getAdapter();
        // A second holder, bound by hand, stands for a recycled card.
        RecyclerView.ViewHolder card = adapter.createViewHolder(related, 0);
        adapter.bindViewHolder(card, 0);
        adapter.bindViewHolder(card, 1); // the card recycled for Film Seven
        // Bound to Film Seven, which is not a favourite, the card shows the empty heart, so the
        // heart follows the bound item and not the holder.
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.favorite_null_adapter).getVisibility());
        adapter.bindViewHolder(card, 0); // Film Eight again, full heart
        // Removes Film Eight through the laid-out row, while the hand-bound card keeps the full
        // heart it was last bound with.
        eightRow.findViewById(R.id.favorite_full_adapter).performClick();
        TestPanel.tapWithinFiveSeconds(card.itemView.findViewById(R.id.favorite_full_adapter)); // still full, as bound before
        // Tapping that stale full heart neither adds Film Eight back nor removes the player's 9.
        assertEquals(Arrays.asList(9), ids("tes"));
    }

    private List<Integer> ids(String key) {
        // Reduces a stored list to its ids, in stored order, for order checks.
        List<Integer> ids = new ArrayList<>();
        list(key).forEach(d -> ids.add(d.id));
        return ids;
    }

    @Test
    public void theFavouriteToggleAddsAndRemovesTheItemInTesAsTheRowsSeeIt() {
        TvViewActivity activity = open(FILM);
        View add = activity.findViewById(R.id.tvViewFavoriteNull);
        View remove = activity.findViewById(R.id.tvViewFavoriteFull);
        assertEquals(View.VISIBLE, add.getVisibility());

        // Adding swaps the hearts: full shown, empty hidden.
        add.performClick();
        assertEquals(9, list("tes").get(0).id);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(View.GONE, add.getVisibility());
        // A row of the same item now shows the full heart, and the player opened again too.
        RecyclerView rows = rows(item(FILM));
        View rowHeart = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite_full_adapter);
        assertEquals(View.VISIBLE, rowHeart.getVisibility());
        TvViewActivity again = open(rows);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvViewFavoriteFull).getVisibility());

        again.findViewById(R.id.tvViewFavoriteFull).performClick();
        // Removing from the player empties tes and brings the empty heart back.
        assertTrue(list("tes").isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvViewFavoriteNull).getVisibility());
    }
}
