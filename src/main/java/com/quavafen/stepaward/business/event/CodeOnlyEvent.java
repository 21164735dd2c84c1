/*
 * BaseEvent with a code only; BaseEvent(int) leaves payload null.
 */
package com.quavafen.stepaward.business.event;

/**
 * 简单代码事件类
 */

public class CodeOnlyEvent extends BaseEvent {

    public CodeOnlyEvent(int code) {
        super(code);
    }

}
