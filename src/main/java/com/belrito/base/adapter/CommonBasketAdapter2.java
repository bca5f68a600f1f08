package com.belrito.base.adapter;

public class CommonBasketAdapter2 {
}
