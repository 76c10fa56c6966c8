package home;

import android.os.Parcel;
import android.os.Parcelable;

import categories.CategoryData;

import common.CommonResponse;
import common.adv.ADVBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of GET home?page=N: the sections of the home screen, each with its news items.
 */
public class HomeData extends CommonResponse {

    private List<DataBean> data;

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
        private List<NewsBean> news = new ArrayList<>();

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
         * One news item: the same fields as a category list item. Parcelled as its own type, so
         * a list of them comes back out of a bundle as HomeData items.
         */
        public static class NewsBean extends CategoryData.DataBean.NewsBean {

            public NewsBean() {
            }

            protected NewsBean(Parcel in) {
                super(in);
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
        }
    }
}
