/*
 * Sends the app's storefront GraphQL queries and mutations for checkouts, customers, variants and
 * products, plus one plain Volley GET for delivery options. Each reply goes to a handler object
 * together with the caller's callback. Every GraphQL call goes through the graph client on
 * BelritoApplication.instance, and its operation is built from AppUtils.getDirectives() plus a
 * query or mutation definition. Several methods depend on the shared app checkout: when it is
 * null, they call createCheckout() and send nothing in that call. Some queries are written by hand
 * into a StringBuilder that a QueryBuilder also writes into, so the header text, the field call
 * and the closing brace must stay in that order.
 */
package app.checkout2

import android.content.Context
import android.text.TextUtils
import app.callbacks.ActionCallback
import app.callbacks.CheckoutUpdateQuery
import app.callbacks.MiscUtils
import app.catalog.ProductNodesDefinition
import app.catalog.VariantNodesDefinition
import app.config.ShopQueryDefinition
import app.customer.CustomerQueryDefinition
import app.dialog.AppSettings
import app.dialog.AppUtils
import app.dialog.BooleanCallback
import app.event.CustomerOrdersQuery
import app.model.Variant
import app.playback.CallbackAdapter
import app.playback.NodeQueryDefinition
import app.playback.ResponseListener
import app.product.IdMutation
import app.checkout2.CheckoutOrRecommendationsQuery
import app.shipping.CheckoutRequestFunction
import app.shipping.EmailUpdateMutation
import app.shipping.ShippingRequestFunction
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import storefront.OrderData
import storefront.OrderData.ApiRequest
import storefront.OrderData.QueryBuilder
import graph.RetryHandler
import graphql.query.StringValue
import graphql.query.OptionalValue
import io.realm.Realm
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Service interactions with query or mutation
 */
object CheckoutApi {

  @JvmStatic
  fun loadCustomer(token: String?, checkoutCallback: ResultCallback2) {
    val customerAccessMutation = CustomerAccessMutation(token, 0)
    // This operation is built with an empty directive list, while every other call here passes
    // AppUtils.getDirectives().
    val request = OrderData.mutation(Collections.emptyList(), customerAccessMutation)

    BelritoApplication.instance.getGraphClient().mutateGraph(request)
      .enqueue(ListenerPoster(checkoutCallback, request, 0))
  }

  @JvmStatic
  fun fetchConfig(context: Context, resultCallback: ResultCallback2) {
    // With no checkout yet, buildDefaultQuery starts one and gives null: the caller hears false.
    val queryCall = BelritoApplication.instance.getGraphClient().queryGraph(buildDefaultQuery() ?: return resultCallback.onResult(false))
    // The retry builder starts with 1000 ms; ShopifyCallbackHandler sets its rules, and this must
    // happen before build().
    val retryBuilder = RetryHandler.Builder<Any>(1000L, TimeUnit.MILLISECONDS)
    ShopifyCallbackHandler(resultCallback, 0).invoke(retryBuilder)
    val retryHandler = retryBuilder.build()
    queryCall.enqueue(null, retryHandler, ShippingRatesFunction(resultCallback, context))
  }

  /**
   * Returns a shop query only when a checkout already exists. Otherwise it starts creating one and
   * returns null, so callers must treat null as "not ready yet" and not as an error.
   */
  @JvmStatic
  fun buildDefaultQuery(): QueryBuilder? {
    val app = BelritoApplication.instance
    if (app.checkout == null) {
      app.createCheckout()
      return null
    }
    return OrderData.query(AppUtils.getDirectives(), ShopQueryDefinition.INSTANCE)
  }

  /**
   * Wraps IdMutation around the given id and checkout input. Nothing is sent here: the returned
   * request can be passed to executeRequest.
   */
  @JvmStatic
  fun createRequest(id: StringValue?, definition: OrderData.CheckoutInput?): ApiRequest {
    return OrderData.mutation(AppUtils.getDirectives(), IdMutation(id, definition, 2))
  }

  /**
   * Build Query for shopify Graph QL
   */
  @JvmStatic
  fun buildQuery(id: StringValue?): QueryBuilder {
    val directives = AppUtils.getDirectives()
    val builder = StringBuilder("query")
    for (directive in directives) {
      builder.append(" " + directive.toString())
    }
    builder.append(" {")
    val queryBuilder = QueryBuilder(builder)
    queryBuilder.node(id, NodeQueryDefinition.INSTANCE)
    // node() has already written its field into the shared StringBuilder, so this brace must come
    // last, giving query <directives> { node … }.
    builder.append('}')
    return queryBuilder
  }

  /**
   * Links the stored user's access token to the current checkout. The token is read inside Realm's
   * use block, so the instance is closed afterwards. With an empty token or no checkout, no
   * request is sent: the case is reported through RequestErrorReporter, whose filter lets this
   * message through, and the callback gets false.
   */
  @JvmStatic
  fun associateCustomerWithCheckout(checkoutCallback: ResultCallback2) {
    val token = Realm.getDefaultInstance().use { realm -> AppSettings.getUser(realm).getAccessToken() }
    if (!TextUtils.isEmpty(token) && BelritoApplication.instance.checkout != null) {
      val request = OrderData.mutation(AppUtils.getDirectives(), CustomerAccessMutation(token, 1))
      BelritoApplication.instance.getGraphClient().mutateGraph(request)
        .enqueue(ListenerPoster(checkoutCallback, request, 1))
    } else {
      RequestErrorReporter.reportRequestError("token is empty or checkout is null", "didn't call service", "Shopify", "checkoutCustomerAssociateV2", null)
      checkoutCallback.onResult(false)
    }
  }

  /**
   * Update line items
   */
  @JvmStatic
  fun updateLineItems(resultCallback: ResultCallback2) {
    val arrayList2 = ArrayList<OrderData.LineItemInput>()
    for ((key, count) in BelritoApplication.instance.getBasket()) {
      // Entries with a count below 1 are left out, so a basket of {a: 2, b: 0} sends only a, with
      // quantity 2.
      if (count < 1) {
        continue
      }
      arrayList2.add(OrderData.LineItemInput(count, StringValue(key)))
    }
    // Without country settings or a country code, the method returns before any request is built,
    // and the list assembled above is dropped.
    if (BelritoApplication.instance.getCountrySettings() == null || BelritoApplication.instance.getCountrySettings().countryCode == null) {
      return
    }
    // The input carries the buyer's country and the whole line item list built from the basket,
    // not a list of changes.
    val requestFnc = OrderData.CheckoutInput().apply {
      buyerIdentity = OptionalValue.ofNullable(
          OrderData.BuyerIdentityInput(
            OrderData.CountryCode.fromGraphQl(
              BelritoApplication.instance.getCountrySettings().countryCode
            )
          )
      )
      lineItems = OptionalValue.of(arrayList2)
    }
    val request = OrderData.mutation(AppUtils.getDirectives(), ActionCallback(requestFnc))
    BelritoApplication.instance.getGraphClient().mutateGraph(request)
      .enqueue(ResultForwardFunction(request, resultCallback))
  }

  @JvmStatic
  fun fetchShippingAddress(sessionId: String?, sessionKey: String?, resultCallback: ResultCallback2) {
    val queryBuilder = OrderData.query(AppUtils.getDirectives(), ShippingAddressQuery(sessionId, sessionKey))

    BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
      .enqueue(ArticleLoadCallback(resultCallback))
  }

  @JvmStatic
  fun fetchByToken(token: String?, resultCallback: ResultCallback2) {
    val queryBuilder = OrderData.query(AppUtils.getDirectives(), EmailQuery(token))

    BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
      .enqueue(ProfileResultCallback(resultCallback))
  }

  /**
   * Sends one query for the given id. The handler receives the query, the callback and an empty
   * list that starts out with no variants.
   */
  @JvmStatic
  fun fetchVariantById(str: String?, booleanCallback: BooleanCallback) {
    val arrayList = ArrayList<Variant>()
    val queryBuilder = OrderData.query(AppUtils.getDirectives(), CheckoutOrRecommendationsQuery(str, 4))
    BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
      .enqueue(CollectionsByHandleCallback(queryBuilder, booleanCallback, arrayList))
  }

  /**
   * More than 50 ids are split into roughly equal batches, and each batch is sent as its own nodes
   * query. For 120 ids: 120 / 50 = 2 with remainder 20, so there are 3 batches; 120 / 3 = 40 per
   * batch, giving ranges 0–40, 40–80 and 80–120. All batch handlers share one AtomicInteger and
   * the batch count, while each gets its own result list. A null or empty list calls
   * onResult2(true) without sending any query.
   */
  @JvmStatic
  fun fetchVariantsInBatches(list: ArrayList<String>?, booleanCallback: BooleanCallback) {
    val arrayList = ArrayList<StringValue>()
    if (list != null && list.size > 0) {
      for (str in list) {
        arrayList.add(StringValue(str))
      }
      if (arrayList.size > 50) {
        var size: Int = arrayList.size / 50
        if (arrayList.size % 50 > 0) {
          size++
        }
        val size2: Int = arrayList.size / size
        var i = 0
        val now = AtomicInteger()
        while (i < size) {
          val results = ArrayList<Variant>()
          val i2 = i + 1
          // the last batch also takes the remainder of the division
          val end = if (i2 == size) arrayList.size else Math.min(size2 * i2, arrayList.size)
          // subList is a view over arrayList, which is not changed after this point.
          val arrayList2 = arrayList.subList(size2 * i, end)
          val directives = AppUtils.getDirectives()
          val builder = StringBuilder("query")
          for (directive in directives) {
            builder.append(" " + directive.toString())
          }
          builder.append(" {")
          val queryBuilder = QueryBuilder(builder)
          queryBuilder.nodes(arrayList2, VariantNodesDefinition.INSTANCE)
          builder.append('}')
          BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
            .enqueue(CollectionsByIdsHandler(queryBuilder, now, size, booleanCallback, results))
          i = i2
        }
        return
      }
      // 50 or fewer ids go in a single query, read as a batch of one.
      val results = ArrayList<Variant>()
      val queryBuilder = OrderData.query(AppUtils.getDirectives(), NodeIdsQueryOrProductsLoad(arrayList, 3))
      BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
        .enqueue(CollectionsByIdsHandler(queryBuilder, AtomicInteger(), 1, booleanCallback, results))
      return
    }
    booleanCallback.onResult2(true)
  }

  @JvmStatic
  fun fetchCheckout(checkoutId: String?, resultCallback: ResultCallback2) {
    // A null id answers false with an empty string and sends no query.
    if (checkoutId == null) {
      resultCallback.onResult(false, "")
      return
    }
    val directives = AppUtils.getDirectives()
    val builder = StringBuilder("query")
    for (directive in directives) {
      builder.append(" " + directive.toString())
    }
    builder.append(" {")
    val queryBuilder = QueryBuilder(builder)
    // Queries the customer field with checkoutId, then closes the brace, following the same
    // shared-builder order as buildQuery.
    queryBuilder.customer(checkoutId, CustomerQueryDefinition.INSTANCE)
    builder.append('}')

    BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
      .enqueue(CustomerOrdersHandler(queryBuilder, resultCallback))
  }

  @JvmStatic
  fun loadPickUpLocations(context: Context, callback: ResultCallback2) {
    val newRequestQueue = Volley.newRequestQueue(context)
    // A new Volley queue is made on each call, and this listener stops it once its request
    // finishes.
    newRequestQueue.addRequestFinishedListener<JSONObject> { newRequestQueue.stop() }
    // The shop's own host: https://<domain>/, or the setting belrito.storefront.url (BelritoApplication.storefrontUrl).
    val discountUrl = BelritoApplication.instance.storefrontUrl + "api/checkouts/"
    val key = BelritoApplication.instance.checkout?.getId()

    // The checkout id string loses its global-id prefix and then everything from "?key" onward. So
    // an id ending in Checkout/abc?key=x becomes abc, and the URL ends in
    // api/checkouts/abc/delivery_options.json.
    val createUrl = if (key == null) null else AppUtils.idToString(key)
      .replace("gid://shopify/Checkout/","")

    val splitUrl = if (createUrl != null && createUrl.contains("?key")) createUrl.split("?key").get(0) else createUrl
    val checkoutUrl = discountUrl + splitUrl + "/delivery_options.json"
    newRequestQueue.add(
        object : JsonObjectRequest(0, checkoutUrl, null,
          ResponseListener(callback) as Response.Listener<JSONObject>, CallbackAdapter(callback)) {

          override fun getHeaders(): MutableMap<String, String> {
            val mapOf = MiscUtils.mapOf("content-type", "application/json", "accepts", "*/*") as MutableMap<String, String>
            mapOf["x-shopify-checkout-version"] = "2019-03-18"
            // The storefront token is read from Realm each time the headers are built, and use
            // closes that instance.
            mapOf["X-Shopify-Storefront-Access-Token"] = Realm.getDefaultInstance().use { realm -> AppSettings.getShopConfig(realm).getStorefrontToken() }
            return mapOf
          }
        })
  }

  /**
   * Sends all ids in one nodes query with product fields, without the 50-id batching of
   * fetchVariantsInBatches.
   */
  @JvmStatic
  fun fetchVariantsByIds(list: ArrayList<String>, resultCallback: ResultCallback2) {
    val arrayList = ArrayList<StringValue>()
    for (str in list) {
      arrayList.add(StringValue(str))
    }
    val directives = AppUtils.getDirectives()
    val builder = StringBuilder("query")
    for (directive in directives) {
      builder.append(" " + directive.toString())
    }
    builder.append(" {")
    val queryBuilder = QueryBuilder(builder)
    queryBuilder.nodes(arrayList, ProductNodesDefinition.INSTANCE)
    builder.append('}')
    BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
      .enqueue(VariantsByIdsHandler(resultCallback, queryBuilder, 0))
  }

  @JvmStatic
  fun fetchProductById(productId: StringValue?, resultCallback: ResultCallback2) {
    val queryBuilder = OrderData.query(AppUtils.getDirectives(), ProductQuery(productId, 0))
    BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)
      .enqueue(GetCheckoutByIdHandler(queryBuilder, resultCallback))
  }

  @JvmStatic
  fun associateAddress(token: String?, checkoutId: String?, resultCallback: ResultCallback2) {
    val fnc = OrderData.CustomerInput(token, checkoutId)
    val request = OrderData.mutation(AppUtils.getDirectives(), CustomerTokenMutation(fnc))
    BelritoApplication.instance.getGraphClient().mutateGraph(request)
      .enqueue(ResultPostFunction(resultCallback, request))
  }

  @JvmStatic
  fun fetchCustomerOrders(customerInfo: OrderData.CustomerInfo, resultCallback: ResultCallback2) {
    val id = customerInfo.getId()
    // With no stored user, the access token is an empty string, and the request is still sent.
    val accessToken = Realm.getDefaultInstance().use { realm -> if (AppSettings.getUser(realm) != null) AppSettings.getUser(realm).getAccessToken() else "" }
    val request = OrderData.mutation(AppUtils.getDirectives(), CustomerOrdersQuery(accessToken, id))
    BelritoApplication.instance.getGraphClient().mutateGraph(request)
      .enqueue(RecoverQueryHandler(request, resultCallback))
  }

  /**
   * The checkout's shipping flag picks the mutation. Only an explicit false selects
   * ShippingRequestFunction; true or null falls through to CheckoutRequestFunction. With no
   * checkout, it starts one and returns null.
   */
  @JvmStatic
  fun buildCheckoutRequest(addressRequest: OrderData.AddressRequest?): ApiRequest? {
    val checkout = BelritoApplication.instance.checkout
    if (checkout != null && checkout.getRequiresShipping() != null && !BelritoApplication.instance.checkout.getRequiresShipping()) {
      return OrderData.mutation(AppUtils.getDirectives(), ShippingRequestFunction(addressRequest))
    }
    val app = BelritoApplication.instance
    if (app.checkout == null) {
      app.createCheckout()
      return null
    }
    return OrderData.mutation(AppUtils.getDirectives(), CheckoutRequestFunction(addressRequest))
  }

  @JvmStatic
  fun updateCheckoutEmail(email: String?, resultCallback: ResultCallback2) {
    val app = BelritoApplication.instance
    // With no checkout, it starts one and returns, so no request is sent and the callback gets no
    // reply.
    if (app.checkout == null) {
      app.createCheckout()
      return
    }
    val request = OrderData.mutation(AppUtils.getDirectives(), EmailUpdateMutation(email))
    BelritoApplication.instance.getGraphClient().mutateGraph(request)
      .enqueue(null, CheckoutUpdateHandler(request, resultCallback, 1))
  }

  @JvmStatic
  fun fetchById(id: String?, resultCallback: ResultCallback2) {
    val request = OrderData.mutation(AppUtils.getDirectives(), ProductHandleOrCheckoutQuery(id))
    BelritoApplication.instance.getGraphClient().mutateGraph(request)
      .enqueue(EmailUpdateHandler(request, resultCallback))
  }

  /**
   * Sends an already built request, such as one from createRequest or buildCheckoutRequest, and
   * passes the reply to ShopifyResultCallback.
   */
  @JvmStatic
  fun executeRequest(request: ApiRequest?, resultCallback: ResultCallback2) {
    BelritoApplication.instance.getGraphClient().mutateGraph(request)
      .enqueue(ShopifyResultCallback(request, resultCallback, 0))
  }

  /**
   * Update checkout data to Shopify
   * @param reviewData Checkout data for update
   */
  @JvmStatic
  fun updateCheckout(reviewData: OrderData.ShippingRate?, resultCallback: ResultCallback2) {
    val app = BelritoApplication.instance
    val request: ApiRequest?
    if (app.checkout == null) {
      app.createCheckout()
      request = null
    } else {
      request = OrderData.mutation(AppUtils.getDirectives(), CheckoutUpdateQuery(reviewData))
    }
    if (request != null) {
      BelritoApplication.instance.getGraphClient().mutateGraph(request)
        .enqueue(null, CheckoutUpdateHandler(request, resultCallback, 0))
    }
  }
}
