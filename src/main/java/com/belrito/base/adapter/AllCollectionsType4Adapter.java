package com.belrito.base.adapter;

public class AllCollectionsType4Adapter {
}
