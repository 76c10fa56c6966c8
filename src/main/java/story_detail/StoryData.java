/*
 * Holds one story response: a status code and message, the main story in data, and a list of
 * related items in more. The story's author and tags are nested inside data. Each Parcelable class
 * here writes its fields in a fixed order in writeToParcel and reads them back in the same order
 * in its Parcel constructor, which its CREATOR calls. The two orders must stay in step, or values
 * land in the wrong fields. The saving service reads data's id, HTML description, author title,
 * share link and image caption.
 */
package story_detail;

import android.os.Parcel;
import android.os.Parcelable;

import common.CommonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends CommonResponse, so it can be passed wherever that base type is expected; its own
 * instance fields are the four below.
 */
public class StoryData  extends CommonResponse implements Parcelable {

    /**
     * Status values are kept as text exactly as received; nothing here parses or checks them.
     */
    private String status_code;
    private String status_message;
    /**
     * The single story. It may be null, and writeParcelable and readParcelable carry a null
     * through unchanged.
     */
    private DataBean data;
    /**
     * Related items. After unparceling this list is never null, because the constructor assigns a
     * new ArrayList before reading into it.
     */
    private List<MoreBean> more;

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

    /**
     * Callers chain through this, for example getData().getAuthor().getA_title(), so both data and
     * author must be set before such a chain runs.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<MoreBean> getMore() {
        return more;
    }

    /**
     * Stores the given list as it is; later changes to the caller's list show up here.
     */
    public void setMore(List<MoreBean> more) {
        this.more = more;
    }

    /**
     * The write order is status_code, status_message, data, more, and the Parcel constructor must
     * read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status_code);
        dest.writeString(this.status_message);
        // flags are passed on, so DataBean receives the same write flags.
        dest.writeParcelable(this.data, flags);
        // writeList records each MoreBean with its class, so readList can rebuild it.
        dest.writeList(this.more);
    }

    /**
     * Public no-arg constructor for building an instance through the setters.
     */
    public StoryData() {
    }

    /**
     * Reads the fields back in write order. It is protected, so outside code normally goes through
     * CREATOR.
     */
    protected StoryData(Parcel in) {
        this.status_code = in.readString();
        this.status_message = in.readString();
        // DataBean's class loader lets readParcelable find that class when recreating it.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.more = new ArrayList<MoreBean>();
        in.readList(this.more, MoreBean.class.getClassLoader());
    }

    /**
     * Returns 0, since none of the parcelled values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static CREATOR field; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<StoryData> CREATOR = new Creator<StoryData>() {
        @Override
        public StoryData createFromParcel(Parcel source) {
            return new StoryData(source);
        }

        @Override
        public StoryData[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel to fill.
            return new StoryData[size];
        }
    };

    /**
     * The main story body. Every scalar field is a String, so values such as comment_count or
     * is_sponsored are carried as text, and the author and tag list are nested objects.
     */
    public static class DataBean implements Parcelable {

        private String category_id;
        private String category_title;
        /**
         * DatabaseService.setStoryContent uses this id as the key to find the intent that asked
         * for this story.
         */
        private String id;
        private String title;
        private String large_image;
        private String image_credit;
        /**
         * Copied into the saved offline story as its image caption.
         */
        private String image_caption;
        private String updated_datetime;
        private String published_datetime;
        private String buzzflag;
        private String techflag;
        private String location;
        private String director;
        private String movie_plot;
        private String star_cast;
        /**
         * Saved as the offline story's share link.
         */
        private String share_link;
        private String comment_count;
        private String is_sponsored;
        private String sponsored_icon;
        private String sponsored_url;
        private String desc_withouthtml;
        /**
         * The HTML description; the saving service stores this version, not desc_withouthtml.
         */
        private String desc_withhtml;
        /**
         * May be null; readParcelable returns null when a null was written.
         */
        private AuthorBean author;

        /**
         * Never null after unparceling, because the Parcel constructor creates the list before
         * readList fills it.
         */
        private List<TagBean> tag;


        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLarge_image() {
            return large_image;
        }

        public void setLarge_image(String large_image) {
            this.large_image = large_image;
        }

        public String getImage_credit() {
            return image_credit;
        }

        public void setImage_credit(String image_credit) {
            this.image_credit = image_credit;
        }

        public String getImage_caption() {
            return image_caption;
        }

        public void setImage_caption(String image_caption) {
            this.image_caption = image_caption;
        }

        public String getUpdated_datetime() {
            return updated_datetime;
        }

        public void setUpdated_datetime(String updated_datetime) {
            this.updated_datetime = updated_datetime;
        }

        public String getPublished_datetime() {
            return published_datetime;
        }

        public void setPublished_datetime(String published_datetime) {
            this.published_datetime = published_datetime;
        }

        public String getBuzzflag() {
            return buzzflag;
        }

        public void setBuzzflag(String buzzflag) {
            this.buzzflag = buzzflag;
        }

        public String getTechflag() {
            return techflag;
        }

        public void setTechflag(String techflag) {
            this.techflag = techflag;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getMovie_plot() {
            return movie_plot;
        }

        public void setMovie_plot(String movie_plot) {
            this.movie_plot = movie_plot;
        }

        public String getStar_cast() {
            return star_cast;
        }

        public void setStar_cast(String star_cast) {
            this.star_cast = star_cast;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getIs_sponsored() {
            return is_sponsored;
        }

        public void setIs_sponsored(String is_sponsored) {
            this.is_sponsored = is_sponsored;
        }

        public String getSponsored_icon() {
            return sponsored_icon;
        }

        public void setSponsored_icon(String sponsored_icon) {
            this.sponsored_icon = sponsored_icon;
        }

        public String getSponsored_url() {
            return sponsored_url;
        }

        public void setSponsored_url(String sponsored_url) {
            this.sponsored_url = sponsored_url;
        }

        public String getDesc_withouthtml() {
            return desc_withouthtml;
        }

        public void setDesc_withouthtml(String desc_withouthtml) {
            this.desc_withouthtml = desc_withouthtml;
        }

        public String getDesc_withhtml() {
            return desc_withhtml;
        }

        public void setDesc_withhtml(String desc_withhtml) {
            this.desc_withhtml = desc_withhtml;
        }

        /**
         * Returns author as stored, without creating one on demand, so getAuthor().getA_title()
         * needs a non-null author.
         */
        public AuthorBean getAuthor() {
            return author;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }


        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        /**
         * Writes 22 strings, then author, then tags, and the Parcel constructor below must keep
         * exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.category_id);
            dest.writeString(this.category_title);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.large_image);
            dest.writeString(this.image_credit);
            dest.writeString(this.image_caption);
            dest.writeString(this.updated_datetime);
            dest.writeString(this.published_datetime);
            dest.writeString(this.buzzflag);
            dest.writeString(this.techflag);
            dest.writeString(this.location);
            dest.writeString(this.director);
            dest.writeString(this.movie_plot);
            dest.writeString(this.star_cast);
            dest.writeString(this.share_link);
            dest.writeString(this.comment_count);
            dest.writeString(this.is_sponsored);
            dest.writeString(this.sponsored_icon);
            dest.writeString(this.sponsored_url);
            dest.writeString(this.desc_withouthtml);
            dest.writeString(this.desc_withhtml);
            dest.writeParcelable(this.author, flags);
            dest.writeList(this.tag);
        }

        /**
         * Public no-arg constructor for building a DataBean through its setters.
         */
        public DataBean() {
        }

        /**
         * Reads the same 22 strings, author and tags in write order. A new field must take the
         * same position in both methods; for example, a field written after share_link must be
         * read after share_link.
         */
        protected DataBean(Parcel in) {
            this.category_id = in.readString();
            this.category_title = in.readString();
            this.id = in.readString();
            this.title = in.readString();
            this.large_image = in.readString();
            this.image_credit = in.readString();
            this.image_caption = in.readString();
            this.updated_datetime = in.readString();
            this.published_datetime = in.readString();
            this.buzzflag = in.readString();
            this.techflag = in.readString();
            this.location = in.readString();
            this.director = in.readString();
            this.movie_plot = in.readString();
            this.star_cast = in.readString();
            this.share_link = in.readString();
            this.comment_count = in.readString();
            this.is_sponsored = in.readString();
            this.sponsored_icon = in.readString();
            this.sponsored_url = in.readString();
            this.desc_withouthtml = in.readString();
            this.desc_withhtml = in.readString();
            this.author = in.readParcelable(AuthorBean.class.getClassLoader());
            this.tag = new ArrayList<TagBean>();
            in.readList(this.tag, TagBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds a DataBean through the Parcel constructor; readParcelable in StoryData needs it
         * because data is written with writeParcelable.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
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
         * Author details, of which the saving service reads only a_title. Its four strings are
         * parcelled in the order a_id, a_title, a_image, a_email.
         */
        public static class AuthorBean implements Parcelable {

            private String a_id;
            private String a_title;
            private String a_image;
            private String a_email;

            public String getA_id() {
                return a_id;
            }

            public void setA_id(String a_id) {
                this.a_id = a_id;
            }

            /**
             * Used as the author name when a story is saved offline.
             */
            public String getA_title() {
                return a_title;
            }

            public void setA_title(String a_title) {
                this.a_title = a_title;
            }

            public String getA_image() {
                return a_image;
            }

            public void setA_image(String a_image) {
                this.a_image = a_image;
            }

            public String getA_email() {
                return a_email;
            }

            public void setA_email(String a_email) {
                this.a_email = a_email;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.a_id);
                dest.writeString(this.a_title);
                dest.writeString(this.a_image);
                dest.writeString(this.a_email);
            }

            /**
             * Creates an empty author to be filled through the setters.
             */
            public AuthorBean() {
            }

            /**
             * Reads in the same order that writeToParcel writes.
             */
            protected AuthorBean(Parcel in) {
                this.a_id = in.readString();
                this.a_title = in.readString();
                this.a_image = in.readString();
                this.a_email = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Lets readParcelable in DataBean's constructor rebuild an author.
             */
            public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
                @Override
                public AuthorBean createFromParcel(Parcel source) {
                    return new AuthorBean(source);
                }

                @Override
                public AuthorBean[] newArray(int size) {
                    return new AuthorBean[size];
                }
            };
        }


        /**
         * This class and the next four nested classes declare no members, are held by no field and
         * are not parcelled.
         */
        public static class RatingBean  {
        }

        public static class ExpertChunkBean  {
        }

        public static class ListiclesBean  {
        }

        public static class TechProsConsBean  {
        }

        public static class FactoidsBean  {
        }

        /**
         * A tag's name and link, written as two strings in that order and read back in the same
         * order.
         */
        public static class TagBean implements Parcelable {

            private String name;
            private String link;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.link);
            }

            public TagBean() {
            }

            protected TagBean(Parcel in) {
                this.name = in.readString();
                this.link = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Found by readList in DataBean's constructor when it rebuilds each tag.
             */
            public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
                @Override
                public TagBean createFromParcel(Parcel source) {
                    return new TagBean(source);
                }

                @Override
                public TagBean[] newArray(int size) {
                    return new TagBean[size];
                }
            };
        }
    }

    /**
     * Summary of a related item, with fourteen string fields parcelled in declaration order.
     */
    public static class MoreBean implements Parcelable {

        private String n_id;
        private String n_type;
        private String n_is_sponsored;
        private String n_share_link;
        private String n_title;
        private String n_short_desc;
        private String n_pcategory_id;
        private String n_pcategory_name;
        /**
         * Rating and comment count are kept as text, as received.
         */
        private String n_rating;
        private String n_comment_count;
        /**
         * Three image sizes are kept side by side; nothing in this class picks one.
         */
        private String n_small_image;
        private String n_large_image;
        private String n_extralarge_image;
        private String n_updated_datetime;

        /**
         * Public no-arg constructor for building an item through its setters.
         */
        public MoreBean() {
        }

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

        /**
         * Writes all fourteen strings, and the Parcel constructor reads them back in this same
         * order.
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
        }

        /**
         * Must mirror writeToParcel field for field. Swapping a pair would silently exchange
         * values; for example, n_title would be read into n_share_link.
         */
        protected MoreBean(Parcel in) {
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
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * NPhotoBean and NVideoBean declare no members.
         */
        public static class NPhotoBean {
        }

        public static class NVideoBean {
        }

        /**
         * MoreBean holds no NAuthorBean field, so author_name here is not part of the parcel.
         */
        public static class NAuthorBean {
            private String author_name;

            public NAuthorBean() {
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }
        }

        /**
         * Found by readList in StoryData's constructor when it rebuilds each item of more.
         */
        public static final Parcelable.Creator<MoreBean> CREATOR = new Parcelable.Creator<MoreBean>() {
            @Override
            public MoreBean createFromParcel(Parcel source) {
                return new MoreBean(source);
            }

            @Override
            public MoreBean[] newArray(int size) {
                return new MoreBean[size];
            }
        };
    }


}
