package com.belrito.base.fragment;

public class CommonEditProfileFragment extends BaseFragment {
}
