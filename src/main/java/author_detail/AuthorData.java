/*
 * Holds an author's profile and that author's news items as one response object, and lets the
 * whole tree travel between Android components inside a Parcel. AuthorData wraps a status code, a
 * status message and a DataBean; DataBean holds the author's fields and a list of NewsBean; each
 * NewsBean holds one item's fields and an NAuthorBean carrying just a name. Each writeToParcel
 * writes its own strings and then hands its child objects to the Parcel. Each Parcel constructor
 * reads them back in the same order, so the write and read sequences must stay in step.
 */
package author_detail;

import android.os.Parcel;
import android.os.Parcelable;

import common.CommonResponse;
import common.adv.ADVBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper returned by the author content request; the presenter passes it unchanged to
 * the view. Only the three fields declared here are parcelled, and nothing from CommonResponse is
 * written.
 */
public class AuthorData extends CommonResponse implements Parcelable {

    /**
     * Status code and message are kept as plain strings; nothing in this class interprets them.
     */
    private String status_code;
    private String status_message;
    /**
     * Null on a freshly constructed object until setData is called.
     */
    private DataBean data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_message() {
        return status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Writes code, message, then data. The protected Parcel constructor must read them in exactly
     * this order, because a Parcel stores no field names and a shifted read would put each value
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status_code);
        dest.writeString(this.status_message);
        // writeParcelable records the nested object's class name, which is how readParcelable
        // later finds DataBean's CREATOR.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Empty constructor; every field stays null until its setter is called.
     */
    public AuthorData() {
    }

    /**
     * Rebuilds the object from a Parcel produced by writeToParcel, reading the same three values
     * in the same order. DataBean's class loader is passed so the nested class can be resolved
     * while unparcelling.
     */
    protected AuthorData(Parcel in) {
        this.status_code = in.readString();
        this.status_message = in.readString();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels this type by looking up a public static field named CREATOR. Renaming or
     * removing it breaks reading AuthorData back out of a Bundle or Intent.
     */
    public static final Parcelable.Creator<AuthorData> CREATOR = new Parcelable.Creator<AuthorData>() {
        // Delegates to the Parcel constructor, so the field order there is what matters.
        @Override
        public AuthorData createFromParcel(Parcel source) {
            return new AuthorData(source);
        }

        // Used by the platform to size arrays of this type; every slot starts out null.
        @Override
        public AuthorData[] newArray(int size) {
            return new AuthorData[size];
        }
    };

    /**
     * The author's profile plus the author's news items. Every field is a string except the news
     * list, and all of them are parcelled by this class itself.
     */
    public static class DataBean implements Parcelable {

        private String author_id;
        private String author_name;
        private String author_image;
        private String author_fb_link;
        private String author_twitter_link;
        private String author_instagram_link;
        private String author_url;
        private String author_description;
        /**
         * The author's news items. After unparcelling this is always a non-null ArrayList, because
         * the Parcel constructor creates it before filling it.
         */
        private List<NewsBean> news;

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getAuthor_image() {
            return author_image;
        }

        public void setAuthor_image(String author_image) {
            this.author_image = author_image;
        }

        public String getAuthor_fb_link() {
            return author_fb_link;
        }

        public void setAuthor_fb_link(String author_fb_link) {
            this.author_fb_link = author_fb_link;
        }

        public String getAuthor_twitter_link() {
            return author_twitter_link;
        }

        public void setAuthor_twitter_link(String author_twitter_link) {
            this.author_twitter_link = author_twitter_link;
        }

        public String getAuthor_instagram_link() {
            return author_instagram_link;
        }

        public void setAuthor_instagram_link(String author_instagram_link) {
            this.author_instagram_link = author_instagram_link;
        }

        public String getAuthor_url() {
            return author_url;
        }

        public void setAuthor_url(String author_url) {
            this.author_url = author_url;
        }

        public String getAuthor_description() {
            return author_description;
        }

        public void setAuthor_description(String author_description) {
            this.author_description = author_description;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        /**
         * Writes the eight strings in declaration order and then the list; the Parcel constructor
         * mirrors this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.author_id);
            dest.writeString(this.author_name);
            dest.writeString(this.author_image);
            dest.writeString(this.author_fb_link);
            dest.writeString(this.author_twitter_link);
            dest.writeString(this.author_instagram_link);
            dest.writeString(this.author_url);
            dest.writeString(this.author_description);
            // writeList writes the size and then each element as a tagged value. Because NewsBean
            // is Parcelable, each item goes through its own writeToParcel.
            dest.writeList(this.news);
        }

        public DataBean() {
        }

        /**
         * Reads the eight strings in the order writeToParcel wrote them.
         */
        protected DataBean(Parcel in) {
            this.author_id = in.readString();
            this.author_name = in.readString();
            this.author_image = in.readString();
            this.author_fb_link = in.readString();
            this.author_twitter_link = in.readString();
            this.author_instagram_link = in.readString();
            this.author_url = in.readString();
            this.author_description = in.readString();
            // readList appends to an existing list rather than returning one, so an empty
            // ArrayList has to be created first. NewsBean's class loader lets each element be
            // resolved by the class name written with it.
            this.news = new ArrayList<NewsBean>();
            in.readList(this.news, NewsBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets readParcelable in AuthorData rebuild this nested object; it must stay public,
         * static and named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One news item in the author's list. The push receiver also packs this type into a
         * one-item list for the author screen, setting only its id. Only the fields declared here
         * are parcelled; nothing from ADVBase is written.
         */
        public static class NewsBean extends ADVBase implements Parcelable {

            private String n_id;
            private String n_type;
            /**
             * The sponsored flag is a string; nothing here converts it to a boolean.
             */
            private String n_is_sponsored;
            private String n_share_link;
            private String n_title;
            private String n_short_desc;
            private String n_pcategory_id;
            private String n_pcategory_name;
            /**
             * Counts are strings, so callers must parse them before doing any arithmetic.
             */
            private String n_comment_count;
            private String n_share_count;
            private String n_view_count;
            /**
             * The three image sizes are kept as separate strings.
             */
            private String n_small_image;
            private String n_large_image;
            private String n_extralarge_image;
            /**
             * The update time is a string; no format is enforced here.
             */
            private String n_updated_datetime;
            /**
             * Nested author record holding only a name, parcelled as its own Parcelable.
             */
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

            public String getN_comment_count() {
                return n_comment_count;
            }

            public void setN_comment_count(String n_comment_count) {
                this.n_comment_count = n_comment_count;
            }

            public String getN_share_count() {
                return n_share_count;
            }

            public void setN_share_count(String n_share_count) {
                this.n_share_count = n_share_count;
            }

            public String getN_view_count() {
                return n_view_count;
            }

            public void setN_view_count(String n_view_count) {
                this.n_view_count = n_view_count;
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
             * Minimal author record carried inside each news item; a single string is stored and
             * parcelled.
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
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the single name; the Parcel constructor reads exactly one string back.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.author_name);
                }

                public NAuthorBean() {
                }

                /**
                 * Reads the one string written by writeToParcel.
                 */
                protected NAuthorBean(Parcel in) {
                    this.author_name = in.readString();
                }

                /**
                 * Found by readParcelable in NewsBean when n_author is rebuilt.
                 */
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
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes fifteen strings in declaration order, then the nested author. The Parcel
             * constructor reads the same sixteen values in the same order, so a new field must be
             * added at the same position in both methods.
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
                dest.writeString(this.n_comment_count);
                dest.writeString(this.n_share_count);
                dest.writeString(this.n_view_count);
                dest.writeString(this.n_small_image);
                dest.writeString(this.n_large_image);
                dest.writeString(this.n_extralarge_image);
                dest.writeString(this.n_updated_datetime);
                // The nested author is written with its class name so the reader can pick
                // NAuthorBean's CREATOR.
                dest.writeParcelable(this.n_author, flags);
            }

            public NewsBean() {
            }

            /**
             * Mirrors writeToParcel field for field.
             */
            protected NewsBean(Parcel in) {
                this.n_id = in.readString();
                this.n_type = in.readString();
                this.n_is_sponsored = in.readString();
                this.n_share_link = in.readString();
                this.n_title = in.readString();
                this.n_short_desc = in.readString();
                this.n_pcategory_id = in.readString();
                this.n_pcategory_name = in.readString();
                this.n_comment_count = in.readString();
                this.n_share_count = in.readString();
                this.n_view_count = in.readString();
                this.n_small_image = in.readString();
                this.n_large_image = in.readString();
                this.n_extralarge_image = in.readString();
                this.n_updated_datetime = in.readString();
                // NAuthorBean's class loader is needed to resolve the nested class name that
                // writeParcelable stored.
                this.n_author = in.readParcelable(NAuthorBean.class.getClassLoader());
            }

            /**
             * Used both by readList in DataBean and by any direct readParcelable call to rebuild
             * each item.
             */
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
        }
    }
}
