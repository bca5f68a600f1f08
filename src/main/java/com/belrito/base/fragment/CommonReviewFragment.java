package com.belrito.base.fragment;

public class CommonReviewFragment extends BaseFragment {
}
