/*
 * Keys the push receiver reads from the notification's extra bundle.
 */
package push;

public interface NotiExtraDataKey
{
    String CATEGORY = "category";
    String TYPE = "type";
    String DEEPLINK_URL = "deep_link_url";
    String SHARE_URL= "share_url";
    String ID = "id";
}
