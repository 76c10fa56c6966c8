package pojo;

/**
 * Embed response of RequestInterface.getTwitterResponse.
 */
public class TwitterPojo extends EmbedPojo {
}
