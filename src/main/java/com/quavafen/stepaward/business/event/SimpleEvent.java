package com.quavafen.stepaward.business.event;

/**
 * 纯粹的事件
 * <p>
 * <p>
 * <hr>
 * <ul>
 * <li>Simple event</li>
 * </ul>
 */
public class SimpleEvent extends BaseEvent {
}
