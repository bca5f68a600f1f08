package com.belrito.base.fragment;

public class QuickAddToCartBottomSheetFragment extends BaseFragment {
}
