/*
 * Receivers for news item lists; each method takes the items of a different response class: home,
 * author, tag, search or category.
 */
package callback;

import author_detail.AuthorData;

import categories.CategoryData;

import home.HomeData;

import java.util.List;

import search_detail.SearchData;

import tag.TagData;

public interface CallbackList {
    void setHomeList(List<HomeData.DataBean.NewsBean> data);

    void setAuthorList(List<AuthorData.DataBean.NewsBean> data);

    void setTagList(List<TagData.DataBean.NewsBean> data);

    void setSearchList(List<SearchData.DataBean.NewsBean> data);

    void setList(List<CategoryData.DataBean.NewsBean> data);
}
