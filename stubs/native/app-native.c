/*
 * Stand-in for the app's app-native JNI library, loaded by ui/main/MainActivity. The app calls no
 * function of it; it only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
