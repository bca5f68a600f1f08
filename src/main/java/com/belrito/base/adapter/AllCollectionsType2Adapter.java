package com.belrito.base.adapter;

public class AllCollectionsType2Adapter {
}
