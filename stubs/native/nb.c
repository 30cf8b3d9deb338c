/*
 * Stand-in for the maker's native library "nb" (loaded by info.bramevik.framework.lib.NBC), which
 * can't be had. It decodes nothing: each of NBlib's de, en and nl hands back its argument as it is,
 * so the hidden strings stay hidden and the app's server requests fail in its own error paths.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_info_bramevik_framework_lib_NBlib_de(JNIEnv *env, jclass cls, jstring s) { return s; }
JNIEXPORT jstring JNICALL Java_info_bramevik_framework_lib_NBlib_en(JNIEnv *env, jclass cls, jstring s) { return s; }
JNIEXPORT jstring JNICALL Java_info_bramevik_framework_lib_NBlib_nl(JNIEnv *env, jclass cls, jstring s) { return s; }
