package com.belrito.base.fragment;

public class AllCollectionType2Fragment extends BaseFragment {
}
