package com.garvoza.client.lib.mapapi.search.poi;

/**
 * The same search as {@link PoiSearcher}, under the names MapZCPresenter uses.
 */
public class PoiSearch {

    private final PoiSearcher searcher = PoiSearcher.newInstance();
    private OnPoiSearchListener listener;

    private PoiSearch() {
        searcher.setListener(new PoiSearchListener() {
            @Override
            public void onGetPoiResult(PoiSearchResult result) {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(result));
                }
            }
        });
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * @throws IllegalStateException once the search is destroyed
     */
    public void searchInCity(PoiCitySearchOption option) {
        searcher.search(option);
    }

    public void destroy() {
        listener = null;
        searcher.destroy();
    }
}
