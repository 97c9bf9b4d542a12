// Stand-in for Firebase Realtime Database (not served): a location with an order and a limit, that listeners watch.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Children are ordered by key (integers first, numerically); no value here has a priority, so
 * ordering by priority gives the same order. A limit keeps the first or last n children.
 */
public class Query {

    final Repo repo;
    final List<String> path;
    final String url;
    private final int limitFirst;
    private final int limitLast;

    Query(Repo repo, String url, List<String> path, int limitFirst, int limitLast) {
        this.repo = repo;
        this.url = url;
        this.path = Collections.unmodifiableList(path);
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, url, path);
    }

    public Query orderByPriority() {
        return new Query(repo, url, path, limitFirst, limitLast);
    }

    public Query orderByKey() {
        return new Query(repo, url, path, limitFirst, limitLast);
    }

    public Query limitToFirst(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(repo, url, path, limit, 0);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(repo, url, path, 0, limit);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.add(new Repo.ChildRegistration(this, listener));
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.add(new Repo.ValueRegistration(this, listener, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.add(new Repo.ValueRegistration(this, listener, true));
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.remove(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.remove(this, listener);
    }

    boolean sameView(Query other) {
        return path.equals(other.path) && limitFirst == other.limitFirst && limitLast == other.limitLast;
    }

    /** The children this query sees in {@code root}, in order. */
    Map<String, Object> children(Object root) {
        Object node = Tree.get(root, path);
        Map<String, Object> result = new LinkedHashMap<>();
        if (!(node instanceof Map)) {
            return result;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            entries.add(new java.util.AbstractMap.SimpleImmutableEntry<>((String) e.getKey(), e.getValue()));
        }
        int from = 0;
        int to = entries.size();
        if (limitFirst > 0) {
            to = Math.min(to, limitFirst);
        }
        if (limitLast > 0) {
            from = Math.max(0, to - limitLast);
        }
        for (Map.Entry<String, Object> e : entries.subList(from, to)) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    /** The value this query sees in {@code root}: the node, cut to the limit if there is one. */
    Object view(Object root) {
        Object node = Tree.get(root, path);
        if ((limitFirst == 0 && limitLast == 0) || !(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> limited = new TreeMap<>(Tree.KEY_ORDER);
        limited.putAll(children(root));
        return limited.isEmpty() ? null : Collections.unmodifiableSortedMap(limited);
    }
}
