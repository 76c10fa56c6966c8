package pojo;

/**
 * Embed response of RequestInterface.getFacebookResponse.
 */
public class FacebookPojo extends EmbedPojo {
}
