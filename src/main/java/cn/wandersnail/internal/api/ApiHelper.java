/*
 * Final class with no members, so it holds no state or behavior.
 */
package cn.wandersnail.internal.api;

public final class ApiHelper {
}
