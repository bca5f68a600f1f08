package com.belrito.base.fragment.loyalty;

import com.belrito.base.fragment.BaseFragment;

public class LoyaltyLionFragment extends BaseFragment {
}
