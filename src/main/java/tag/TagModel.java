/*
 * Contract for loading one page of tag content and reporting it to a TagPresenterImpl.
 */
package tag;

import mvp.MvpModel;

public interface TagModel extends MvpModel {

    void getTagContent(TagPresenterImpl presenter, String tagUrl, String page);
}
