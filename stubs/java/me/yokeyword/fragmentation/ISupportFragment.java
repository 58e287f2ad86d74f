// Stand-in for the fragment-navigation library's fragment interface ISupportFragment;
// SupportFragment implements it.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
