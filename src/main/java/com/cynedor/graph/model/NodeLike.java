package com.cynedor.graph.model;

import java.util.Comparator;

/** A node that orders nodes, by the values of its sort keys. */
public interface NodeLike extends Comparator {
}
