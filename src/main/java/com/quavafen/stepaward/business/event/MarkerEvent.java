/*
 * BaseEvent built with no arguments, so code is 0 and payload null.
 */
package com.quavafen.stepaward.business.event;

public class MarkerEvent extends BaseEvent {

    public MarkerEvent() {
    }
}
