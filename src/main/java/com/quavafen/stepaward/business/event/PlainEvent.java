/*
 * BaseEvent with only an implicit constructor: code 0, payload null.
 */
package com.quavafen.stepaward.business.event;

public class PlainEvent extends BaseEvent {
}
