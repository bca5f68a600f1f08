package com.bugsnag.android;

/** Stand-in for Bugsnag's severity of a reported error (no registry here serves Bugsnag). */
public enum Severity {
    ERROR, WARNING, INFO
}
