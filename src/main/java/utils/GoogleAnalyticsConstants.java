/*
 * Holds a flat set of public static final String values, one per tracked screen, section or user
 * action, that other classes read by field name; it has no methods or state beyond these
 * constants. Because every field is a compile-time constant, the Java compiler copies each value
 * into the classes that use it, so a changed value only reaches callers once they are recompiled
 * too.
 */
package utils;

/**
 * Here we have constant event names, which are used for analytics
 */
public class GoogleAnalyticsConstants {

    /**
     * Values follow no single format: some use underscores, some spaces, and letter case varies,
     * so a value must be copied exactly rather than rebuilt from the field name.
     */
    public static final String ABOUT_US = "About_Us";
    public static final String ANDROID_PAR_AAJTAK = "Android_par_aajtak";
    public static final String APP_HEADER_LIST = "App_Header_List";
    /**
     * ARTICLE_DETAIL and STORY_DETAIL hold the same text, so code comparing values cannot tell
     * which of the two fields produced it; changing one without the other splits them into two
     * distinct names.
     */
    public static final String ARTICLE_DETAIL = "article_detail";
    public static final String AUTHOR_PAGE = "Author_Page";
    public static final String BOOKMARK = "Bookmark";
    /**
     * BOOKMARK_REMOVED and BOOKMARK_ADDED are lower case with a space, unlike BOOKMARK and
     * BOOKMARK_CLICKED, and Java string comparison is case sensitive, so these count as unrelated
     * values.
     */
    public static final String BOOKMARK_REMOVED = "bookmark removed";
    public static final String BOOKMARK_ADDED = "bookmark added";
    public static final String CATEGORY_PAGE = "Category_Page";
    public static final String CHANNEL_CLICKED = "channel_clicked";
    /**
     * The field name CLICK does not match its value, which carries an extra prefix before the word
     * click; find uses of this field by name rather than by searching for the text.
     */
    public static final String CLICK = "mobivista_click";
    public static final String CLOSE_BUTTON = "Close button";
    public static final String COMMENTS = "Comments";
    public static final String DESH = "Desh";
    public static final String DUNIYA = "Duniya";
    public static final String DYNAMIC_SPLASH = "dynamic_splash_image";
    public static final String EMAIL = "email";
    public static final String EVENT_CAMP_CLICKED = "Event_camp_clicked";
    public static final String EXCLUSIVE = "exclusive";
    public static final String EXIT = "Exit";
    public static final String FACEBOOK_SHARE = "Facebook Share";
    public static final String FAQ = "FAQ";
    /**
     * The FAVOURITE_ fields and the FAVORITE fields are spelled differently in both name and
     * value, and the first pair uses spaced text while the button pair uses underscores.
     */
    public static final String FAVOURITE_ADD = "Favourite Added";
    public static final String FAVOURITE_REMOVED = "Favourite Removed";
    public static final String FAVORITE = "Favorite";
    public static final String FAVORITE_ADD_BUTTON = "Favorite_add_button";
    public static final String FAVORITE_REMOVE_BUTTON = "Favorite_remove_button";
    public static final String FEATURE_PHOTO = "Feature_photo";
    public static final String FEEDBACK = "Feedback";
    public static final String FONT_INCREASE = "Font Increase";
    public static final String FOOTER = "Footer";
    public static final String HOME = "Home";
    public static final String HOME_PAGE = "Home_Page";
    public static final String INTERVIEW = "Interview";
    public static final String JARUR_DEKHE = "Jarur_dekhe";
    public static final String KAROBAR = "Karobar";
    public static final String KARYAKARAM = "Karyakaram";
    public static final String KHEL = "Khel";
    /**
     * LIVE_TV's value describes a click although its field name does not, unlike the other
     * _CLICKED fields whose names say so.
     */
    public static final String LIVE_TV = "Live TV Clicked";
    public static final String MAHANAGAR = "mahanagar";
    public static final String MANORANJAN = "Manoranjan";
    public static final String NEXT_STORY = "Next Story";
    /**
     * Each notification setting has an ON and an OFF field whose values differ only in that final
     * suffix; NOTIFICATIONS_OFF and NOTIFICATIONS_ON use a space where the per-category pairs use
     * underscores.
     */
    public static final String NOTIFICATIONS_ALL_CATEGORIES_OFF = "notifications_all_categories_OFF";
    public static final String NOTIFICATIONS_ALL_CATEGORIES_ON = "notifications_all_categories_ON";
    public static final String NOTIFICATIONS_BREAKING_NEWS_OFF = "notifications_breaking_news_OFF";
    public static final String NOTIFICATIONS_BREAKING_NEWS_ON = "notifications_breaking_news_ON";
    public static final String NOTIFICATIONS_OFF = "notifications OFF";
    public static final String NOTIFICATIONS_ON = "notifications ON";
    public static final String NOTIFICATIONS_SILENT_HOURS_OFF = "notifications_silent_hours_OFF";
    public static final String NOTIFICATIONS_SILENT_HOURS_ON = "notifications_silent_hours_ON";
    public static final String NOTIFICATIONS_SOUND_OFF = "notifications_sound_OFF";
    public static final String NOTIFICATIONS_SOUND_ON = "notifications_sound_ON";
    public static final String NOTIFICATION_SETTINGS = "Notification_Settings";
    public static final String OFFLINE_ADD = "Offline Saved";
    public static final String OFFLINE_CLICKED = "Offline clicked";
    public static final String OFFLINE_REMOVED = "Offline Removed";
    public static final String OPENED_BREAKING_NEWS = "Breaking News Clicked";
    public static final String PAUSE_SLIDE = "Pause Slide";
    public static final String PHOTO = "Photo";
    public static final String PHOTO_DETAIL = "Photo_Detail";
    public static final String PHOTO_LIST = "Photo List";
    public static final String PHOTO_LIST_TABS = "Photo_List_Tabs";
    public static final String PLAY_SLIDE = "Play Slide";
    public static final String PLAYLIST = "Playlist";
    public static final String PLAYLIST_ADDED = "Playlist Added";
    public static final String PLAYLIST_REMOVED = "Playlist Removed";
    public static final String PLAYLIST_SAVED = "Playlist saved";
    public static final String POLITICAL_NEWS = "political_news";
    public static final String POPUP = "Popup";
    public static final String POPULAR = "Popular";
    public static final String PRIVACY_POLICY = "Privacy_Policy";
    public static final String PREV_STORY = "Prev Story";
    public static final String RATE_APP = "rate_app";
    public static final String RELATIONSHIP = "Relationship";
    public static final String SECTION = "Section";
    public static final String SECTION_PHOTO_TABS = "Section_photo_list_Tabs";
    public static final String SECTION_STORY_LIST = "Section_story_list";
    public static final String SECTION_STORY_TABS = "Section_story_list_Tabs";
    public static final String SECTION_VIDEO_TABS = "Section_video_list_Tabs";
    public static final String SETTINGS = "Settings";
    public static final String SHARE = "share";
    public static final String SHARE_APP = "share_app";
    public static final String SKIP = "Skip";
    public static final String SLIDESHOW_PAUSE = "Slide show pause";
    public static final String SLIDESHOW_PLAY = "Slide show play";
    public static final String SO_SORRY = "so_sorry";
    public static final String SPLASH_SCREEN = "splash_screen";
    public static final String STATIC_SPLASH = "default_splash_image";
    public static final String STORY_DETAIL = "article_detail";
    public static final String SUBSCRIBE = "Subscribe";
    public static final String TAG_CLICKED = "Tag clicked";
    public static final String TAG_PAGE = "Tag_page";
    public static final String TAZA_KHABAR = "Taza Khabar";
    public static final String TERMS = "Terms";
    public static final String TERMS_OF_SERVICE = "Terms_Of_Service";
    /**
     * PROGRAM_LIST and PROGRAM_HEAD_CLICKED spell the word in their values differently from
     * KARYAKARAM and KARYAKARAM_CLICKED, and PROGRAM_HEAD_CLICKED uses hyphens, so a text search
     * for one spelling misses the others.
     */
    public static final String PROGRAM_LIST = "Karyakram List";
    public static final String SPLASH_LOADED = "splash_image_loaded";
    public static final String UPDATE = "Update";
    public static final String VIDEO = "Video";
    public static final String VIDEO_DETAIL = "Video Detail";
    public static final String VIDEO_LIST = "Video List";
    public static final String VIDEO_LIST_TABS = "Video_List_Tabs";
    public static final String VIDEO_PLAY = "Video Play";
    public static final String PHOTO_SWIPE = "photo swipe";
    public static final String CANCEL = "Cancel";
    public static final String NEXT_VIDEO = "Next Video";
    public static final String PREV_VIDEO = "Prev Video";
    public static final String HORIZONTAL_MENU = "Horizontal_Menu";
    public static final String PHOTO_GALLERY_SWIPE = "photo_gallery_swipe";
    /**
     * SPLASH_SCREEN_CAPS differs from SPLASH_SCREEN only by letter case, which makes them two
     * distinct values under Java's case-sensitive equals.
     */
    public static final String SPLASH_SCREEN_CAPS = "Splash_Screen";
    public static final String WHEN_SPLASH_OPENS = "When splash screen opens";
    public static final String HAMBURGER = "HAMBURGER";
    public static final String BOOKMARK_CLICKED = "Bookmark clicked";
    public static final String COSMOPOLITAN_ICON_CLICKED = "Cosmopolitan Icon clicked";
    public static final String SEARCH_ICON_CLICKED = "search icon clicked";
    public static final String OFFLINE_ICON_CLICKED = "offline icon clicked";
    public static final String LEFT_NAVIGATION = "Left Navigation opened";
    public static final String COMMENT_ICON_CLICKED = "Comment icon clicked";
    public static final String LOGO_CLICKED = "Logo_clicked";
    public static final String SHARE_ICON_CLICKED = "share icon clicked";
    public static final String FOLLOW_US_CLICKED = "Follow us clicked";
    /**
     * ABOUT_US_CLICKED is lower case with spaces while ABOUT_US uses capitalised words joined by
     * an underscore, so the two share no common prefix for matching.
     */
    public static final String ABOUT_US_CLICKED = "about us clicked";
    public static final String HAMBURGER_CLICKED = "Hamburger clicked";
    public static final String TRAY_ICON_CLICKED = "Tray Icon clicked";
    public static final String TRAY_CLICKED = "Tray clicked";
    public static final String BACK_CLICKED = "Back clicked";
    public static final String SETTINGS_CLICKED = "settings clicked";
    public static final String SMILEY_ICON_CLICKED = "smiley icon clicked";
    public static final String STORY_DETAIL_CLICKED = "Story Detail Clicked";
    public static final String VIDEO_DETAIL_CLICKED = "Video Detail Clicked";
    public static final String PHOTO_DETAIL_CLICKED = "Photo Detail Clicked";
    public static final String NEWS_CLICKED = "News clicked";
    public static final String KARYAKARAM_CLICKED = "Karyakaram Clicked";
    public static final String SEARCH_CLICKED = "Search clicked";
    public static final String SUBSCRIBE_CLICKED = "Subscribe clicked";
    public static final String OFFLINE_DWNLD = "Offline_Dwnld";
    public static final String OFFLINE = "Offline";
    public static final String SHARE_CLICKED = "Share clicked";
    public static final String SHARE_APP_CLICKED = "Share app clicked";
    public static final String SEARCH_PAGE = "Search_Page";
    public static final String PROGRAM_HEAD_CLICKED = "Karyakram-title-clicked";
    /**
     * NOT_HUB and NOTIFICATION_HUB share only the trailing word in their values and are unrelated
     * strings as far as this class goes.
     */
    public static final String NOT_HUB = "Not_hub";
    public static final String PROGRAM_DETAILS = "programme Details";
    public static final String CARAOUSAL_NEWS_CLICKED = "caraousal news clicked";
    public static final String MORE_SHARE = "More Share";
    public static final String WHATSAPP_SHARE = "Whatsapp Share";
    public static final String SEARCH_RESULT_PAGE = "Search_Result_Page";
    /**
     * NEWS_DETAILS, VIDEO_DETAILS and PHOTO_DETAILS are plural forms separate from VIDEO_DETAIL
     * and PHOTO_DETAIL; VIDEO_DETAILS uses a space while PHOTO_DETAILS uses an underscore,
     * matching the style of their singular counterparts.
     */
    public static final String NEWS_DETAILS = "News Details";
    public static final String VIDEO_DETAILS = "Video Details";
    public static final String NOTIFICATION_HUB = "Notification_hub";
    public static final String PHOTO_DETAILS = "Photo_Details";

    /**
     * Like every field here, TOP_HEADER is public and final, so callers can read it but never
     * reassign it; a new constant is added as another field of the same form.
     */
    public static final String TOP_HEADER = "Top_Header";
}
