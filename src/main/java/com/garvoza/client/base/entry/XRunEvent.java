package com.garvoza.client.base.entry;

/**
 * Posted when a push about a running order arrives; the running screen reloads its order.
 */
public class XRunEvent {
}
