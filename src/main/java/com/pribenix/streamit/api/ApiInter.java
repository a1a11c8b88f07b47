/*
 * Declares the Retrofit endpoints the app calls to fetch channels, videos, series, seasons,
 * episodes, categories, countries, sliders, home data, settings and ads, and to post tokens,
 * reports, ratings, feedback and view counts. Each method returns an unexecuted Call, so no
 * request is sent until the caller enqueues or executes it. Paths are built from Constant values
 * plus a literal suffix, and {id}-style segments are filled from the String arguments.
 */
package com.pribenix.streamit.api;

import com.pribenix.streamit.config.Constant;
import com.pribenix.streamit.model.Ads;
import com.pribenix.streamit.model.AllSeason;
import com.pribenix.streamit.model.AllSeasonActivtiyData;
import com.pribenix.streamit.model.Category;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.Country;
import com.pribenix.streamit.model.FeedBack;
import com.pribenix.streamit.model.HomeDataModel;
import com.pribenix.streamit.model.ItemReport;
import com.pribenix.streamit.model.RatingsFeadback;
import com.pribenix.streamit.model.Season;
import com.pribenix.streamit.model.Setting;
import com.pribenix.streamit.model.Slider;
import com.pribenix.streamit.model.SubmitRatings;
import com.pribenix.streamit.model.TokenModel;
import com.pribenix.streamit.model.UrlsList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every path starts with '/', so Retrofit resolves it against the host of the base URL its
 * instance is built with, not against any path inside that base URL.
 */
public interface ApiInter {

    @GET(Constant.TV_CHANNEL_URL)
    Call<Content> getTvChannel();

    @GET(Constant.SETTING_URL)
    Call<Setting> getSetting();

    @GET(Constant.ALL_SERIES)
    Call<AllSeasonActivtiyData> getSeries();

    @GET(Constant.ADS_URL)
    Call<Ads> getAds();

    /**
     * Example: getAllSeason("12") requests ALL_SEASON + "/12". Retrofit percent-encodes path
     * values, so an id containing '/' or a space does not add path segments.
     */
    @GET(Constant.ALL_SEASON+"/{id}")
    Call<AllSeason> getAllSeason(@Path("id") String id);

    @GET(Constant.ALL_ITEM_URL)
    Call<Content> getAllItem();

    @GET(Constant.ALL_EPISODE+"/{id}")
    Call<Season> getAllEpisode(@Path("id") String id);

    @GET(Constant.SLIDERS_PANEL_URL)
    Call<Slider> getSlider();

    @GET(Constant.HOME_PANEL_URL)
    Call<HomeDataModel> getHome();


    @GET(Constant.CATEGORY_PANEL_URL)
    Call<Category> getCategoryBody();

    @GET(Constant.CATEGORY_PANEL_URL)
    Call<Category> getVideoCategoryBody();


    @GET(Constant.VIDEO_CATEGORY_PANEL_URL)
    Call<Category> getVideoCategory();


    @GET(Constant.VIDEO_PANEL_URL + "/catbyid/{id}")
    Call<Content> getVideoInCategory(@Path("id") String id);

    @GET(Constant.VIDEO_PANEL_URL + "/cntrybyid/{id}")
    Call<Content> getVideoByCountryItem(@Path("id") String id);

    @GET(Constant.COUNTRY_ITEM_ITEM + "/cntrybyid/{countryID}")
    Call<Content> getCountryItem(@Path("countryID") String countryId);

    @GET(Constant.COUNTRY_PANEL_URL)
    Call<Country> getCountry();

    @GET(Constant.TV_CHANNEL_URL + "/catbyid/{id}")
    Call<Content> getTvInCategory(@Path("id") String id);

    @GET(Constant.TV_CHANNEL_URL + "/cntrybyid/{id}")
    Call<Content> getChannelByCountryItem(@Path("id") String id);

    @GET(Constant.VIDEO_PANEL_URL)
    Call<Content> getVideo();


    @GET(Constant.TV_CHANNEL_URL + "/channel-show/{id}")
    Call<Content> getSingleTvChanleBody(@Path("id") String id);


    @GET(Constant.VIDEO_PANEL_URL + "/video-show/{id}")
    Call<Content> getSingleVieoBody(@Path("id") String id);


    @GET(Constant.ALL_ITEM_URL + "/urlsByItem/{id}")
    Call<UrlsList> getUrlsList(@Path("id") String id);


    @POST(Constant.TOKEN)
    Call<TokenModel> postToken(@Body TokenModel token);


    @POST(Constant.REPORT_ITEM)
    Call<ItemReport> postReport(@Body ItemReport report);

    @POST(Constant.ADMIN_PANEL_PATH + "/addRating")
    Call<RatingsFeadback> postRating(@Body SubmitRatings ratings);

    @POST(Constant.ADMIN_PANEL_PATH + "/feedback")
    Call<FeedBack> postFeedBack(@Body FeedBack feedBack);

    /**
     * The key follows a literal 'search=' inside the last segment, so getChannalSearch("news")
     * requests SEARCH_ITEM + "/search=news". Spaces in the key arrive percent-encoded.
     */
    @GET(Constant.SEARCH_ITEM + "/search={searchkey}")
    Call<Content> getChannalSearch(@Path("searchkey") String searchkey);

    /**
     * The prefix is written out here instead of using ADMIN_PANEL_PATH. It equals that constant,
     * so any change to the constant must be repeated here. The response body is read as an untyped
     * Object.
     */
    @POST("/owner/streamIt/public/api/v1/{contenType}/{contanId}/viewcount")
    Call<Object> setPostViewCount(@Path("contenType") String contenType, @Path("contanId") String contanId);


}
