package pojo;

/**
 * Embed response of RequestInterface.getYoutubeResponse.
 */
public class YoutubePojo extends EmbedPojo {
}
