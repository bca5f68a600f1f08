package com.belrito.base.adapter;

public class ReviewSortListAdapter {
}
