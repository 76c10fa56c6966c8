/*
 * Declares Retrofit GET endpoints, one path per social platform, each sending its single string
 * argument as the "url" query parameter. Each method returns an unexecuted Call whose body is
 * converted to that platform's own response type. The Retrofit instance that creates this
 * interface supplies the base URL and converter.
 */
package interfaces;

import pojo.FacebookPojo;
import pojo.FlickrPojo;
import pojo.InstaPojo;
import pojo.LoopPojo;
import pojo.TumblrPojo;
import pojo.TwitterPojo;
import pojo.YoutubePojo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestInterface {

    @GET("facebook")
    Call<FacebookPojo> getFacebookResponse(@Query("url") String param);

    @GET("twitter")
    Call<TwitterPojo> getTwitterResponse(@Query("url") String param);

    @GET("youtube")
    Call<YoutubePojo> getYoutubeResponse(@Query("url") String param);

    @GET("instagram")
    Call<InstaPojo> getInstaResponse(@Query("url") String param);

    @GET("tumblr")
    Call<TumblrPojo> getTumblrResponse(@Query("url") String param);

    @GET("flickr")
    Call<FlickrPojo> getFlickrResponse(@Query("url") String param);

    @GET("loop")
    Call<LoopPojo> getLoopResponse(@Query("url") String param);
}
