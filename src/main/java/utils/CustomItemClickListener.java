/*
 * Defines the callback for a tap on a list item's view at a position.
 */
package utils;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View v, int position);
}
