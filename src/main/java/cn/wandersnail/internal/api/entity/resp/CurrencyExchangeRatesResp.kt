/*
 * Concrete DataResp whose data field holds a CurrencyExchangeRates.
 */
package cn.wandersnail.internal.api.entity.resp

class CurrencyExchangeRatesResp : DataResp<CurrencyExchangeRates>()
