/*
 * Singleton implementation of INetwork. It builds one Retrofit-backed APICall with Gson
 * conversion, a custom OkHttp client and main-thread callback delivery. Each interface method
 * makes the matching APICall request, wraps the caller's callback in a NetWorkCallBack and
 * enqueues it asynchronously. resetClient drops the instance, so the next getInstance builds a
 * fresh client.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import author_detail.AuthorData;

import callback.CosmopolitanCallBack;
import callback.NetWorkCallBack;

import categories.CategoryData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import common.adv.AdvConfigResponse;

import home.HamburgerData;
import home.HomeData;
import home.HorizontalMenuData;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import photo_detail.PhotoData;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import search_detail.SearchData;

import story_detail.StoryData;

import tag.TagData;

public class RestClient implements INetwork {

    /**
     * Retrofit proxy created once in the constructor and shared by every request method.
     */
    private APICall iNetworkDivum;
    private static RestClient restClient;

    /**
     * Creates the instance on the first call and returns that same instance until resetClient is
     * called.
     */
    public static RestClient getInstance() {
        if (restClient == null)
            restClient = new RestClient();
        return restClient;
    }

    private RestClient() {
        // Parses date fields written like yyyy-MM-ddTHH:mm:ss followed by a numeric zone offset
        // such as +0530.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("feed.base.url", "https://api.example/appapi/feed/"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        iNetworkDivum = retrofit.create(APICall.class);

    }

    public static void resetClient() {
        // Only the static reference is cleared; callers holding the old instance keep using it.
        restClient = null;
    }

    /* Creates and returns Okhttpclient instance with attached interceptor */
    private OkHttpClient getClient() {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request newRequest = request.newBuilder()
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(newRequest);
                    }
                })
                .readTimeout(180, TimeUnit.SECONDS)
                .connectTimeout(180, TimeUnit.SECONDS)
                .cache(null)
                .build();
        return okClient;
    }

    @Override
    public void getHamburger(CosmopolitanCallBack<HamburgerData> callBack) {
        // Enqueueing is asynchronous: the method returns at once, and NetWorkCallBack later passes
        // the outcome to callBack.
        iNetworkDivum.getHamburger().enqueue(new NetWorkCallBack<>(callBack));

    }

    @Override
    public void getHomeContent(String param, CosmopolitanCallBack<HomeData> callBack) {
        iNetworkDivum.getHomeContent(param).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getStoryContent(String param, CosmopolitanCallBack<StoryData> callBack) {
        iNetworkDivum.getStoryContent(param).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getStaticStoryContent(String param, CosmopolitanCallBack<StoryData> callBack) {
        iNetworkDivum.getStaticStoryContent(param).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getPhotoContent(String param, CosmopolitanCallBack<PhotoData> callBack) {
        // The interface's getPhotoContent maps to APICall's lowercase getphotoContent.
        iNetworkDivum.getphotoContent(param).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getListingContent(String param, String page, CosmopolitanCallBack<CategoryData> callBack) {
        iNetworkDivum.getListingContent(param, page).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getAuthorContent(String param, String pageParam, CosmopolitanCallBack<AuthorData> callBack) {
        iNetworkDivum.getAuthorContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getSearchContent(String param, String pageParam, CosmopolitanCallBack<SearchData> callBack) {
        iNetworkDivum.getSearchContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getTagContent(String param, String pageParam, CosmopolitanCallBack<TagData> callBack) {
        iNetworkDivum.getTagContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getAdvData(CosmopolitanCallBack<AdvConfigResponse> callBack) {
        iNetworkDivum.getAdvData().enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getAuthorStoryContent(String param, String pageParam, CosmopolitanCallBack<AuthorData> callBack) {
        // Maps to getStoryAuthorContent, the story variant of the author endpoint.
        iNetworkDivum.getStoryAuthorContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getStorySearchContent(String param, String pageParam, CosmopolitanCallBack<SearchData> callBack) {
        iNetworkDivum.getStorySearchContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getPhotoSearchContent(String param, String pageParam, CosmopolitanCallBack<SearchData> callBack) {
        iNetworkDivum.getPhotoSearchContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getStoryTagContent(String param, String pageParam, CosmopolitanCallBack<TagData> callBack) {
        iNetworkDivum.getStoryTagContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getStoryHomeContent(String param, CosmopolitanCallBack<HomeData> callBack) {
        iNetworkDivum.getStoryHomeContent(param).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getPhotoHomeContent(String param, CosmopolitanCallBack<HomeData> callBack) {
        iNetworkDivum.getPhotoHomeContent(param).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getHorizontalMenuContent( CosmopolitanCallBack<HorizontalMenuData> callBack) {
        iNetworkDivum.getHorizontalMenuContent().enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getCategoryContent(String param, String pageParam, CosmopolitanCallBack<CategoryData> callBack) {
        // Maps to APICall.getCategory, which takes the same path and page as the listing calls.
        iNetworkDivum.getCategory(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getCategoryListing(String param, String pageParam, CosmopolitanCallBack<CategoryData> callBack) {
        iNetworkDivum.getCategoryList(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getPhotoAuthorContent(String param, String pageParam, CosmopolitanCallBack<AuthorData> callBack) {
        iNetworkDivum.getPhotoAuthorContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

    @Override
    public void getPhotoTagContent(String param, String pageParam, CosmopolitanCallBack<TagData> callBack) {
        // The interface name getPhotoTagContent maps to APICall's getTagPhotoContent.
        iNetworkDivum.getTagPhotoContent(param, pageParam).enqueue(new NetWorkCallBack<>(callBack));
    }

}
