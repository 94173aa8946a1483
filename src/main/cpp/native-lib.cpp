#include <jni.h>
#include <string>

// MainActivity.stringFromJNI(): a greeting from the native side.
extern "C" JNIEXPORT jstring JNICALL
Java_com_training_mathkidz_MainActivity_stringFromJNI(JNIEnv *env, jobject /* this */) {
    std::string hello = "Hello from C++";
    return env->NewStringUTF(hello.c_str());
}
