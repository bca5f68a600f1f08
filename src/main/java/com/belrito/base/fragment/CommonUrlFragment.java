package com.belrito.base.fragment;

public class CommonUrlFragment extends BaseFragment {
}
