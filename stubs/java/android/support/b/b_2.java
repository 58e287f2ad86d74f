// Stand-in for multidex's android.support.multidex.MultiDexApplication under its shrunken name.
package android.support.b;

public class b_2 extends android.support.multidex.MultiDexApplication {
}
