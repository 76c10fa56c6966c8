/*
 * Lets a list screen ask for sharing or report dismissal.
 */
package callback;

public interface ListFunctionalityCallback {
    void openShare();

    void dismiss();

}
