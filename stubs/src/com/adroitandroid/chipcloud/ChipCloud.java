// Stand-in for the ChipCloud library's ChipCloud: no registry serves the library here; a small
// working view that shows one chip per label, toggles a chip's selection on tap (MULTI mode) and
// tells the ChipListener the chip's index.
package com.adroitandroid.chipcloud;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    /**
     * Only MULTI exists here, and the stored mode is never read, so every chip toggles on its own;
     * the library's ChipCloud also offers single-choice, required and no-selection modes.
     */
    public enum Mode { MULTI }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the chips with one per label of the configuration. */
    private void setChips(Configure c) {
        removeAllViews();
        setGravity(c.gravity);
        setSpacing(c.minHorizontalSpacing, c.verticalSpacing);
        int padH = Math.round(12 * getResources().getDisplayMetrics().density);
        int padV = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < c.labels.length; i++) {
            final int index = i;
            final TextView chip = new TextView(getContext());
            chip.setText(c.labels[i]);
            chip.setAllCaps(c.allCaps);
            if (c.textSize > 0) {
                chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.textSize);
            }
            chip.setPadding(padH, padV, padH, padV);
            chip.setBackgroundColor(c.deselectedColor);
            chip.setTextColor(c.deselectedFontColor);
            chip.setOnClickListener(v -> {
                boolean select = !chip.isSelected();
                chip.setSelected(select);
                chip.setTextColor(select ? c.selectedFontColor : c.deselectedFontColor);
                ObjectAnimator.ofArgb(chip, "backgroundColor",
                        select ? c.deselectedColor : c.selectedColor,
                        select ? c.selectedColor : c.deselectedColor)
                        .setDuration(select ? c.selectTransitionMS : c.deselectTransitionMS)
                        .start();
                if (c.chipListener != null) {
                    if (select) {
                        c.chipListener.chipSelected(index);
                    } else {
                        c.chipListener.chipDeselected(index);
                    }
                }
            });
            addView(chip);
        }
    }

    /** Collects the settings, then fills the given ChipCloud on build(). */
    public static class Configure {
        private ChipCloud chipCloud;
        private int selectedColor;
        private int selectedFontColor;
        private int deselectedColor;
        private int deselectedFontColor;
        private int selectTransitionMS;
        private int deselectTransitionMS;
        private String[] labels = new String[0];
        private Mode mode = Mode.MULTI;
        private boolean allCaps;
        private Gravity gravity = Gravity.LEFT;
        private int textSize;
        private int verticalSpacing;
        private int minHorizontalSpacing;
        private ChipListener chipListener;

        public Configure chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        public Configure selectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Configure selectedFontColor(int selectedFontColor) {
            this.selectedFontColor = selectedFontColor;
            return this;
        }

        public Configure deselectedColor(int deselectedColor) {
            this.deselectedColor = deselectedColor;
            return this;
        }

        public Configure deselectedFontColor(int deselectedFontColor) {
            this.deselectedFontColor = deselectedFontColor;
            return this;
        }

        public Configure selectTransitionMS(int selectTransitionMS) {
            this.selectTransitionMS = selectTransitionMS;
            return this;
        }

        public Configure deselectTransitionMS(int deselectTransitionMS) {
            this.deselectTransitionMS = deselectTransitionMS;
            return this;
        }

        public Configure labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public Configure mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Configure allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public Configure gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Configure textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Configure verticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        public Configure minHorizontalSpacing(int minHorizontalSpacing) {
            this.minHorizontalSpacing = minHorizontalSpacing;
            return this;
        }

        public Configure chipListener(ChipListener chipListener) {
            this.chipListener = chipListener;
            return this;
        }

        public void build() {
            chipCloud.setChips(this);
        }
    }
}
