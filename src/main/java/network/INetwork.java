/*
 * Callback-style interface over the feed endpoints. Each method takes its request strings and a
 * CosmopolitanCallBack typed to the response. It returns nothing and delivers the result later
 * through the callback. RestClient implements it by enqueueing the matching APICall request. Names
 * mostly mirror APICall, but some map to differently named calls, for example getPhotoTagContent
 * to getTagPhotoContent and getCategoryContent to getCategory.
 */
package network;

import author_detail.AuthorData;

import callback.CosmopolitanCallBack;

import categories.CategoryData;

import common.adv.AdvConfigResponse;

import home.HamburgerData;
import home.HomeData;
import home.HorizontalMenuData;

import photo_detail.PhotoData;

import search_detail.SearchData;

import story_detail.StoryData;

import tag.TagData;

public interface INetwork {

    /**
     * Takes no request arguments; only the callback is supplied.
     */
    void getHamburger(CosmopolitanCallBack<HamburgerData> callBack);

    /**
     * param is the page value sent as the "page" query.
     */
    void getHomeContent(String param, CosmopolitanCallBack<HomeData> callBack);

    void getStoryContent(String param, CosmopolitanCallBack<StoryData> callBack);

    /**
     * param is the request address itself, not an id.
     */
    void getStaticStoryContent(String param, CosmopolitanCallBack<StoryData> callBack);

    void getPhotoContent(String param, CosmopolitanCallBack<PhotoData> callBack);

    /**
     * param is the category path segment and page is the page query.
     */
    void getListingContent(String param, String page, CosmopolitanCallBack<CategoryData> callBack);

    /**
     * param is the author id; pageParam selects the page.
     */
    void getAuthorContent(String param, String pageParam, CosmopolitanCallBack<AuthorData> callBack);

    /**
     * param is the search key; pageParam selects the page.
     */
    void getSearchContent(String param, String pageParam, CosmopolitanCallBack<SearchData> callBack);

    void getTagContent(String param, String pageParam, CosmopolitanCallBack<TagData> callBack);

    void getAdvData(CosmopolitanCallBack<AdvConfigResponse> callBack);

    void getAuthorStoryContent(String param, String pageParam, CosmopolitanCallBack<AuthorData> callBack);

    void getStorySearchContent(String param, String pageParam, CosmopolitanCallBack<SearchData> callBack);

    void getStoryTagContent(String param, String pageParam, CosmopolitanCallBack<TagData> callBack);

    void getStoryHomeContent(String param, CosmopolitanCallBack<HomeData> callBack);

    void getPhotoHomeContent(String param, CosmopolitanCallBack<HomeData> callBack);

    void getPhotoSearchContent(String param, String pageParam, CosmopolitanCallBack<SearchData> callBack);

    void getHorizontalMenuContent(CosmopolitanCallBack<HorizontalMenuData> callBack);

    void getCategoryContent(String param, String pageParam, CosmopolitanCallBack<CategoryData> callBack);

    void getCategoryListing(String param, String pageParam, CosmopolitanCallBack<CategoryData> callBack);

    /**
     * Same author request shape as getAuthorContent, reached through a separate APICall method.
     */
    void getPhotoAuthorContent(String param,String pageParam, CosmopolitanCallBack<AuthorData> callBack);

    void getPhotoTagContent(String param, String pageParam, CosmopolitanCallBack<TagData> callBack);
}
