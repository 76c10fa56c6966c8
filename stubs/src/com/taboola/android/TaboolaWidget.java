// Stand-in for the Taboola SDK's TaboolaWidget: no recommendation service can be reached here, so
// the widget accepts its settings and fetches nothing; it stays an empty view.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

public class TaboolaWidget extends View {

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
    }

    public void setPublisher(String publisher) {
    }

    public void setMode(String mode) {
    }

    public void setPlacement(String placement) {
    }

    public void setPageType(String pageType) {
    }

    public void setPageUrl(String pageUrl) {
    }

    public void setScrollEnabled(boolean scrollEnabled) {
    }

    public void setAutoResizeHeight(boolean autoResizeHeight) {
    }

    public void setItemClickEnabled(boolean itemClickEnabled) {
    }

    public void pushCommands(Map<String, String> commands) {
    }

    public void setLogLevel(int logLevel) {
    }

    public void fetchContent() {
    }
}
