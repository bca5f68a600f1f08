package com.belrito.base.fragment;

public class AllCollectionType4Fragment extends BaseFragment {
}
