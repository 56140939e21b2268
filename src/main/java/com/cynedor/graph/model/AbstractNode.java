package com.cynedor.graph.model;

import java.util.Hashtable;

/** A node that holds its values by key. */
public abstract class AbstractNode {

	/** The node's values by key. */
	protected Hashtable table;
}
