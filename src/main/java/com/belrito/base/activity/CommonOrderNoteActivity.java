package com.belrito.base.activity;

public class CommonOrderNoteActivity extends BelritoBaseActivity {
}
