package pojo;

/**
 * Embed response of RequestInterface.getFlickrResponse.
 */
public class FlickrPojo extends EmbedPojo {
}
