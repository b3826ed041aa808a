/* Stand-in for the maker's JSON parser choice; the app picks Gson. */
package cn.wandersnail.http.converter;

public enum JsonParserType {
    GSON
}
