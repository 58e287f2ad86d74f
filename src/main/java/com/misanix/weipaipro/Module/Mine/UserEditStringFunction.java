/*
 * A Func1 that casts its input to String and returns the result of the static
 * UserEditFragment.access$5200, so a stream can map each String.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Func1;

final class UserEditStringFunction implements Func1 {
    private static final UserEditStringFunction instance = new UserEditStringFunction();

    private UserEditStringFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return UserEditFragment.access$5200((String) obj);
    }
}
