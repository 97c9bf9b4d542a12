// Stand-in for Realm (not served): a query over one class of the in-memory store, matched by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private static final class Condition {
        final Field field;
        final Object value;

        Condition(Field field, Object value) {
            this.field = field;
            this.value = value;
        }

        boolean matches(Object object) {
            return ObjectStore.sameValue(ObjectStore.get(field, object), value);
        }
    }

    final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<Condition>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(String fieldName, Object value) {
        realm.checkIfValid();
        conditions.add(new Condition(ObjectStore.field(clazz, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<E>(realm, this, null);
    }

    /** All matches, ascending by fieldName (nulls first). */
    public RealmResults<E> findAllSorted(String fieldName) {
        realm.checkIfValid();
        return new RealmResults<E>(realm, this, ObjectStore.field(clazz, fieldName));
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> found = evaluate(null);
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        realm.checkIfValid();
        return evaluate(null).size();
    }

    /** The stored objects matching every condition, in store order or sorted by sortField. */
    @SuppressWarnings("unchecked")
    List<E> evaluate(final Field sortField) {
        List<E> result = new ArrayList<E>();
        for (RealmModel object : realm.store.all(clazz)) {
            boolean match = true;
            for (Condition c : conditions) {
                if (!c.matches(object)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add((E) object);
            }
        }
        if (sortField != null) {
            Collections.sort(result, new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    Comparable va = (Comparable) ObjectStore.get(sortField, a);
                    Comparable vb = (Comparable) ObjectStore.get(sortField, b);
                    if (va == null || vb == null) {
                        return va == vb ? 0 : va == null ? -1 : 1;
                    }
                    return va.compareTo(vb);
                }
            });
        }
        return result;
    }
}
