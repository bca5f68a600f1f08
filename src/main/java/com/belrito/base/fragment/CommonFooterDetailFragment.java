package com.belrito.base.fragment;

public class CommonFooterDetailFragment extends BaseFragment {
}
