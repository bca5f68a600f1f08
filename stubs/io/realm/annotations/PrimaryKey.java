/*
 * Stands in for Realm Java's io.realm.annotations.PrimaryKey (io.realm:realm-android-library): marks the
 * field that keys a stored object, read by the in-memory Realm stand-in.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
