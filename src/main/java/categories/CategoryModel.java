/*
 * Contract for fetching one category's content and reporting back to the presenter.
 */
package categories;

import mvp.MvpModel;

public interface CategoryModel extends MvpModel {
    void getCategoryContent(final CategoryPresenterImpl categoryPresenter, String categoryId, String subCategory);

}
