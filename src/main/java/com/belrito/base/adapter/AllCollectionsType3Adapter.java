package com.belrito.base.adapter;

public class AllCollectionsType3Adapter {
}
