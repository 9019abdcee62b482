package com.garvoza.client.lib.mapapi.entity;

/**
 * The same as {@link com.garvoza.client.lib.mapapi.model.PoiInfo}, under the package some callers
 * import.
 */
public class PoiInfo extends com.garvoza.client.lib.mapapi.model.PoiInfo {
}
