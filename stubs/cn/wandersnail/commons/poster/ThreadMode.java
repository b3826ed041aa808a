/*
 * Stand-in for the maker's commons library: the threads EventPoster can post on.
 */
package cn.wandersnail.commons.poster;

public enum ThreadMode {
    UNSPECIFIED, POSTING, MAIN, BACKGROUND, ASYNC
}
