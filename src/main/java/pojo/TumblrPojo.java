package pojo;

/**
 * Embed response of RequestInterface.getTumblrResponse.
 */
public class TumblrPojo extends EmbedPojo {
}
