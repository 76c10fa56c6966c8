package search_detail;

import tag.TagData;

/**
 * Body of GET search?key=&page=: the same shape as a tag page (news_count and the news items), so
 * SearchData.DataBean and its NewsBean are TagData's.
 */
public class SearchData extends TagData {
}
