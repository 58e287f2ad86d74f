/*
 * Holds two values of independent types plus an int paging cursor.
 */
package com.misanix.weipaipro.Model.Entities.Tuple;

public class Tuple2<T, R> {
    public T x0;
    public R x1;
    public int cursor;
}
