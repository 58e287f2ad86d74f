// Stand-in for the fragment-navigation library's DefaultNoAnimator.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
