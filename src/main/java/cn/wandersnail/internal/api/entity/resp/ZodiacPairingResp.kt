/*
 * DataResp whose payload is a single ZodiacPairing result.
 */
package cn.wandersnail.internal.api.entity.resp

class ZodiacPairingResp: DataResp<ZodiacPairing>()
