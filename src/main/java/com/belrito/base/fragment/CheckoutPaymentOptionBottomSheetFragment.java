package com.belrito.base.fragment;

public class CheckoutPaymentOptionBottomSheetFragment extends BaseFragment {
}
