#include <jni.h>

/*
 * The native strings of RemoteACActivity and RemoteCAMERActivity. The app hides its own strings
 * here; this build carries none of them, so each function returns an empty string.
 */

JNIEXPORT jstring JNICALL
Java_com_zenrorel_remotecontrol_forallsettopbox_activity_RemoteACActivity_unimplementData(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_zenrorel_remotecontrol_forallsettopbox_activity_RemoteACActivity_unimplementedStringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_zenrorel_remotecontrol_forallsettopbox_activity_RemoteCAMERActivity_unimplementData(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_zenrorel_remotecontrol_forallsettopbox_activity_RemoteCAMERActivity_unimplementedStringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
