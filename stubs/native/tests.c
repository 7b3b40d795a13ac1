/*
 * Stand-in for the game's native code (the cocos2d-x engine and the game's C++, not in this
 * project): each native method that TestsDemo calls prints one line, its name and arguments,
 * through java.lang.System.out.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LINE_SIZE 4096

/* Appends the text of a Java string to line */
static void append(JNIEnv *env, char *line, jstring s)
{
	const char *text = (*env)->GetStringUTFChars(env, s, NULL);
	strncat(line, text, LINE_SIZE - strlen(line) - 1);
	(*env)->ReleaseStringUTFChars(env, s, text);
}

/* Prints "name(arg, arg, ...)" through System.out; the args are Java strings */
static void say(JNIEnv *env, const char *name, int count, jstring *args, const char *tail)
{
	char line[LINE_SIZE];
	snprintf(line, sizeof line, "%s(", name);
	for (int i = 0; i < count; i++) {
		if (i > 0)
			strncat(line, ", ", LINE_SIZE - strlen(line) - 1);
		append(env, line, args[i]);
	}
	strncat(line, tail, LINE_SIZE - strlen(line) - 1);
	strncat(line, ")", LINE_SIZE - strlen(line) - 1);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkCheckClientVersionFinish(JNIEnv *env, jclass cls)
{
	say(env, "qudaoSdkCheckClientVersionFinish", 0, NULL, "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkLoginSuccess(JNIEnv *env, jclass cls, jstring sid, jstring uid, jstring nick)
{
	jstring args[] = { sid, uid, nick };
	say(env, "qudaoSdkLoginSuccess", 3, args, "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkQudaoChongzhiFinish(JNIEnv *env, jclass cls)
{
	say(env, "qudaoSdkQudaoChongzhiFinish", 0, NULL, "");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkQudaoChongzhiState(JNIEnv *env, jclass cls, jstring succStr, jstring msg, jint statusCode)
{
	char code[16];
	jstring args[] = { succStr, msg };
	snprintf(code, sizeof code, ", %d", (int) statusCode);
	say(env, "qudaoSdkQudaoChongzhiState", 2, args, code);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_enterValretixLogin(JNIEnv *env, jclass cls, jstring str)
{
	say(env, "enterValretixLogin", 1, &str, "");
}
