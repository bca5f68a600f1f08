/*
 * Receives the result of a category products request and at once reposts it to the main thread,
 * where LoadAutomaticProductsRunnable does all of the handling. The AtomicBoolean, list and
 * HashMap are passed on as the same objects, so several functions built with the same objects hand
 * that shared state to every runnable they post. invoke itself checks nothing and always returns
 * Unit.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.dialog.BooleanCallback;
import storefront.ApiResult;
import storefront.OrderData.QueryBuilder;
import app.model.VariantQuery;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoryResultFunction implements Function1 {
    public final QueryBuilder requestContext;
    public final AtomicBoolean finished;
    public final BooleanCallback listener;
    public final RealmList realmInstance;
    public final VariantQuery category;
    public final List items;
    public final HashMap resultMap;

    @Override
    public final Object invoke(Object obj) {
        QueryBuilder queryBuilder = this.requestContext;
        AtomicBoolean atomicBoolean = this.finished;
        BooleanCallback booleanCallback = this.listener;
        RealmList realmData = this.realmInstance;
        VariantQuery categoryData = this.category;
        List list = this.items;
        HashMap hashMap = this.resultMap;
        ApiResult apiResult = (ApiResult) obj;
        // A new main-looper Handler is built on each call. Because this is a post, the runnable
        // runs after invoke has returned, even when invoke is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new LoadAutomaticProductsRunnable(apiResult, queryBuilder, atomicBoolean, booleanCallback, realmData, categoryData, list, hashMap));
        return Unit.INSTANCE;
    }

    public CategoryResultFunction(QueryBuilder queryBuilder, AtomicBoolean atomicBoolean, BooleanCallback booleanCallback, RealmList realmData, VariantQuery categoryData, List list, HashMap hashMap) {
        this.requestContext = queryBuilder;
        this.finished = atomicBoolean;
        this.listener = booleanCallback;
        this.realmInstance = realmData;
        this.category = categoryData;
        this.items = list;
        this.resultMap = hashMap;
    }
}
