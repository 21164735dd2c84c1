/*
 * Empty class: it declares no state and no behaviour at all.
 */
package com.quavafen.stepaward.business.event;

public class EventHint {
}
