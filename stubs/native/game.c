/*
 * Stand-in for the native game, libgame.so (cocos2d-x C++): each native method that the Java
 * side declares logs its name and arguments through android.util.Log, tag "native".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void say(JNIEnv *env, const char *name, jobjectArray args, const char *more)
{
	jstring list = NULL;
	const char *text = "";
	if (args != NULL) {
		jclass arrays = (*env)->FindClass(env, "java/util/Arrays");
		jmethodID toString = (*env)->GetStaticMethodID(env, arrays, "toString", "([Ljava/lang/Object;)Ljava/lang/String;");
		list = (jstring)(*env)->CallStaticObjectMethod(env, arrays, toString, args);
		text = (*env)->GetStringUTFChars(env, list, NULL);
	}
	size_t size = strlen(name) + strlen(text) + strlen(more) + 3;
	char *msg = malloc(size);
	snprintf(msg, size, "%s(%s%s)", name, text, more);
	if (list != NULL)
		(*env)->ReleaseStringUTFChars(env, list, text);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, msg));
	free(msg);
}

JNIEXPORT void JNICALL Java_com_game_Engine_Manager_nativeExitGameCallback(JNIEnv *env, jclass c)
{
	say(env, "nativeExitGameCallback", NULL, "");
}

JNIEXPORT void JNICALL Java_com_game_Engine_CMediaPlayer_nativePlayFinishCallback(JNIEnv *env, jclass c)
{
	say(env, "nativePlayFinishCallback", NULL, "");
}

JNIEXPORT void JNICALL Java_com_game_Engine_CMediaPlayer_nativePlayStartsCallback(JNIEnv *env, jclass c)
{
	say(env, "nativePlayStartsCallback", NULL, "");
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeLoginCallback(JNIEnv *env, jclass c, jobjectArray arg)
{
	say(env, "nativeLoginCallback", arg, "");
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeLogoutCallback(JNIEnv *env, jclass c, jobjectArray arg)
{
	say(env, "nativeLogoutCallback", arg, "");
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeErrorCallback(JNIEnv *env, jclass c, jobjectArray arg)
{
	say(env, "nativeErrorCallback", arg, "");
}

JNIEXPORT void JNICALL Java_com_game_Other_Charge20_nativeCallUnknowFuncCallback(JNIEnv *env, jclass c, jobjectArray re, jint ret, jint key)
{
	char more[32];
	snprintf(more, sizeof more, ", %d, %d", (int)ret, (int)key);
	say(env, "nativeCallUnknowFuncCallback", re, more);
}
