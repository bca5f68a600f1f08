package com.belrito.base.fragment;

public class CommonShowcaseFragment extends BaseFragment {
}
