package com.belrito.base.fragment;

public class CommonProfileFragment extends BaseFragment {
}
