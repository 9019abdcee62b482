package com.garvoza.client.lib.mapapi.map;

/**
 * The same as {@link MapController}, under the name ZCRunningActivity uses.
 */
public class EMap extends MapController {
}
