/*
 * Maps wheel index i to the text of minValue + i. For (1, 12), getItemsCount is 12 and getItem(0)
 * is "1". Any index outside the range gives null, which WheelView draws as an empty row.
 */
package com.ew.carlife.ui.datepicker;

/**
 * The whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int mMinValue;
    private final int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(mMinValue + index);
    }

    @Override
    public int getMaximumLength() {
        // The longer text of the two ends: (1, 31) gives 2, and (-5, 3) gives 2 because of the
        // minus sign.
        return Math.max(String.valueOf(mMinValue).length(), String.valueOf(mMaxValue).length());
    }
}
