package com.belrito.base.adapter;

public class OrderDetailShopifyAdapter {
}
