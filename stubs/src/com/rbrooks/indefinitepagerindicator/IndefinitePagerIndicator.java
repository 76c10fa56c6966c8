// Stand-in for the IndefinitePagerIndicator library's view: no registry serves it here; the app
// only places it in a layout and attaches nothing to it, so it is a plain empty view.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndefinitePagerIndicator extends View {

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
