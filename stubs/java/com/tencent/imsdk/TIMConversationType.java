// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a small in-process IM hub, no network.
package com.tencent.imsdk;

public enum TIMConversationType { Invalid, C2C, Group, System }
