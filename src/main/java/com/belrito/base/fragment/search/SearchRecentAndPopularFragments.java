package com.belrito.base.fragment.search;

import com.belrito.base.fragment.BaseFragment;

public class SearchRecentAndPopularFragments extends BaseFragment {
}
