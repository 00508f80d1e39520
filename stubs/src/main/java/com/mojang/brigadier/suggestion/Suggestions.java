// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.suggestion;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(0, List.of());

    private final int start;
    private final List<Suggestion> list;

    public Suggestions(int start, List<Suggestion> list) {
        this.start = start;
        this.list = Collections.unmodifiableList(list);
    }

    public List<Suggestion> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    @Override
    public String toString() {
        return "Suggestions" + list;
    }
}
