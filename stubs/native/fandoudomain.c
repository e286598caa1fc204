/*
 * Stand-in for the native library fandoudomain behind com.zenritec.domain.Domain.get(), which
 * ships with no source. It returns the backend address from the setting fandou.domain (a Java
 * system property), or http://localhost when it is not set: both point at this machine.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zenritec_domain_Domain_get(JNIEnv *env, jclass cls)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "fandou.domain"), (*env)->NewStringUTF(env, "http://localhost"));
}
