/*
 * Carries a public, mutable int code that the constructor sets.
 */
package com.quavafen.stepaward.business.event;

/**
 * 消息事件类
 */

public class CodeEvent {

    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }

}
