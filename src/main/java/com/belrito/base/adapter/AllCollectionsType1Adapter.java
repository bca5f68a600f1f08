package com.belrito.base.adapter;

public class AllCollectionsType1Adapter {
}
