// Stand-in for RxJava 1's rx.functions.Func2 under its shrunken name e.c.e_2 (shrunken call = a).
package e.c;

public interface e_2<T1, T2, R> {
    R a(T1 t1, T2 t2);
}
