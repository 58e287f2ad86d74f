/*
 * Pairs one value with an int paging cursor, as parseUserList fills it.
 */
package com.misanix.weipaipro.Model.Entities.Tuple;

public class Tuple1<T> {
    public T x;
    public int cursor;
}
