package com.garvoza.client.base.event;

/**
 * Posted when a designated-driver payment made ahead in WeChat succeeds.
 */
public class DaiJiaPayEvent {
}
