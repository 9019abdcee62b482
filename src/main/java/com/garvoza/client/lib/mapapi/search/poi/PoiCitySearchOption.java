package com.garvoza.client.lib.mapapi.search.poi;

/**
 * The same as {@link PoiSearchOption}, under the name MapZCPresenter uses with {@link PoiSearch}.
 */
public class PoiCitySearchOption extends PoiSearchOption {

    @Override
    public PoiCitySearchOption city(String city) {
        super.city(city);
        return this;
    }

    @Override
    public PoiCitySearchOption keyword(String keyword) {
        super.keyword(keyword);
        return this;
    }

    @Override
    public PoiCitySearchOption pageNum(int pageNum) {
        super.pageNum(pageNum);
        return this;
    }

    @Override
    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        super.pageCapacity(pageCapacity);
        return this;
    }
}
