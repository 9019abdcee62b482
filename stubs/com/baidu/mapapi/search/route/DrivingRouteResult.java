// Stands in for the map SDK's search service: the answer to a driving route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines = new ArrayList<>();

    /**
     * A null line makes a RESULT_NOT_FOUND result.
     */
    DrivingRouteResult(DrivingRouteLine line) {
        if (line == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        } else {
            routeLines.add(line);
        }
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
