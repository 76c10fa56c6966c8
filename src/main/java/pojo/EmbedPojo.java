/*
 * Shared body shape of the social-embed responses, nested as response, then data, then html, with
 * getters only.
 */
package pojo;

import common.CommonResponse;

/**
 * Body of a social-embed request: {"response":{"data":{"html":"..."}}}, the embed's HTML.
 */
public class EmbedPojo extends CommonResponse {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    /**
     * Declared directly in EmbedPojo, not inside ResponseBean, though it is the type of
     * response.data.
     */
    public static class DataBean {

        private String html;

        public String getHtml() {
            return html;
        }
    }
}
