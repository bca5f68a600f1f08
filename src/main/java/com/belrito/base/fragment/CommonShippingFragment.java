package com.belrito.base.fragment;

public class CommonShippingFragment extends BaseFragment {
    public static int REQUEST_CODE = 400;
}
