/*
 * Wraps a value with an integer order, -1 by default; equality, hashing and sorting all use the
 * text form, so a null value matches an empty string.
 */
package com.cynedor.ui2;

public class ItemValue implements Comparable {
private Object value;
private int order;
public ItemValue(Object value) {
	this.value = value;
	order = -1;
}
public ItemValue(Object value, int order) {
	this.value = value;
	this.order = order;
}
public String toString() {
	if (value!=null)
		return value.toString();
	return "";
}
public Object getValue() {
	return value;
}
public void setValue(Object value) {
	this.value = value;
}
public int getOrder() {
	return order;
}
public void setOrder(int order) {
	this.order = order;
}
/**
 * Status is stored in the order field, so setting it overwrites the order.
 */
public void setStatus(int status) {
	setOrder(status);
}
public boolean equals(Object o) {
	if (!(o instanceof ItemValue)) return false;
	ItemValue other = (ItemValue)o;
	return this.toString().equals(other.toString());
}
public int hashCode() {
	return this.toString().hashCode();
}
public int compareTo(Object o){
	// Non-ItemValue arguments compare as 0 instead of throwing.
	if (!(o instanceof ItemValue)) return 0;
	ItemValue other = (ItemValue)o;
	return this.toString().compareTo(other.toString());
}
}
