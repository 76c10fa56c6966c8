/*
 * Retrofit declaration of the feed API. Each method returns an unexecuted Call that is converted
 * to a response type for ads, menus, home, story, photo, category, author, search or tag content.
 * Paged endpoints take the page number as a string "page" query. Several methods declare the same
 * path and parameters under different names, so story and photo screens can keep their own entry
 * points.
 */
package network;

import author_detail.AuthorData;

import categories.CategoryData;

import common.adv.AdvConfigResponse;

import home.HamburgerData;
import home.HomeData;
import home.HorizontalMenuData;

import photo_detail.PhotoData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import search_detail.SearchData;

import story_detail.StoryData;

import tag.TagData;

public interface APICall {

    /**
     * Takes no parameters; the path alone selects the ad configuration.
     */
    @GET("adconfig_iphone")
    Call<AdvConfigResponse> getAdvData();

    @GET("hamburger_menu")
    Call<HamburgerData> getHamburger();

    @GET("home")
    Call<HomeData> getHomeContent(@Query("page") String param);

    @GET
    Call<StoryData> getStaticStoryContent(@Url String param);

    /**
     * The story is selected by the "id" query parameter alone; this endpoint has no page
     * parameter.
     */
    @GET("storydetail")
    Call<StoryData> getStoryContent(@Query("id") String param);

    @GET("photodetail")
    Call<PhotoData> getphotoContent(@Query("id") String param);

    /**
     * The first argument fills the {category} path segment, which Retrofit URL-encodes, and the
     * second is sent as "page".
     */
    @GET("category/{category}")
    Call<CategoryData> getListingContent(@Path("category") String path, @Query("page") String param);

    @GET("databyauthor")
    Call<AuthorData> getAuthorContent(@Query("id") String param, @Query("page") String pageParam);

    @GET("search")
    Call<SearchData> getSearchContent(@Query("key") String param, @Query("page") String pageParam);

    @GET("tag")
    Call<TagData> getTagContent(@Query("key") String param, @Query("page") String pageParam);

    /**
     * Same endpoint and parameters as getAuthorContent.
     */
    @GET("databyauthor")
    Call<AuthorData> getStoryAuthorContent(@Query("id") String param, @Query("page") String pageParam);

    @GET("search")
    Call<SearchData> getStorySearchContent(@Query("key") String param, @Query("page") String pageParam);

    @GET("tag")
    Call<TagData> getStoryTagContent(@Query("key") String param, @Query("page") String pageParam);

    @GET("home")
    Call<HomeData> getStoryHomeContent(@Query("page") String param);

    @GET("home")
    Call<HomeData> getPhotoHomeContent(@Query("page") String param);

    @GET("search")
    Call<SearchData> getPhotoSearchContent(@Query("key") String param, @Query("page") String pageParam);

    @GET("horizontal_menu")
    Call<HorizontalMenuData> getHorizontalMenuContent();

    /**
     * Same request shape as getListingContent; getCategoryList below repeats it again.
     */
    @GET("category/{category}")
    Call<CategoryData> getCategory(@Path("category") String param, @Query("page") String pageParam);

    @GET("category/{category}")
    Call<CategoryData> getCategoryList(@Path("category") String param, @Query("page") String pageParam);

    @GET("databyauthor")
    Call<AuthorData> getPhotoAuthorContent(@Query("id") String param, @Query("page") String pageParam);

    @GET("tag")
    Call<TagData> getTagPhotoContent(@Query("key") String param, @Query("page") String pageParam);
}
