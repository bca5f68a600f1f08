package com.belrito.base.fragment;

public class VariantType2InfoBottomSheetFragment extends BaseFragment {
}
