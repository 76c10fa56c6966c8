/*
 * Presenter contract: start a category fetch, then receive its result for the view.
 */
package categories;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

public interface CategoryPresenter extends MvpPresenter<CategoryView, CommonRequest, CommonResponse> {
    void getCategoryContent(String categoryId, String subCategory);

    void setCategoryContent(CategoryData data);

}
