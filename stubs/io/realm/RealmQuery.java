/*
 * Stands in for Realm Java's io.realm.RealmQuery (io.realm:realm-android-library): filters, sorts and
 * distinct over the objects of one class held by the in-memory Realm stand-in, read by field name.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class RealmQuery<E> {
    private final Class<E> type;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private final List<UnaryOperator<List<Object>>> steps = new ArrayList<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return filter(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return filter(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> in(String field, String[] values) {
        List<String> list = Arrays.asList(values);
        return filter(field, list::contains);
    }

    /**
     * Field names are resolved only when findAll runs, and only against stored rows, so an unknown
     * name passes unnoticed on an empty table; Realm rejects it when the condition is added.
     */
    private RealmQuery<E> filter(String field, Predicate<Object> test) {
        filters.add(row -> test.test(Realm.value(row, field)));
        return this;
    }

    /** Ascending puts nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sort) {
        Comparator<Object> byField = Comparator.comparing(row -> (Comparable) Realm.value(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        Comparator<Object> order = sort == Sort.DESCENDING ? byField.reversed() : byField;
        steps.add(rows -> {
            rows.sort(order);
            return rows;
        });
        return this;
    }

    /** Keeps the first object of each value of the field, after the sorts asked before it. */
    public RealmQuery<E> distinct(String field) {
        steps.add(rows -> {
            Set<Object> seen = new HashSet<>();
            rows.removeIf(row -> !seen.add(Realm.value(row, field)));
            return rows;
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<Object> rows = new ArrayList<>();
        for (Object row : Realm.rows(type)) {
            if (filters.stream().allMatch(f -> f.test(row))) {
                rows.add(row);
            }
        }
        for (UnaryOperator<List<Object>> step : steps) {
            rows = step.apply(rows);
        }
        return new RealmResults<>((List<E>) rows);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
