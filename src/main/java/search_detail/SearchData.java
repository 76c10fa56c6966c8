package search_detail;

import android.os.Parcel;
import android.os.Parcelable;

import common.CommonResponse;
import common.adv.ADVBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results response: status fields plus one DataBean. It is Parcelable so it can be put in a
 * Bundle or Intent. Every writeToParcel must write fields in exactly the order its Parcel
 * constructor reads them.
 */
public class SearchData extends CommonResponse implements Parcelable {

    private String status_code;
    private String status_message;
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

    public static class DataBean implements Parcelable {

        private String id;
        private String search_title;
        private String layout_id;
        /**
         * The count and pagination values are kept as strings, exactly as received. Parse them
         * before doing any arithmetic.
         */
        private String news_count;
        private String news_display_count;
        private String news_pagination_cap;
        private String updated_datetime;
        private List<NewsBean> news;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSearch_title() {
            return search_title;
        }

        public void setSearch_title(String search_title) {
            this.search_title = search_title;
        }

        public String getLayout_id() {
            return layout_id;
        }

        public void setLayout_id(String layout_id) {
            this.layout_id = layout_id;
        }

        public String getNews_count() {
            return news_count;
        }

        public void setNews_count(String news_count) {
            this.news_count = news_count;
        }

        public String getNews_display_count() {
            return news_display_count;
        }

        public void setNews_display_count(String news_display_count) {
            this.news_display_count = news_display_count;
        }

        public String getNews_pagination_cap() {
            return news_pagination_cap;
        }

        public void setNews_pagination_cap(String news_pagination_cap) {
            this.news_pagination_cap = news_pagination_cap;
        }

        public String getUpdated_datetime() {
            return updated_datetime;
        }

        public void setUpdated_datetime(String updated_datetime) {
            this.updated_datetime = updated_datetime;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        /**
         * Only the twelve fields declared here go into the parcel.
         */
        public static class NewsBean extends ADVBase implements Parcelable{

            private String n_id;
            private String n_type;
            private String n_pcategory_name;
            private String n_is_blog;
            private String n_is_program;
            private String n_is_sponsored;
            private String n_share_link;
            private String n_title;
            private String n_short_desc;
            private String n_small_image;
            private String n_large_image;
            private String n_updated_datetime;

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

            public String getN_pcategory_name() {
                return n_pcategory_name;
            }

            public void setN_pcategory_name(String n_pcategory_name) {
                this.n_pcategory_name = n_pcategory_name;
            }

            public String getN_is_blog() {
                return n_is_blog;
            }

            public void setN_is_blog(String n_is_blog) {
                this.n_is_blog = n_is_blog;
            }

            public String getN_is_program() {
                return n_is_program;
            }

            public void setN_is_program(String n_is_program) {
                this.n_is_program = n_is_program;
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

            public String getN_updated_datetime() {
                return n_updated_datetime;
            }

            public void setN_updated_datetime(String n_updated_datetime) {
                this.n_updated_datetime = n_updated_datetime;
            }

            /**
             * Write order must match NewsBean(Parcel) exactly. A new field has to be added at the
             * same position in both places. A null string reads back as null.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {

                parcel.writeString(n_id);
                parcel.writeString(n_type);
                parcel.writeString(n_pcategory_name);
                parcel.writeString(n_is_blog);
                parcel.writeString(n_is_program);
                parcel.writeString(n_is_sponsored);
                parcel.writeString(n_share_link);
                parcel.writeString(n_title);
                parcel.writeString(n_short_desc);
                parcel.writeString(n_small_image);
                parcel.writeString(n_large_image);
                parcel.writeString(n_updated_datetime);
            }

            public NewsBean(){}

            protected NewsBean(Parcel parcel){

                n_id = parcel.readString();
                n_type = parcel.readString();
                n_pcategory_name = parcel.readString();
                n_is_blog = parcel.readString();
                n_is_program = parcel.readString();
                n_is_sponsored = parcel.readString();
                n_share_link = parcel.readString();
                n_title = parcel.readString();
                n_short_desc = parcel.readString();
                n_small_image = parcel.readString();
                n_large_image = parcel.readString();
                n_updated_datetime = parcel.readString();

            }

            /**
             * Zero means the parcel holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcel finds this through reflection when it reads NewsBean elements from the list.
             * It must stay public, static, final and named CREATOR.
             */
            public static final Parcelable.Creator<NewsBean> CREATOR = new Parcelable.Creator<NewsBean>() {
                @Override
                public NewsBean createFromParcel(Parcel parcel) {

                    return new NewsBean(parcel);
                }

                @Override
                public NewsBean[] newArray(int i) {
                    return new NewsBean[i];
                }
            };
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

            parcel.writeString(id);
            parcel.writeString(search_title);
            parcel.writeString(layout_id);
            parcel.writeString(news_count);
            parcel.writeString(news_display_count);
            parcel.writeString(news_pagination_cap);
            parcel.writeString(updated_datetime);
            // writeList writes each element through writeValue. Each NewsBean is stored as its
            // class name followed by its own writeToParcel output.
            parcel.writeList(news);

        }

        public DataBean(){}

        protected DataBean(Parcel parcel){

            id = parcel.readString();
            search_title = parcel.readString();
            layout_id = parcel.readString();
            news_count = parcel.readString();
            news_display_count = parcel.readString();
            news_pagination_cap = parcel.readString();
            updated_datetime = parcel.readString();
            // A new list is always created here, so a list written as null reads back as an empty
            // list rather than null.
            news = new ArrayList<>();
            // The NewsBean class loader lets Parcel resolve the element class from the name
            // written by writeList.
            parcel.readList(news,NewsBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel parcel) {

                return new DataBean(parcel);
            }

            @Override
            public DataBean[] newArray(int i) {
                return new DataBean[i];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(status_code);
        parcel.writeString(status_message);
        // data may be null. writeParcelable then writes a null marker, and readParcelable below
        // returns null for it.
        parcel.writeParcelable(data,i);
    }

    public SearchData(){}

    protected SearchData(Parcel parcel){

        status_code = parcel.readString();
        status_message = parcel.readString();
        // The DataBean class loader is used to resolve the class name that writeParcelable stored,
        // which leads to DataBean.CREATOR.
        data = parcel.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchData> CREATOR = new Parcelable.Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel parcel) {
            return new SearchData(parcel);
        }

        @Override
        public SearchData[] newArray(int i) {
            return new SearchData[i];
        }
    };
}
