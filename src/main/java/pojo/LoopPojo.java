package pojo;

/**
 * Embed response of RequestInterface.getLoopResponse.
 */
public class LoopPojo extends EmbedPojo {
}
