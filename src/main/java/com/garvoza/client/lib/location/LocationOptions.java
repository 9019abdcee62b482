package com.garvoza.client.lib.location;

/**
 * The same as {@link LocationOption}, under the name RunningPresenter uses.
 */
public class LocationOptions extends LocationOption {
}
