/*
 * A custom View that draws the adapter's items around mCurrentItem and changes that index as the
 * finger drags. setCurrentItem is the only path that changes the item, both from callers and from
 * the touch handler, and it alone notifies the changing listeners. mScrollingOffset holds the part
 * of a drag smaller than one item height; onDraw shifts the rows by it, and a lift resets it to
 * zero, so the wheel snaps back to the current item. The size follows mTextSize: each row is 2 ×
 * mTextSize high, and the view asks for 5 rows.
 */
package com.ew.carlife.ui.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * A column of items from a WheelAdapter with the current one in the middle. Dragging up or down
 * moves one item per item height; a cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View {
    /**
     * The rows the view asks space for. onDraw draws one extra row above and below so that partly
     * dragged rows are filled.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    private int mCurrentItem = 0;
    private boolean mCyclic = false;
    private String mLabel;
    private int mTextSize = 24;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint();

    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<OnWheelScrollListener>();

    private boolean mScrolling;
    private float mLastY;
    /**
     * Signed pixels of the drag not yet turned into item steps: positive while dragging down. It
     * stays between -itemHeight and itemHeight after each move.
     */
    private float mScrollingOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.rgb(0xd2, 0xd4, 0xd9));
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to the item, wrapping on a cyclic wheel and stopping at the ends otherwise, and tells
     * the changing listeners when the item changes.
     */
    public void setCurrentItem(int index) {
        // Without an adapter, or with an empty one, the call does nothing and the index stays
        // where it was.
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            // Double modulo wraps negative indexes too: with 12 items, -1 gives ((-1 % 12) + 12) %
            // 12 = 11, and 12 gives 0.
            index = ((index % count) + count) % count;
        } else {
            // A non-cyclic wheel clamps: with 5 items, -1 gives 0 and 9 gives 4, so dragging past
            // an end stops there.
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Listeners hear only real changes. Setting the same index, or clamping back to the
        // current one, calls no listener.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemHeight() {
        // Twice the text size: the default of 24 gives rows 48 px high.
        return mTextSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(mTextSize * 4, widthMeasureSpec);
        // With textSize 24, this asks for 96 px of width and 240 px of height; resolveSize lets
        // the parent's constraints override them.
        setMeasuredDimension(width, resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        int center = getHeight() / 2;
        // The shaded band marks the middle row, one item height tall, centred on the view.
        canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, mCenterPaint);
        mTextPaint.setTextSize(mTextSize);
        int count = mAdapter.getItemsCount();
        // With 5 visible items, i runs from -3 to 3: seven rows, with i == 0 as the current item.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (mCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // On a non-cyclic wheel, rows past either end ask for indexes out of range; when the
            // adapter gives null for them, they are skipped.
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            if (i == 0 && mLabel != null) {
                text = text + mLabel;
            }
            mTextPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Every row moves by the drag offset. Adding a third of the text size lowers the
            // baseline so the text sits near the row's centre.
            float y = center + i * itemHeight + mScrollingOffset + mTextSize / 3f;
            canvas.drawText(text, getWidth() / 2f, y, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mScrolling = true;
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drag adds up across move events, so slow drags still reach a full item
                // height.
                mScrollingOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int itemHeight = getItemHeight();
                // Dragging down by one item height shows the item before the current one.
                while (mScrollingOffset >= itemHeight) {
                    mScrollingOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollingOffset <= -itemHeight) {
                    mScrollingOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling or settle animation: lifting the finger drops the partial
                // offset, and the current item is whatever the drag last stepped to.
                mScrollingOffset = 0;
                // Finished is reported only after a started drag, so a cancel with no earlier down
                // event notifies no one.
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
