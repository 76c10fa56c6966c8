package pojo;

/**
 * Embed response of RequestInterface.getInstaResponse.
 */
public class InstaPojo extends EmbedPojo {
}
