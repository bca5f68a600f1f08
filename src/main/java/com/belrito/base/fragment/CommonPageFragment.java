package com.belrito.base.fragment;

public class CommonPageFragment extends BaseFragment {
}
