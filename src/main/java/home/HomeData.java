package home;

import android.os.Parcel;
import android.os.Parcelable;

import common.CommonResponse;
import common.adv.ADVBase;

import java.util.List;

/**
 * Body of GET home?page=N: the sections of the home screen, each with its news items.
 */
public class HomeData extends CommonResponse {

    private String status_code;
    private String status_message;
    private List<DataBean> data;

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One home section. n_template_id picks the row layout ("horizontal-image-text",
     * "vertical-image-category-text", "vertical-image-text"); show_label "1" shows the title.
     */
    public static class DataBean extends ADVBase {

        private String title;
        private String label;
        private String show_label;
        private String n_template_id;
        private List<NewsBean> news;

        public DataBean() {
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public String getShow_label() {
            return show_label;
        }

        public String getN_template_id() {
            return n_template_id;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        /**
         * One news item. Only the fields declared here are parcelled. State inherited from ADVBase
         * is not written.
         */
        public static class NewsBean extends ADVBase implements Parcelable {

            private String n_id;
            private String n_type;
            private String n_is_sponsored;
            private String n_share_link;
            private String n_title;
            private String n_short_desc;
            private String n_pcategory_id;
            private String n_pcategory_name;
            private String n_rating;
            private String n_comment_count;
            private String n_small_image;
            private String n_large_image;
            private String n_extralarge_image;
            private String n_updated_datetime;
            private NAuthorBean n_author;


            public String getN_id() {
                return n_id;
            }

            public void setN_id(String n_id) {
                this.n_id = n_id;
            }

            public String getN_type() {
                return n_type;
            }

            public void setN_type(String n_type) {
                this.n_type = n_type;
            }

            public String getN_is_sponsored() {
                return n_is_sponsored;
            }

            public void setN_is_sponsored(String n_is_sponsored) {
                this.n_is_sponsored = n_is_sponsored;
            }

            public String getN_share_link() {
                return n_share_link;
            }

            public void setN_share_link(String n_share_link) {
                this.n_share_link = n_share_link;
            }

            public String getN_title() {
                return n_title;
            }

            public void setN_title(String n_title) {
                this.n_title = n_title;
            }

            public String getN_short_desc() {
                return n_short_desc;
            }

            public void setN_short_desc(String n_short_desc) {
                this.n_short_desc = n_short_desc;
            }

            public String getN_pcategory_id() {
                return n_pcategory_id;
            }

            public void setN_pcategory_id(String n_pcategory_id) {
                this.n_pcategory_id = n_pcategory_id;
            }

            public String getN_pcategory_name() {
                return n_pcategory_name;
            }

            public void setN_pcategory_name(String n_pcategory_name) {
                this.n_pcategory_name = n_pcategory_name;
            }

            public String getN_rating() {
                return n_rating;
            }

            public void setN_rating(String n_rating) {
                this.n_rating = n_rating;
            }

            public String getN_comment_count() {
                return n_comment_count;
            }

            public void setN_comment_count(String n_comment_count) {
                this.n_comment_count = n_comment_count;
            }

            public String getN_small_image() {
                return n_small_image;
            }

            public void setN_small_image(String n_small_image) {
                this.n_small_image = n_small_image;
            }

            public String getN_large_image() {
                return n_large_image;
            }

            public void setN_large_image(String n_large_image) {
                this.n_large_image = n_large_image;
            }

            public String getN_extralarge_image() {
                return n_extralarge_image;
            }

            public void setN_extralarge_image(String n_extralarge_image) {
                this.n_extralarge_image = n_extralarge_image;
            }

            public String getN_updated_datetime() {
                return n_updated_datetime;
            }

            public void setN_updated_datetime(String n_updated_datetime) {
                this.n_updated_datetime = n_updated_datetime;
            }

            public NAuthorBean getN_author() {
                return n_author;
            }

            public void setN_author(NAuthorBean n_author) {
                this.n_author = n_author;
            }

            /**
             * Fourteen strings, then the author, read back in this same order. Reordering either
             * side shifts every later field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.n_id);
                dest.writeString(this.n_type);
                dest.writeString(this.n_is_sponsored);
                dest.writeString(this.n_share_link);
                dest.writeString(this.n_title);
                dest.writeString(this.n_short_desc);
                dest.writeString(this.n_pcategory_id);
                dest.writeString(this.n_pcategory_name);
                dest.writeString(this.n_rating);
                dest.writeString(this.n_comment_count);
                dest.writeString(this.n_small_image);
                dest.writeString(this.n_large_image);
                dest.writeString(this.n_extralarge_image);
                dest.writeString(this.n_updated_datetime);
                dest.writeParcelable(this.n_author, flags);
            }

            public NewsBean() {
            }

            protected NewsBean(Parcel in) {
                this.n_id = in.readString();
                this.n_type = in.readString();
                this.n_is_sponsored = in.readString();
                this.n_share_link = in.readString();
                this.n_title = in.readString();
                this.n_short_desc = in.readString();
                this.n_pcategory_id = in.readString();
                this.n_pcategory_name = in.readString();
                this.n_rating = in.readString();
                this.n_comment_count = in.readString();
                this.n_small_image = in.readString();
                this.n_large_image = in.readString();
                this.n_extralarge_image = in.readString();
                this.n_updated_datetime = in.readString();
                // An author that was null on write is read back as null.
                this.n_author = in.readParcelable(NAuthorBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<NewsBean> CREATOR = new Parcelable.Creator<NewsBean>() {
                @Override
                public NewsBean createFromParcel(Parcel source) {
                    return new NewsBean(source);
                }

                @Override
                public NewsBean[] newArray(int size) {
                    return new NewsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public static class NPhotoBean {
            }

            public static class NVideoBean {
            }

            /**
             * Only the author name is kept and parcelled.
             */
            public static class NAuthorBean implements Parcelable {

                private String author_name;

                public String getAuthor_name() {
                    return author_name;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.author_name);
                }

                public NAuthorBean() {
                }

                protected NAuthorBean(Parcel in) {
                    this.author_name = in.readString();
                }

                public static final Parcelable.Creator<NAuthorBean> CREATOR = new Parcelable.Creator<NAuthorBean>() {
                    @Override
                    public NAuthorBean createFromParcel(Parcel source) {
                        return new NAuthorBean(source);
                    }

                    @Override
                    public NAuthorBean[] newArray(int size) {
                        return new NAuthorBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }
    }
}
