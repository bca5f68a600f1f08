/*
 * Shows a two-column product grid for one page type, chosen by the "from" argument: a category,
 * showcase, all products, all collections, search, favorites or recently viewed items.
 * onCreateView inflates the layout and builds the header with search, filter, sort, and either
 * quick sort or a countdown. It also sets the empty-page texts for the type and then calls
 * loadData, which picks a remote search, a filtered category fetch, an all-products fetch or the
 * recently viewed list. Sort choices from the sort sheet, the quick-sort buttons, the filters
 * screen and event-bus messages all set sortKey and then reload through searchRemote or
 * resetAndReload. Event-bus subscriptions live only between onStart and onStop, and onDestroy
 * drops the view references.
 */
package com.belrito.theme5.fragment

import com.belrito.R.drawable as DrawableResources
import com.belrito.R.layout as LayoutResources
import resources.TextStyler
import com.belrito.R.id as ViewIdResources

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.BackOrRefreshClickListener
import app.callbacks.BundleHelper
import app.callbacks.FilterResultListener as ResultCallback
import app.callbacks.ReviewListAnimClickListener
import app.callbacks.ViewClickHandler

import com.appsflyer.AppsFlyerLib
import app.dialog.EmptyEventProperties
import com.belrito.BelritoApplication
import com.belrito.base.adapter.BaseListAdapter
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.util.FragmentFunction
import com.belrito.base.view.GridSpacingItemDecoration
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import com.belrito.theme5.adapter.Theme5ItemListAdapter

import app.model.FeatureFlags as AppFeatures
import app.model.Product
import app.model.ProductFilter
import app.model.FontType as TextSize

import io.realm.Realm

import app.event.SearchFilterEvent as FilterChangeEvent
import events.ReloadEvent

import app.events.RefreshEvent

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import tasks.CollectionSortTask

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.SkeletonScreen

import app.playback.ResponseListener

import app.event.MultiCallbackAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import app.parser.JsonParser

import app.callbacks.MiscUtils

import app.checkout2.AppStartup

import com.bumptech.glide.Glide

import app.dialog.AppSettings
import app.dialog.AppUtils
import app.dialog.AnalyticsTracker
import app.dialog.EventTracker
import util.QuickSortListener
import app.dialog.ResultCallback as ResponseCallback
import util.SortSelectListener

import com.belrito.R.drawable as ThemeDrawables
import com.belrito.R.id as ThemeIds
import com.belrito.R.layout as ThemeLayouts
import com.belrito.R.string as ThemeStrings

import sorting.QuickSortClickListener
import sorting.SortChangeListener
import sorting.SortSelectionListener

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.dialog.ButtonFontStyler

/**
 * The class is open, as is createResultCallback, so a subclass may change how list responses are
 * handled. State from BaseListFragment (adapter, sortKey, page, categoryId) is shared with every
 * listener object that this class passes itself to.
 */
@FragmentFunction
open class Theme5CategoryFragment : BaseListFragment() {
    /**
     * filterKeyword is shared by all instances. When it is non-empty, onResume hands it to the
     * list adapter's applyFilter on every page except favorites.
     */
    companion object {
        @JvmField
        var filterKeyword: String? = null
    }

    /**
     * This is the root of the inflated layout. setupSortList and the sort-sheet event look up
     * their views through it, so they must run after onCreateView and before onDestroy clears it.
     */
    var rootView: View? = null
    /**
     * This is the backing list for Theme5ItemListAdapter. loadData and the favorites reload in
     * onResume replace it with a new list rather than clearing it.
     */
    var items: ArrayList<Product>? = null
    /**
     * Read from the arguments. It fills the category empty-page message and is the fallback
     * category name for analytics when Realm has no stored category.
     */
    var menuName: String? = null
    var gridLayoutManager: GridLayoutManager? = null
    var pastVisibleItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    var emptyLayout: LinearLayout? = null
    var noProductParentLayout: View? = null
    var noProductImageView: ImageView? = null
    var noProductTitleView: BelritoTextView? = null
    var noProductInfoView: BelritoTextView? = null
    var noProductButtonView: BelritoTextView? = null
    var progressBar: ShopneyProgressBar? = null
    var skeletonScreen: SkeletonScreen? = null
    var sortByListLayout: LinearLayout? = null
    var rootLayout: LinearLayout? = null
    var sortTextView: BelritoTextView? = null
    var searchAndSortView: View? = null
    var quickSortView: ShopneyQuickSortView? = null
    var quickSortListener: QuickSortListener? = null
    /**
     * Duration in milliseconds of every fade and slide in showSortBar and hideSortBar.
     */
    var animationDuration: Int = 750
    /**
     * While this is false, setupSortList takes sortKey from the "sortKey" argument each time it
     * runs.
     */
    var sortKeyLoaded: Boolean = false
    /**
     * Holds the "from" argument, set in onCreateView; almost every branch in this class tests it.
     */
    var fromType: String? = null

    /**
     * Loads the product list for the page type this fragment was opened with.
     */
    fun loadData() {
        // Nothing loads until onCreateView has set fromType. FAVORITES has no branch here because
        // onResume loads it from Realm.
        if (fromType != null) {
            // Each load starts from a fresh list.
            items = ArrayList()
            if (fromType == "ALL_PRODUCT" || fromType == "CATEGORY" || fromType == "SHOWCASE" || fromType == "ALL_COLLECTION") {
                // These values are read from the arguments again on every call, so a reload
                // through resetAndReload keeps the same menu and category.
                menuId = arguments!!.getString("menuId")
                menuName = arguments!!.getString("menuName")
                categoryId = arguments!!.getString("categoryId")
                // With no categoryId argument, the category comes from the menu item stored in
                // Realm for menuId. The use block closes that Realm instance once the lookup
                // returns.
                if (categoryId == null) {
                    categoryId = Realm.getDefaultInstance().use { realm -> AppSettings.findMenuItem(realm, menuId).categoryId }
                }
                // Placeholder rows cover the grid while the request runs. skeletonScreen keeps the
                // handle that the skeleton library returns from show.
                if (recyclerView != null) {
                    val skeletonConfig = RecyclerViewSkeletonScreen.Builder(recyclerView)
                    skeletonConfig.adapter(adapter)
                    skeletonConfig.load(ThemeLayouts.item_skeleton_theme5)
                    skeletonScreen = skeletonConfig.show()
                }
                // A category on a remote source goes through searchRemote, and any other category
                // uses the filtered fetch. With no category at all, the all-products fetch runs;
                // for example, a null or "" categoryId makes TextUtils.isEmpty true and lands in
                // loadAllProducts.
                if (!TextUtils.isEmpty(categoryId) && isRemoteSource()) {
                    searchRemote()
                } else if (!TextUtils.isEmpty(categoryId)) {
                    loadFilteredProducts()
                } else {
                    loadAllProducts()
                }
            } else if (fromType == "SEARCH") {
                if (recyclerView != null) {
                    val skeletonConfig = RecyclerViewSkeletonScreen.Builder(recyclerView)
                    skeletonConfig.adapter(adapter)
                    skeletonConfig.load(ThemeLayouts.item_skeleton_theme5)
                    skeletonScreen = skeletonConfig.show()
                }
                // Search always goes through searchRemote, which hands the query to the host
                // activity.
                searchRemote()
            } else if (fromType == "RECENTLY_VIEWED") {
                // Recently viewed items come from the application, with no remote call, newest
                // first. The empty layout is shown when the list is empty.
                items = ArrayList(BelritoApplication.instance.getRecentlyViewed())
                items!!.reverse()
                // The cast assumes the adapter built in onCreateView. The list is pushed into it
                // directly, because no response callback runs for this page type.
                val itemListAdapter = adapter as Theme5ItemListAdapter
                itemListAdapter.items = items
                itemListAdapter.notifyDataSetChanged()
                if (items!!.size < 1) {
                    emptyLayout!!.visibility = View.VISIBLE
                } else {
                    emptyLayout!!.visibility = View.GONE
                }
            }
        }
    }

    // Hides the sort list with a fade and slide animation
    fun hideSortBar() {
        // Two animations run together: the dim overlay fades out and the sort list slides down.
        // Each view is set to GONE only in its own onAnimationEnd, so it stays visible for the
        // whole duration.
        val fadeOutAnimator = YoYo.with(Techniques.FadeOut)
        fadeOutAnimator.duration(animationDuration.toLong())
        fadeOutAnimator.withListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationEnd(animation: Animator) {
                searchAndSortView!!.setVisibility(View.GONE)
            }

            public override fun onAnimationStart(animation: Animator) {
            }

            public override fun onAnimationCancel(animation: Animator) {
            }
        })
        fadeOutAnimator.playOn(searchAndSortView)
        val slideOutUp = YoYo.with(Techniques.SlideOutDown)
                slideOutUp.duration(animationDuration.toLong())
                slideOutUp.withListener(object : AnimatorListenerAdapter() {
                    public override fun onAnimationEnd(animation: Animator) {
                        sortByListLayout!!.setVisibility(View.GONE)
                    }

                    public override fun onAnimationStart(animation: Animator) {
                    }

                    public override fun onAnimationCancel(animation: Animator) {
                    }
                })
                slideOutUp.playOn(sortByListLayout)
    }

    /**
     * Builds the sort sheet for list pages. It runs from onCreateView and again on every
     * ReloadEvent, and each run replaces sortAdapter and the sort click handlers.
     */
    fun setupSortList() {
        // These page types get their sort adapter lazily in onEvent(FilterChangeEvent) instead.
        if (fromType != null && (fromType == "SEARCH" || fromType == "RECENTLY_VIEWED" || fromType == "FAVORITES")) {
            return
        }
        // A category a search service serves sorts by the service's own sorts, which its answer
        // brings (FILTER, as the search's do); its sort button asks for them.
        if (isRemoteSource() && !TextUtils.isEmpty(arguments!!.getString("categoryId"))) {
            // filterResponse is read when the label is tapped, not when the listener is set, so
            // the event carries the latest answer.
            sortTextView!!.setOnClickListener { onEvent(FilterChangeEvent("FILTER").apply { json = filterResponse }) }
            return
        }
        sortByListLayout = rootView!!.findViewById(ThemeIds.sortByListLy)
        searchAndSortView = rootView!!.findViewById(ThemeIds.search_and_sort_alpha_view)
        // While sortKeyLoaded is false, a sortKey argument overrides the current key on every
        // call, including the call after a ReloadEvent.
        if (!sortKeyLoaded) {
            sortKey = arguments!!.getSerializable("sortKey") as ProductFilter?
        }
        var sortList: ArrayList<ProductFilter>
                // The first flag to createSortList is true only for ALL_PRODUCT. In both cases the
                // first entry becomes the default key when none was given.
                if (fromType!! == "ALL_PRODUCT") {
                sortList = createSortList(true, false)
            if (sortKey == null) {
                sortKey = sortList.get(0)
            }
            } else {
                sortList = createSortList(false, false)
                if (sortKey == null) {
                sortKey = sortList.get(0)
            }
            }
            // The adapter marks sortKey as the selected row; picking a row runs the listener
            // below.
            sortAdapter = CommonSortListAdapter(baseContext, fromType, sortKey, sortList, object : SortSelectListener {
                override fun onSortChanged(sortSelected: ProductFilter) {
                    // This is only non-null when onCreateView added the quick sort bar, which
                    // happens for a local source with no countdown and quick sort enabled.
                    val quickSortClickListener = quickSortListener
                    if (quickSortClickListener != null) {
                        // Highlight the quick sort button that matches the chosen sort
                        val view = (quickSortClickListener as QuickSortClickListener).fragment.quickSortView!!
                        val key = sortSelected.key
                        // Maps the chosen key onto a button: list entries 0, 3 and 1 are the
                        // orange, red and blue buttons, matching the texts set in onCreateView.
                        // For example, picking entry 2 matches no button and selectedView becomes
                        // null.
                        val selectedView: View? = if (key == view.getSortList()[0].key) {
                            view.orangeSortView
                        } else if (key == view.getSortList()[3].key) {
                            view.redSortView
                        } else if (key == view.getSortList()[1].key) {
                            view.blueSortView
                        } else {
                            null
                        }
                        if (selectedView != null) {
                            val viewListener = view.quickSortListener
                            if (viewListener != null) {
                                (viewListener as QuickSortClickListener).onQuickSortSelected(false)
                            }
                            // Each button either becomes the highlighted one, in its own colour,
                            // or is reset to the plain background. A match that is already
                            // selected is skipped and keeps its coloured background.
                            for (sortButton in view.sortViews) {
                                if (sortButton.id == selectedView.id) {
                                    val currentView = view.selectedView
                                    if (currentView != null && currentView.id == sortButton.id) {
                                        continue
                                    }
                                    val id = selectedView.id
                                    if (id == view.orangeSortView.id) {
                                        sortButton.setBackground(ContextCompat.getDrawable(view.context,
                                                DrawableResources.rounded_quick_sort_bg2_orange))
                                    } else if (id == view.redSortView.id) {
                                        sortButton.setBackground(ContextCompat.getDrawable(view.context,
                                                DrawableResources.rounded_quick_sort_bg2_red))
                                    } else if (id == view.blueSortView.id) {
                                        sortButton.setBackground(ContextCompat.getDrawable(view.context,
                                                DrawableResources.rounded_quick_sort_bg2_blue))
                                    }
                                    view.selectedView = selectedView
                                    continue
                                }
                                sortButton.setBackground(ContextCompat.getDrawable(view.context, DrawableResources.rounded_quick_sort_bg1))
                            }
                        } else {
                            // No button matches, so every button goes plain and the selection is
                            // cleared.
                            for (sortButton in view.sortViews) {
                                sortButton.setBackground(ContextCompat.getDrawable(view.context, DrawableResources.rounded_quick_sort_bg1))
                                view.selectedView = null
                            }
                        }
                        (quickSortListener as QuickSortClickListener).onQuickSortSelected(false)
                    }
                    val productFilter = sortSelected
                    // sortKey is what the next request sends.
                    sortKey = productFilter
                    if (isRemoteSource()) {
                        // A remote source reloads from page 0 when remote search is on and from
                        // page 1 otherwise. searchRemote passes page == 0 to loadRemoteCategory
                        // for category lists.
                        if (AppFeatures.isRemoteSearch()) {
                            page = 0
                        } else {
                            page = 1
                        }
                        searchRemote()
                    } else {
                        // A local source builds a new adapter and reloads through loadData.
                        resetAndReload()
                    }
                    // The sheet closes after every choice.
                    hideSortBar()
                }
            })
            val mRecyclerView: RecyclerView = rootView!!.findViewById(ThemeIds.sortRv)
            mRecyclerView.layoutManager = LinearLayoutManager(baseContext)
            mRecyclerView.adapter = sortAdapter
            sortByListLayout!!.setOnClickListener(BackOrRefreshClickListener(this, 1))
            sortTextView!!.setOnClickListener(SortButtonClickListener(this, 3))
    }

    /**
     * Loads all products from remote.
     */
    fun loadAllProducts() {
        // The spinner is shown before the request. The response goes to the callback from
        // createResultCallback, and keyword and sortKey travel with the request.
        progressBar!!.setVisibility(View.VISIBLE)
        // baseContext must be an Activity; the cast throws otherwise.
        AppStartup.fetchCollectionProducts(baseContext as Activity, keyword, sortKey, createResultCallback(), null)
    }

    /**
     * Loads the products of the current category from remote based on sort order.
     */
    fun loadFilteredProducts() {
        progressBar!!.setVisibility(View.VISIBLE)
        // Also sends categoryId and selectedFilters, which onActivityResult sets from the filters
        // screen and which is cast here to a list of filter options.
        AppStartup.fetchFilteredCollection(baseContext as Activity, keyword, categoryId, createResultCallback(), sortKey, null, selectedFilters as ArrayList<app.filter.FilterOption>?)
    }

    /**
     * Callback on API response for product list
     */
    open fun createResultCallback(): ResponseCallback {
        // Each request gets a new ResponseListener bound to this fragment.
        return ResponseListener(this)
    }

    /**
     * Builds a new adapter over the current items, clears keyword and resets page to 0. loadData
     * then picks the route again from fromType and categoryId.
     */
    fun resetAndReload() {
        adapter = Theme5ItemListAdapter(baseContext, items, fromType)
        keyword = null
        page = 0
        loadData()
    }

    fun searchRemote() {
        // The spinner is shown before the route is chosen, on every path.
        progressBar!!.setVisibility(View.VISIBLE)
        // A category list asks the search service itself; page 0 starts the list anew. The
        // all-products list loads from the Storefront (loadData), so it loads anew there.
        if (fromType != "SEARCH") {
            if (!TextUtils.isEmpty(categoryId)) loadRemoteCategory(progressBar, page == 0) else resetAndReload()
            return
        }
        (activity as ResultCallback?)!!.onResult(page, keyword, sortKey, createResultCallback())
    }

    fun showSortBar() {
        // The views are made VISIBLE before their animations start, which is the reverse of
        // hideSortBar, where they are hidden only when the animation ends.
        searchAndSortView!!.setVisibility(View.VISIBLE)
        val fadeInAnimator = YoYo.with(Techniques.FadeIn)
                fadeInAnimator.duration(animationDuration.toLong())
                fadeInAnimator.playOn(searchAndSortView)
                sortByListLayout!!.setVisibility(View.VISIBLE)
                val slideInUp = YoYo.with(Techniques.SlideInUp)
                slideInUp.duration(animationDuration.toLong())
                slideInUp.playOn(sortByListLayout)
    }

    /**
     * The filters screen (request 100) answered with a choice: the list loads anew with its
     * filters and sort.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and a missing Intent leave the list as it is.
        if (requestCode != 100 || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // The filter list is replaced even when the extra is missing, which makes it null. The
        // sort key changes only if one was returned.
        selectedFilters = data.getSerializableExtra("selectedFilterList") as ArrayList<*>?
        val chosenSort = data.getSerializableExtra("selectedSortKey") as ProductFilter?
        if (chosenSort != null) {
            sortKey = chosenSort
        }
        // The filtered fetch in loadData reads selectedFilters and sortKey.
        resetAndReload()
    }

    /**
     * Called immediately after onCreate(Bundle)
     * This will be called between onCreate(Bundle) and onStart().
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it; the fragment manager adds it to container.
        rootView = inflater.inflate(ThemeLayouts.fragment_category_theme5, container, false)
        // fromType is read first because nearly every later step branches on it.
        fromType = arguments!!.getString("from")
        // Recently viewed pages send a tracking event when its feature flag is on.
        if (!TextUtils.isEmpty(fromType) && "RECENTLY_VIEWED" == fromType) {
            EventTracker.getInstance()
            if (AppFeatures.isKlaviyoEnabled()) {
                MiscUtils.sendJsonEvent("Recently-Viewed Viewed", EmptyEventProperties.a(), "https://a.klaviyo.com/client/events/?company_id=")
            }
        }
        recyclerView = rootView!!.findViewById(ThemeIds.recyclerView)
        // Search, favorites and recently viewed pages skip the header setup: search field, sort
        // label, filter button, and quick sort or countdown.
        if (fromType == null || !(fromType == "SEARCH" || fromType == "FAVORITES" || fromType == "RECENTLY_VIEWED")) {
            recyclerView.requestLayout()
            rootLayout = rootView!!.findViewById(ThemeIds.rootLy)
            sortTextView = rootView!!.findViewById(ThemeIds.sortTv)
            val searchTextView: BelritoTextView = rootView!!.findViewById(ThemeIds.searchTv)
            sortTextView!!.setFont(baseContext, AppUtils.getFont(baseContext, TextSize.MEDIUM.toString()))
            searchTextView.setFont(baseContext, AppUtils.getFont(baseContext, TextSize.MEDIUM.toString()))
            searchTextView.setOnClickListener(CategorySearchClickListener(this, 4))
            // rootLy starts hidden; this method only adds children to it.
            rootLayout!!.setVisibility(View.GONE)
            filterTextView = rootView!!.findViewById(ThemeIds.filterTv)
            TextStyler.applyStyle(TextSize.MEDIUM , baseContext, filterTextView, baseContext)
            styleFilter(filterTextView)
            filterTextView!!.setOnClickListener(ViewClickHandler(this, 3))
            // This is the same list that setupSortList builds, so the quick sort indices match the
            // sort sheet's entries.
            val sortList: ArrayList<ProductFilter>
            if (fromType!! == "ALL_PRODUCT") {
                sortList = createSortList(true, false)
            } else {
                sortList = createSortList(false, false)
            }
            val sortView = ShopneyQuickSortView(baseContext)
            sortView.setSortList(sortList)
            // The list needs at least four entries because texts come from entries 0, 3 and 1.
            // Orange, which is entry 0, starts selected and matches the default sortKey chosen in
            // setupSortList.
            sortView.firstSortText.setText(sortList.get(0).key)
            sortView.fourthSortText.setText(sortList.get(3).key)
            sortView.secondSortText.setText(sortList.get(1).key)
            sortView.selectedView = sortView.orangeSortView
            sortView.orangeSortView.setBackground(ContextCompat.getDrawable(sortView.getContext(), DrawableResources.rounded_quick_sort_bg2_orange))
            quickSortView = sortView
            // A category with a countdown shows the timer in the header instead of the quick sort
            // bar.
            if (AppUtils.hasCountdown(categoryId)) {
                val inflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(LayoutResources.countdown_category_layout, null)
                val timer: ShopneyCountdownTimer = view.findViewById(ViewIdResources.countdownTimer)
                timer.setType(2)
                var listener: MultiCallbackAdapter? = null
                // The countdown config is looked up again for each field. The timer gets a colour,
                // listener and end time only when the config has an end time.
                if (AppUtils.getCountdownConfig(BelritoApplication.instance.countdowns, categoryId).endTime != null) {
                    // hideWhenFinished is checked for null before it is read. When it is true, the
                    // divider is hidden and a MultiCallbackAdapter over the header view becomes
                    // the timer's listener.
                    if (AppUtils.getCountdownConfig(BelritoApplication.instance.countdowns, categoryId).hideWhenFinished != null && AppUtils.getCountdownConfig(BelritoApplication.instance.countdowns, categoryId).hideWhenFinished) {
                        timer.setHideWhenFinished(AppUtils.getCountdownConfig(BelritoApplication.instance.countdowns, categoryId).hideWhenFinished)
                        view.findViewById<View>(ViewIdResources.countdownTimer_divider).setVisibility(View.GONE)
                        listener = MultiCallbackAdapter(view)
                    }
                    timer.setTextColor(AppUtils.getCountdownConfig(BelritoApplication.instance.countdowns, categoryId).textColor)
                    timer.setCountdownTimerListener(listener)
                    timer.setTimeFromServer(AppUtils.getCountdownConfig(BelritoApplication.instance.countdowns, categoryId).endTime)
                }
                // The timer takes two thirds of the screen width; for example, 1080 px gives 1080
                // * 2 / 3 = 720 px.
                val width = AppUtils.getScreenWidth(baseContext) * 2 / 3
                val layoutParams = timer.getLayoutParams()
                layoutParams.width = width
                timer.setLayoutParams(layoutParams)
                rootLayout!!.addView(view)
            } else {
                // Quick sort is added only for a local source with the setting on. The listener is
                // kept in quickSortListener so that sort-sheet choices can update the buttons.
                if (!isRemoteSource() && Realm.getDefaultInstance().use { realm -> AppSettings.getSettings(realm).isQuickSortEnabled() }) {
                    rootLayout!!.addView(quickSortView)
                    val clickListener = QuickSortClickListener(this)
                    quickSortListener = clickListener
                    quickSortView!!.setQuickSortListener(clickListener)
                }
            }
        }
        // These are set for every page type, because the empty-page text and the tracking below
        // read them.
        menuId = arguments!!.getString("menuId")
        menuName = arguments!!.getString("menuName")
        progressBar = rootView!!.findViewById(ThemeIds.progressBar)
        sortByListLayout = rootView!!.findViewById(ThemeIds.sortByListLy)
        val sortText: BelritoTextView = rootView!!.findViewById(ThemeIds.sortListTitleTv)
        TextStyler.applyStyle(TextSize.MEDIUM , getContext(), sortText, getContext())

        searchAndSortView = rootView!!.findViewById(ThemeIds.search_and_sort_alpha_view)
        items = ArrayList<Product>()
        // The gap between the two grid columns is 10 dp, converted to pixels for the item
        // decoration.
        val spacingInPixels: Int = AppUtils.dpToPx(baseContext, 10)
        val nColumns = 2
        gridLayoutManager = GridLayoutManager(baseContext, nColumns)
        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(nColumns, spacingInPixels, true))
        // The adapter starts on an empty list; loadData, a response callback or onResume fill it.
        adapter = Theme5ItemListAdapter(baseContext, items, fromType)
        recyclerView.setAdapter(adapter)
        // SortChangeListener receives this grid's scroll events.
        recyclerView.addOnScrollListener(SortChangeListener(this))
        // Runs after the adapter exists and before loadData, so list pages have sortKey set for
        // their first request.
        setupSortList()
        //Config for no product page
        emptyLayout = rootView!!.findViewById(ThemeIds.noProductLayout)
        noProductParentLayout = rootView!!.findViewById(ThemeIds.no_product_parent_ly)
        noProductImageView = rootView!!.findViewById(ThemeIds.noProductIv)
        noProductTitleView = rootView!!.findViewById(ThemeIds.noProductTv)
        noProductInfoView = rootView!!.findViewById(ThemeIds.noProductInfoTv)
        noProductButtonView = rootView!!.findViewById(ThemeIds.noProductBtn)
        ButtonFontStyler.b(TextSize.DEFAULT, baseContext, noProductButtonView, baseContext, 0.125F)
        TextStyler.applyStyle(TextSize.MEDIUM , baseContext, noProductTitleView, baseContext)
        TextStyler.applyStyle(TextSize.DEFAULT, baseContext, noProductInfoView, baseContext)
        AppUtils.applyBackgroundColor(noProductButtonView, AppUtils.getThemeColor())
        noProductButtonView!!.setTextColor(AppUtils.getButtonTextColor())
        noProductButtonView!!.setOnClickListener(StartBrowsingClickListener(this, 3))
        // Empty-page texts and image per page type. Titles and button labels are upper-cased in
        // the device locale.
        if (fromType!! == "FAVORITES") {
            Glide.with(baseContext).load(ThemeDrawables.no_favourite_place_holder).into(noProductImageView!!)
            noProductTitleView!!.setText(getString(ThemeStrings.empty_page_title_favorites).uppercase(Locale.getDefault()))
            noProductInfoView!!.setText(getString(ThemeStrings.empty_page_message_favorites))
            noProductButtonView!!.setText(getString(ThemeStrings.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault()))
        } else if (fromType == "RECENTLY_VIEWED") {
            noProductTitleView!!.setText(getString(ThemeStrings.empty_page_title_recently_viewed).uppercase(Locale.getDefault()))
            noProductInfoView!!.setText(getString(ThemeStrings.empty_page_message_recently_viewed))
            Glide.with(baseContext).load(ThemeDrawables.no_recently_place_holder).into(noProductImageView!!)
            noProductButtonView!!.setText(getString(ThemeStrings.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault()))
        } else if (fromType == "SEARCH") {
            noProductTitleView!!.setText(getString(ThemeStrings.empty_page_title_search_no_result).uppercase(Locale.getDefault()))
            noProductInfoView!!.setText(getString(ThemeStrings.empty_page_message_search))
            noProductButtonView!!.setVisibility(View.GONE)
            Glide.with(baseContext).load(ThemeDrawables.no_search_icon).into(noProductImageView!!)
        } else if (fromType == "ALL_PRODUCT") {
            // All-products and category pages hide the start browsing button.
            noProductButtonView!!.setVisibility(View.GONE)
        } else if (fromType == "CATEGORY" || fromType == "ALL_COLLECTION") {
            // The category name replaces the placeholder token in the message. The menu name is
            // used when given; otherwise the Realm category name is used if it exists and is
            // non-empty. With neither, the layout's default message stays.
            if (menuName != null) {
                noProductInfoView!!.setText(getString(ThemeStrings.empty_page_message_no_items_in).replace("£#\$", menuName!!.uppercase(Locale.getDefault())))
            } else Realm.getDefaultInstance().use { realm ->
                if (!TextUtils.isEmpty(categoryId)
                        && AppSettings.findCategory(realm, categoryId) != null
                        && !TextUtils.isEmpty(AppSettings.findCategory(realm, categoryId).name)) {
                    noProductInfoView!!.setText(getString(ThemeStrings.empty_page_message_no_items_in).replace("£#\$",
                            AppSettings.findCategory(realm, categoryId).name.uppercase(Locale.getDefault())))
                }
            }
            noProductButtonView!!.setVisibility(View.GONE)
        }
        //Used to start the category loading
        loadData()
        // Page view tracking
        val tracker = AnalyticsTracker.getInstance()
        activity
        if (fromType != null) {

            // Search pages log no screen view here; other page types log their own screen name.
            when (fromType) {
                "SEARCH" -> {
                }
                "RECENTLY_VIEWED" -> BundleHelper.applyAndGet(AnalyticsTracker.ParamKey.RECENTLY_LIST, tracker).trackScreen(AnalyticsTracker.ParamKey.RECENTLY_LIST.toString(), null)
                "FAVORITES" -> tracker.trackScreen(AnalyticsTracker.ParamKey.FAVORITES_LIST.toString(), null)
                else -> tracker.trackScreen(AnalyticsTracker.ParamKey.PRODUCT_LIST.toString(), null)
            }
        }

        // Category view tracking
        if (fromType != null && fromType != "FAVORITES" && fromType != "RECENTLY_VIEWED" && !TextUtils.isEmpty(categoryId)) {
            EventTracker.getInstance()
            // Values are copied into locals for tracking. The stored category is copied out with
            // copyFromRealm, so its fields stay readable after use closes the Realm.
            val catId = categoryId
            val catName = menuName
            val translationEntry = Realm.getDefaultInstance().use { realm -> AppSettings.findCategory(realm, catId)?.let { realm.copyFromRealm(it) } }
            // Without a stored category, the category id and menu name are logged and saved. With
            // a stored one, its own id and name are used. With neither, the method returns here
            // and skips the AppsFlyer event.
            if (translationEntry == null && !TextUtils.isEmpty(catName)) {
                AnalyticsTracker.getInstance().logCategoryView(catId)
                AnalyticsTracker.getInstance().logCategoryVisit(catId)
                AnalyticsTracker.getInstance().logCategoryScreen(catId)
                MiscUtils.putPref(catId, catName)
            } else if (translationEntry != null) {
                MiscUtils.putPref(translationEntry.categoryID, translationEntry.name)
                AnalyticsTracker.getInstance().logCategoryView(translationEntry.categoryID)
                AnalyticsTracker.getInstance().logCategoryVisit(translationEntry.categoryID)
                AnalyticsTracker.getInstance().logCategoryScreen(translationEntry.categoryID)
            } else {
                return rootView
            }
            AnalyticsTracker.getInstance()
            // af_content is the stored category name when found, else the menu name; af_content_id
            // is the category id when it is non-empty.
            if (AppFeatures.isAppsFlyerEnabled()) {
                val params = HashMap<String, Any>()
                if (!TextUtils.isEmpty(catId) && translationEntry != null) params.put("af_content", translationEntry.name) else if (!TextUtils.isEmpty(catName)) params.put("af_content", catName!!)
                if (!TextUtils.isEmpty(catId)) params.put("af_content_id", catId)
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_list_view", params)
            }
        } else if (fromType == "FAVORITES") {
            EventTracker.getInstance()
            AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.ParamKey.FAVORITES_LIST.toString(), null)
        }
        return rootView
    }

    /**
     * Called when the fragment is no longer in use.
     */
    public override fun onDestroy() {
            // Drops the references to views and list state. The grid's adapter is detached before
            // the grid reference itself is cleared.
            if (adapter != null) {
            adapter = null
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null)
            recyclerView = null
        }
        if (skeletonScreen != null) {
            skeletonScreen = null
        }
        progressBar = null
            rootView = null
        emptyLayout = null
        noProductButtonView = null
        noProductTitleView = null
        noProductImageView = null
        menuId = null
        noProductInfoView = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortView = null
        sortKey = null
        sortTextView = null
        quickSortView = null
        quickSortListener = null
        super.onDestroy()
    }

    /**
     * Event bus called when there is a need to display a message to the customer
     * about a Search result in case no result is found or reset back the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: RefreshEvent) {
        // A non-empty query turns the empty page into a suggestion. The query is HTML-escaped and
        // bolded, put into the message in place of the quoted placeholder token, then rendered
        // with Html.fromHtml.
        if (!TextUtils.isEmpty(refreshEvent.query)) {
            val searchString: String = "<b>\"" + TextUtils.htmlEncode(refreshEvent.query) + "\"</b>"
            val message: String = getString(ThemeStrings.search_no_result_text_suggestion)
                    .replace("\"£#\$\"", searchString)
            noProductInfoView!!.setText(Html.fromHtml(message))
            // The template is upper-cased before the query goes in, and allCaps is off, so the
            // query keeps its own letter case on the button.
            noProductButtonView!!.setOnClickListener(NoResultSearchClickListener(refreshEvent, 4))
            noProductButtonView!!.setAllCaps(false)
            val string: String  = getString(ThemeStrings.search_filter_search_button).uppercase(Locale.getDefault())
                    .replace("£#\$", refreshEvent.query)
            noProductButtonView!!.setText(string)
            noProductButtonView!!.setVisibility(View.VISIBLE)
        } else {
            // An empty query restores the plain search message and hides the button.
            noProductButtonView!!.setVisibility(View.GONE)
            noProductInfoView!!.setOnClickListener(null)
            noProductInfoView!!.setText(getString(ThemeStrings.empty_page_message_search))
        }
    }

    public override fun onResume() {
        super.onResume()
        // Favorites reload from Realm on every resume, so changes made on other screens show up. A
        // new adapter is built and attached each time, and the empty layout follows the list size.
        if (fromType != null && fromType == "FAVORITES") {
            items = ArrayList()
            Realm.getDefaultInstance().use { realm -> items!!.addAll(realm.copyFromRealm(AppSettings.getFavorites(realm))) }
            adapter = Theme5ItemListAdapter(baseContext, items, fromType)
            recyclerView.setAdapter(adapter)
            if (items!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.VISIBLE
            }
        }
        // The shared keyword filter applies to every page except favorites; fromType must already
        // be set.
        if (!TextUtils.isEmpty(filterKeyword) && adapter != null && fromType!! != "FAVORITES") {
            (adapter as Theme5ItemListAdapter).applyFilter(filterKeyword, true)
        }

        // Quick sort is shown only without a countdown and with the quick sort setting on.
        if (!AppUtils.hasCountdown(categoryId) && quickSortView != null && Realm.getDefaultInstance().use { realm -> AppSettings.getSettings(realm).isQuickSortEnabled() }) {
            quickSortView!!.setVisibility(View.VISIBLE)
        }
        // On search pages, results hide the empty layout. With no results it shows for a remote
        // source; under remote search it shows only when the adapter holds no items either. The
        // texts then switch to the filter message, placed 50 dp below the top.
        if ((AppFeatures.isLocalSearch() || AppFeatures.isRemoteSearch()) && "SEARCH" == fromType) {
            if (products != null && products.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                if (isRemoteSource()) emptyLayout!!.visibility = View.VISIBLE
                if (AppFeatures.isRemoteSearch())
                {
                    val currentAdapter: BaseListAdapter? = adapter
                    if (currentAdapter != null && (currentAdapter as Theme5ItemListAdapter).items != null && currentAdapter.items.size > 0) emptyLayout!!.visibility = View.GONE else if (isRemoteSource()) emptyLayout!!.visibility = View.VISIBLE
                }
                noProductTitleView!!.setText(getString(ThemeStrings.empty_page_title_search_no_result).uppercase(Locale.getDefault()))
                noProductInfoView!!.setText(getString(ThemeStrings.empty_page_message_filter))
                val params: CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                val marginTop: Int = AppUtils.dpToPx(baseContext, 50)
                params.setMargins(0, marginTop, 0, 0)
                noProductParentLayout!!.setLayoutParams(params)
            }
            // Taps on the empty layout do nothing on search pages.
            emptyLayout!!.setOnClickListener(null)
        }
        // A category on a remote source hides quick sort unless local search is on. Otherwise the
        // countdown and setting check runs again.
        if (!AppFeatures.isLocalSearch() && categoryId != null && isRemoteSource() && quickSortView != null) {
            quickSortView!!.setVisibility(View.GONE)
        } else {
            //Check for quick sort enabled
            if (!AppUtils.hasCountdown(categoryId) && quickSortView != null && Realm.getDefaultInstance().use { realm -> AppSettings.getSettings(realm).isQuickSortEnabled() }) {
                quickSortView!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    public override fun onStart() {
        // Unregistering first keeps register from failing when this fragment is already
        // subscribed, because EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    /**
     * Called when the fragment is no longer started.
     */
    public override fun onStop() {
        // The event bus is released after the superclass stops; no events arrive until the next
        // onStart.
        super.onStop()
        //un-register event bus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Event bus called when the sort list has to be shown or hidden
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(filterChangeEvent: FilterChangeEvent) {
        val json: JSONObject? = filterChangeEvent.json
        val type: String? = filterChangeEvent.type
        // Types skipped by setupSortList (SEARCH, RECENTLY_VIEWED, FAVORITES, a category a search
        // service serves) get their sort adapter here, built once on the first event. CATEGORY
        // and SEARCH reset sortKey to the first entry. FILTER takes its list from the event JSON
        // and keeps the current sortKey.
        if (sortAdapter == null) {
            var sortList: ArrayList<ProductFilter>? = null
            if (type!! == "CATEGORY") {
                sortList = createSortList(false, false)
                sortKey = sortList.get(0)
            } else if (type == "SEARCH") {
                sortList = createSortList(false, true)
                sortKey = sortList.get(0)
            } else if (type == "FILTER") {
                // FILTER takes the list parsed from the event JSON; for any other type the list
                // stays null.
                sortList = JsonParser.parseSortList(json)
            }

            //set the layout for category
            val mRecyclerView: RecyclerView = rootView!!.findViewById(ThemeIds.sortRv)
            mRecyclerView.setLayoutManager(LinearLayoutManager(baseContext))
            // Unlike the adapter from setupSortList, this one reports choices to a
            // SortSelectionListener.
            sortAdapter = CommonSortListAdapter(baseContext, type, sortKey, sortList, SortSelectionListener(this))
            mRecyclerView.setAdapter(sortAdapter)
            sortByListLayout!!.setOnClickListener(ReviewListAnimClickListener(this, 1))
        }
        // Each event toggles the sheet: a visible sheet is hidden and a hidden one is shown.
        if (sortByListLayout!!.getVisibility() == View.VISIBLE) {
            hideSortBar()
        } else {
            showSortBar()
        }
    }

    /**
     * Event bus called when there is a need to display the product.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(opensProductEvent: CollectionSortTask) {
        val currentAdapter: RecyclerView.Adapter<*>? = adapter
        currentAdapter!!.getItemCount()
        val realm: Realm = Realm.getDefaultInstance()
        // Opens the detail screen for the first Product stored in Realm, at position 0.
        // RealmResults.first throws when no product is stored.
        val productId: String? = realm.where(Product::class.java).findAll().first().getId()
        val productIntent: Intent = Intent(baseContext, AppUtils.getActivityClass("productDetail", true))
        productIntent.putExtra("productId", productId)
        productIntent.putExtra("position", 0)
        baseContext.startActivity(productIntent)
    }

    /**
     * Event bus called when there is a need to refresh the product list page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reloadEvent: ReloadEvent) {
        // Sort setup runs before the reload, so the new request uses the sortKey chosen there.
        setupSortList()
        resetAndReload()
    }
}
