package setting;

import com.ralrito.cosmopolitan.R;

public class SettingData {
    /**
     * The three arrays are parallel: nameArray[i] pairs with drawableArray[i] and idArray[i]. All
     * three must keep the same length (7) and order.
     */
    public static String[] nameArray = {

            "Notification Settings",
            "Clear App Cache",
            "Rate App",
            "Share App",
            "Feedback",
            "Privacy Policy",
            "Terms Of Service"};

    public static Integer[] drawableArray = {


            R.drawable.ic_notification,
            R.drawable.ic_clear_app_cache,
            R.drawable.ic_rate_app,
            R.drawable.ic_share_app,
            R.drawable.ic_feed_back,
            R.drawable.ic_privacy_policy,
            R.drawable.terms_and_service};
    /**
     * Each id equals its index, so entry 3 is "Share App" with ic_share_app.
     */
    public static Integer[] idArray = {
            0,
            1,
            2,
            3,
            4,
            5,
            6
    };
}
