/*
 * Mutable location record for one IP; every text field starts empty.
 */
package com.talberix.ipgeo

class GeoInfo(val ip: String) {

    var province: String = ""
    var city: String = ""
    var district: String = ""
    var isp: String = ""
}
