/*
 * Holds one gallery response for the gallery screen: a single data object with the gallery's
 * fields and its list of photos. The object only carries read-only getters.
 */
package photo_detail;

import common.CommonResponse;

import java.util.List;

/**
 * Body of GET photodetail?id=: one gallery with its photos.
 */
public class PhotoData extends CommonResponse {

    /**
     * No constructor or setter assigns any field here, so every value comes from reading the
     * response body into the object; a field the body lacks stays null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The gallery; field_dek is its standfirst, shown for photos without a description.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String field_dek;
        /**
         * The date stays the string the server sent; it is not parsed here.
         */
        private String updated_datetime;
        private String share_link;
        private String pcategory_name;
        private List<PhotoBean> photo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getField_dek() {
            return field_dek;
        }

        public String getUpdated_datetime() {
            return updated_datetime;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getPcategory_name() {
            return pcategory_name;
        }

        /**
         * The getter returns the list object itself, so a change a caller makes to it shows in
         * this gallery too.
         */
        public List<PhotoBean> getPhoto() {
            return photo;
        }

        /**
         * One photo: image url, title and description (HTML).
         */
        public static class PhotoBean {

            private String p_image;
            private String p_title;
            private String p_description;

            public String getP_image() {
                return p_image;
            }

            public String getP_title() {
                return p_title;
            }

            public String getP_description() {
                // Returned as raw HTML text; formatting it for display is left to the caller.
                return p_description;
            }
        }
    }
}
