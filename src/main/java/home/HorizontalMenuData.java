package home;

import common.CommonResponse;

import java.util.List;

/**
 * Body of GET horizontal_menu: the main screen's tabs. A tab's title is also its category name.
 */
public class HorizontalMenuData extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HorizontalMenuBean> horizontal_menu;

        public List<HorizontalMenuBean> getHorizontal_menu() {
            return horizontal_menu;
        }

        public static class HorizontalMenuBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
