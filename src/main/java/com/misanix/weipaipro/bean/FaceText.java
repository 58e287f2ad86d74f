/*
 * Wraps one emoticon placeholder string in a public, mutable field.
 */
package com.misanix.weipaipro.bean;

/**
 * 定义聊天的表情中的文字（其实就是个[aaa]的占位子符）
 *
 */
public class FaceText
{
    public String text;

    public FaceText(String text)
    {
        this.text = text;
    }
}
