package com.garvoza.client.base.observer;

import com.garvoza.client.base.entry.Site;

/**
 * A service tab that follows the main map's pickup site.
 */
public interface MapObserver {
    void onLocated(Site site);
}
