package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.ProductFilter;
import util.QuickSortListener;

/**
 * A row of three quick sort buttons above a product list: orange, blue and red. The list screen
 * labels them with entries of its sort list and paints the selected one in its colour.
 */
public class ShopneyQuickSortView extends LinearLayout {
    public View orangeSortView;
    public View blueSortView;
    public View redSortView;
    public BelritoTextView firstSortText;
    public BelritoTextView secondSortText;
    public BelritoTextView fourthSortText;
    /** The three buttons, in the order they are shown. */
    public List<View> sortViews;
    /** The highlighted button, or null when the current sort has no button. */
    public View selectedView;
    /** Told when a button is tapped, after it is painted as the selected one. */
    public QuickSortListener quickSortListener;
    private ArrayList<ProductFilter> sortList;

    public ShopneyQuickSortView(Context context) {
        this(context, null);
    }

    public ShopneyQuickSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_quick_sort, this, true);
        orangeSortView = findViewById(R.id.orangeSortLy);
        blueSortView = findViewById(R.id.blueSortLy);
        redSortView = findViewById(R.id.redSortLy);
        firstSortText = findViewById(R.id.firstSortTv);
        secondSortText = findViewById(R.id.secondSortTv);
        fourthSortText = findViewById(R.id.fourthSortTv);
        sortViews = Arrays.asList(orangeSortView, blueSortView, redSortView);
    }

    public ArrayList<ProductFilter> getSortList() {
        return sortList;
    }

    public void setSortList(ArrayList<ProductFilter> sortList) {
        this.sortList = sortList;
    }

    /**
     * A tapped button, unless it is already the selected one, is painted in its colour, the
     * others plain, and the listener is told.
     */
    public void setQuickSortListener(QuickSortListener listener) {
        quickSortListener = listener;
        for (View button : sortViews) {
            button.setOnClickListener(view -> {
                if (selectedView == view) {
                    return;
                }
                for (View other : sortViews) {
                    other.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_quick_sort_bg1));
                }
                int background = view == orangeSortView ? R.drawable.rounded_quick_sort_bg2_orange
                        : view == redSortView ? R.drawable.rounded_quick_sort_bg2_red : R.drawable.rounded_quick_sort_bg2_blue;
                view.setBackground(ContextCompat.getDrawable(getContext(), background));
                selectedView = view;
                if (quickSortListener != null) {
                    quickSortListener.onQuickSortSelected(true);
                }
            });
        }
    }
}
