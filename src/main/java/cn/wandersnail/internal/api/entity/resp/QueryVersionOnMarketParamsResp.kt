/*
 * Fixes DataResp's type argument to QueryVersionOnMarketParams, giving a concrete, non-generic
 * class for this response.
 */
package cn.wandersnail.internal.api.entity.resp

class QueryVersionOnMarketParamsResp : DataResp<QueryVersionOnMarketParams>()
