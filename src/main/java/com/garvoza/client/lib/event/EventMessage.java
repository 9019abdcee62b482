package com.garvoza.client.lib.event;

/**
 * A message between screens; the running screens take it when their route is cleared.
 */
public class EventMessage {
}
