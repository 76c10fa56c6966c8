/*
 * Holds app-wide static values: keys, menu labels, link addresses, comment settings and list
 * names. Every class in the package can read them. A few fields are not final and act as
 * process-wide state: a notification key, a first-time flag, a story click counter and the shared
 * analytics tracker. A value written anywhere is seen by every reader, and each returns to its
 * starting value whenever the process restarts.
 */
package utils;

public class GlobalVar
{

    /**
     * Unlike the constants below, this key is not final, so it can be reassigned.
     */
    public static String FROM_NOTIFICATION ="isFromNotification";
    /**
     * Starts true each time the process starts.
     */
    public static boolean first_time_flag = true;
    /**
     * Counter starting at 0 in each process; as an int, it wraps to negative past 2147483647.
     */
    public static int story_click_count = 0;

    //    Key words as String
    public static final String GALLERY_STRING = "gallery";
    public static final String VIDEO_STRING = "video";
    public static final String STORY_STRING = "story";
    public static final String AUTHOR_STRING = "author";

    /**
     * Upper-case labels, kept apart from the lower-case content-type keywords above.
     */
    public static final String BOOKMARK = "BOOKMARK";
    public static final String SHARE_APP = "SHARE APP";
    public static final String SUBSCRIBE = "SUBSCRIBE";

    public static final String ABOUT_US = "http://www.publisher.example/about-us.php";
    public static final String PRIVACY_POLICY = "http://specials.publisher.example/common/privacypolicy/privacy.phtml";
    public static final String TERMS_OF_SERVICE = "http://specials.publisher.example/common/termsandconditions.phtml";
    public static final String SAVED_CONTENT = "SAVED CONTENT";
    public static final String SETTINGS = "SETTINGS";
    public static final String ABOUT_US_STRING = "ABOUT US";
    public static final String FOLLOW_US = "FOLLOW US";
    public static final String FACEBOOK_URL = "https://www.facebook.com/ExampleMagazine";
    public static final String GOOGLE_PLUS_URL = "https://plus.google.com/+examplemagazine/posts";
    public static final String INSTA_URL = "https://instagram.com/examplemagazine";
    public static final String PINTEREST_URL = "https://www.pinterest.com/examplemagazine/";
    public static final String TWITTER_URL = "https://twitter.com/examplemagazine";

    public static final String SUBSCRIPTION_URL = "http://subscriptions.publisher.example/subscriptions/magazine/magazine-offer.jsp";
    public static final String FEEDBACK = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=sf_link";

    //check connectivity constant
    public static final String NO_INTERNET_CHECK = "Please Check Internet";
    public static final String STATIC_BY = "By ";



    public static final String HOME_LIST_POS = "pos";


    /**
     * Null until some code assigns a tracker. The tracker's own methods return early when their
     * Tracker is null, but callers still have to check this field itself.
     */
    public static DivumGoogleAnalyticTracker analyticTracker = null;
    public static final String COMMENT_API_KEY = "YOUR_COMMENT_API_KEY";
    public static final String COMMENT_HOST = "magazine.example";


    /**
     * The two list names must stay different, or anything that uses them would read and write the
     * same entry for both lists.
     */
    public static final String FAVOURITE_LIST = "favourite_list";
    public static final String OFFLINE_LIST = "offline_list";


}
