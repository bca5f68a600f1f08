package com.fatboyindustrial.gsonjodatime;

import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/** Stand-in for gson-jodatime's type constants (no registry here serves gson-jodatime). */
public final class Converters {
    public static final Type DATE_TIME_TYPE = new TypeToken<DateTime>() {
    }.getType();

    private Converters() {
    }
}
