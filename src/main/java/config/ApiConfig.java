/*
 * Each setting is a method rather than a field, so a subclass can compute its answer, e.g.
 * policyAgreed from stored consent.
 */
package config;

import com.tencent.mmkv.MMKV;

/**
 * What the app hands to Api.initialize: server address (empty for the default), log switch,
 * privacy-policy state and the MMKV store that Api caches into.
 */
public abstract class ApiConfig {
    public abstract String baseUrl();

    public abstract boolean logEnabled();

    public abstract boolean policyAgreed();

    public abstract MMKV getMMKV();
}
