package com.belrito.base.fragment;

public class AllCollectionType1Fragment extends BaseFragment {
}
