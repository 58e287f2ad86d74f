// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a small in-process IM hub, no network.
package com.tencent.imsdk;

public enum TIMElemType { Invalid, Text, Image, Sound, Custom, GroupTips }
