package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrito.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.ProductFilter;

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
}
