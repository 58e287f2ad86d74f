// Stand-in for the RongCloud IM SDK (io.rong): an in-process hub, conversations kept in memory, no network.
package io.rong.imlib.model;

public abstract class MessageContent {
    /** A short text of the content for conversation lists. */
    public abstract String summary();
}
