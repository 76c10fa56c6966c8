package utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws one dot per page under a horizontal carousel, the current page's dot dark. Each item gets
 * room for the dots below it.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final float radius = 3 * density;
    private final float spacing = 12 * density;
    private final int indicatorHeight = (int) (16 * density);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = indicatorHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // While a swipe is under way no item is completely visible: the leaving page stays marked.
        int active = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (active == RecyclerView.NO_POSITION) {
            active = layoutManager.findFirstVisibleItemPosition();
        }
        float x = (parent.getWidth() - spacing * (count - 1)) / 2f;
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? Color.DKGRAY : Color.LTGRAY);
            c.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
