package com.belrito.theme5.adapter;

public class Theme5ItemListAdapter {
}
