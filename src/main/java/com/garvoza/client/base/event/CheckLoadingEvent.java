package com.garvoza.client.base.event;

/**
 * Asks the 代驾 tab to check the member's orders for an unpaid one.
 */
public class CheckLoadingEvent {
}
