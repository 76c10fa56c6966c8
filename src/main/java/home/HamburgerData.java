package home;

import common.CommonResponse;

import java.util.List;

/**
 * Body of GET hamburger_menu: the drawer's sections, each a list of menu rows.
 */
public class HamburgerData extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HamburgerMenuBean> hamburger_menu;

        public List<HamburgerMenuBean> getHamburger_menu() {
            return hamburger_menu;
        }

        /**
         * One drawer section.
         */
        public static class HamburgerMenuBean {

            private List<MenuBean> menu;

            public List<MenuBean> getMenu() {
                return menu;
            }

            /**
             * One drawer row; the title is also what the row's tap is matched on.
             */
            public static class MenuBean {

                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
