/*
 * Stand-in for the app's api-native JNI library: the external functions of
 * cn.wandersnail.internal.api.SimpleApi. The base URL comes from the Java system property
 * netdebugger.api.url, else the environment variable NETDEBUGGER_API_URL, else a loopback default.
 */
#include <jni.h>
#include <stdlib.h>
#include <stdio.h>
#include <time.h>

#define DEFAULT_BASE_URL "http://127.0.0.1:8080"

static int initialized = 0;
static jstring packageName = NULL;

static jstring baseUrl(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, getProperty,
                                                             (*env)->NewStringUTF(env, "netdebugger.api.url"));
    if (value != NULL && (*env)->GetStringUTFLength(env, value) > 0) {
        return value;
    }
    const char *url = getenv("NETDEBUGGER_API_URL");
    return (*env)->NewStringUTF(env, url != NULL && url[0] != '\0' ? url : DEFAULT_BASE_URL);
}

static void put(JNIEnv *env, jobject map, const char *key, jstring value) {
    jclass cls = (*env)->GetObjectClass(env, map);
    jmethodID putMethod = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    if (value != NULL) {
        (*env)->CallObjectMethod(env, map, putMethod, (*env)->NewStringUTF(env, key), value);
    }
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getDefaultBaseUrl(JNIEnv *env, jobject thiz) {
    return baseUrl(env);
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getDefaultTestBaseUrl(JNIEnv *env, jobject thiz) {
    return baseUrl(env);
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getTimestampHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "timestamp");
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getRefreshTokenHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "refresh-token");
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getBuildVersionHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "build-version");
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getClientIdHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "client-id");
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getFirstRunTimestampHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "first-run-time");
}

JNIEXPORT jstring JNICALL Java_cn_wandersnail_internal_api_SimpleApi_getTokenHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "token");
}

JNIEXPORT jboolean JNICALL Java_cn_wandersnail_internal_api_SimpleApi_isInitialized(JNIEnv *env, jobject thiz) {
    return initialized ? JNI_TRUE : JNI_FALSE;
}

/* Keeps the package name for the request headers; an empty app key is refused. */
JNIEXPORT jboolean JNICALL Java_cn_wandersnail_internal_api_SimpleApi_initialize(JNIEnv *env, jobject thiz,
                                                                                  jobject context, jstring appKey) {
    if (context == NULL || appKey == NULL || (*env)->GetStringUTFLength(env, appKey) == 0) {
        return JNI_FALSE;
    }
    jclass cls = (*env)->GetObjectClass(env, context);
    jmethodID getPackageName = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
    jobject name = (*env)->CallObjectMethod(env, context, getPackageName);
    if (name == NULL) {
        return JNI_FALSE;
    }
    if (packageName != NULL) {
        (*env)->DeleteGlobalRef(env, packageName);
    }
    packageName = (jstring) (*env)->NewGlobalRef(env, name);
    initialized = 1;
    return JNI_TRUE;
}

/* The timestamp header is the request time in milliseconds; it also seeds the body cipher key. */
JNIEXPORT void JNICALL Java_cn_wandersnail_internal_api_SimpleApi_fillHeaders(JNIEnv *env, jobject thiz, jobject headers,
                                                                              jstring versionCode, jstring versionName,
                                                                              jstring channel) {
    struct timespec ts;
    char millis[32];
    clock_gettime(CLOCK_REALTIME, &ts);
    snprintf(millis, sizeof(millis), "%lld", (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000);
    put(env, headers, "timestamp", (*env)->NewStringUTF(env, millis));
    put(env, headers, "version-code", versionCode);
    put(env, headers, "version-name", versionName);
    put(env, headers, "channel", channel);
    put(env, headers, "package-name", packageName);
}
