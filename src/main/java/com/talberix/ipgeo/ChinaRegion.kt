/*
 * Holds a mutable tree of provinces, each with cities, each with district names.
 */
package com.talberix.ipgeo

class ChinaRegion {

    var provinces: List<Province> = emptyList()

    class Province {
        var name: String = ""
        var cities: List<City> = emptyList()
    }

    class City {
        var name: String = ""
        var districts: List<String> = emptyList()
    }
}
