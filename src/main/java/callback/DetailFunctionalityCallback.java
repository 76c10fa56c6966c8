/*
 * Lets a detail screen report dismissal and its offline and bookmark states as ints.
 */
package callback;

public interface DetailFunctionalityCallback {
    void dismiss();

    void setOffline(int offlineStatus);

    void setBookmark(int bookmarkStatus);

}
