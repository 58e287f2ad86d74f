// Stand-in for the fragment-navigation library's fragment interface (ISupportFragment-like) under
// the invented name fragmentnav.support.core.PushFragmentEvent; b.a.a.e_2 implements it.
package fragmentnav.support.core;

public interface PushFragmentEvent {
}
