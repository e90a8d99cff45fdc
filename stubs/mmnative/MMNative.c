/*
 * Stand-in for the native storage library MMNative (libMMNative.so) of the media manager of the
 * original server OS, its device/OS layer, which cannot be had here. Each native method of
 * com.novell.service.mediamanager.MMNative hands on to the static method of the same name and
 * signature of com.novell.service.mediamanager.MMNativeModel (java/ beside this file), which keeps
 * the storage objects in memory; an exception it throws (MediaManagerException) is left pending and
 * so reaches the Java caller. Built by 040_mediamanager's pom with gcc.
 */
#include <jni.h>

static jclass model;

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_novell_service_mediamanager_MMNative_##name
#define CALL(kind, name, sig, ...) \
	(*env)->CallStatic##kind##Method(env, model, (*env)->GetStaticMethodID(env, model, #name, sig), __VA_ARGS__)

NATIVE(void, InitNativeMethods)(JNIEnv *env, jclass cls)
{
	jclass c = (*env)->FindClass(env, "com/novell/service/mediamanager/MMNativeModel");
	if (c != NULL)
		model = (*env)->NewGlobalRef(env, c);
}

NATIVE(jint, RefreshObject)(JNIEnv *env, jclass cls, jobject a)
{
	return CALL(Int, RefreshObject, "(Ljava/lang/Object;)I", a);
}

NATIVE(jintArray, ReturnMappingInfo)(JNIEnv *env, jclass cls, jint a)
{
	return (jintArray) CALL(Object, ReturnMappingInfo, "(I)[I", a);
}

NATIVE(jboolean, ValidateID)(JNIEnv *env, jclass cls, jint a)
{
	return CALL(Boolean, ValidateID, "(I)Z", a);
}

NATIVE(jobject, FindObjectType)(JNIEnv *env, jclass cls, jint a, jint b, jobject c)
{
	return CALL(Object, FindObjectType, "(IILjava/lang/Object;)Ljava/lang/Object;", a, b, c);
}

NATIVE(jobject, ReturnObject)(JNIEnv *env, jclass cls, jint a)
{
	return CALL(Object, ReturnObject, "(I)Ljava/lang/Object;", a);
}

NATIVE(jint, RegisterApplication)(JNIEnv *env, jclass cls, jobject a)
{
	return CALL(Int, RegisterApplication, "(Ljava/lang/Object;)I", a);
}

NATIVE(jint, UnregisterApplication)(JNIEnv *env, jclass cls, jint a)
{
	return CALL(Int, UnregisterApplication, "(I)I", a);
}

NATIVE(void, InitializePartitionTable)(JNIEnv *env, jclass cls, jint a, jint b)
{
	CALL(Void, InitializePartitionTable, "(II)V", a, b);
}

NATIVE(jobject, ReturnPartitionTableInfo)(JNIEnv *env, jclass cls, jint a)
{
	return CALL(Object, ReturnPartitionTableInfo, "(I)Ljava/lang/Object;", a);
}

NATIVE(jint, CreatePartition)(JNIEnv *env, jclass cls, jint a, jobject b)
{
	return CALL(Int, CreatePartition, "(ILjava/lang/Object;)I", a, b);
}

NATIVE(jint, CreateHotfix)(JNIEnv *env, jclass cls, jint a, jobject b)
{
	return CALL(Int, CreateHotfix, "(ILjava/lang/Object;)I", a, b);
}

NATIVE(jint, CreateMirror)(JNIEnv *env, jclass cls, jint a, jobject b)
{
	return CALL(Int, CreateMirror, "(ILjava/lang/Object;)I", a, b);
}

NATIVE(void, DeletePartition)(JNIEnv *env, jclass cls, jobject a, jobject b)
{
	CALL(Void, DeletePartition, "(Ljava/lang/Object;Ljava/lang/Object;)V", a, b);
}

NATIVE(void, DeleteHotfix)(JNIEnv *env, jclass cls, jobject a, jobject b)
{
	CALL(Void, DeleteHotfix, "(Ljava/lang/Object;Ljava/lang/Object;)V", a, b);
}

NATIVE(void, DeleteMirror)(JNIEnv *env, jclass cls, jobject a, jobject b)
{
	CALL(Void, DeleteMirror, "(Ljava/lang/Object;Ljava/lang/Object;)V", a, b);
}

NATIVE(void, ScanForVolumes)(JNIEnv *env, jclass cls, jint a)
{
	CALL(Void, ScanForVolumes, "(I)V", a);
}

NATIVE(jboolean, MountCheck)(JNIEnv *env, jclass cls, jint a, jstring b, jboolean c)
{
	return CALL(Boolean, MountCheck, "(ILjava/lang/String;Z)Z", a, b, c);
}

NATIVE(void, MountVolume)(JNIEnv *env, jclass cls, jint a, jstring b)
{
	CALL(Void, MountVolume, "(ILjava/lang/String;)V", a, b);
}

NATIVE(void, DismountVolume)(JNIEnv *env, jclass cls, jint a, jstring b)
{
	CALL(Void, DismountVolume, "(ILjava/lang/String;)V", a, b);
}

NATIVE(void, DeleteVolume)(JNIEnv *env, jclass cls, jint a, jstring b)
{
	CALL(Void, DeleteVolume, "(ILjava/lang/String;)V", a, b);
}

NATIVE(void, ExtendVolume)(JNIEnv *env, jclass cls, jint a, jstring b, jint c, jlong d, jlong e)
{
	CALL(Void, ExtendVolume, "(ILjava/lang/String;IJJ)V", a, b, c, d, e);
}

NATIVE(jobjectArray, ReturnVolumes)(JNIEnv *env, jclass cls, jint a)
{
	return (jobjectArray) CALL(Object, ReturnVolumes, "(I)[Ljava/lang/Object;", a);
}

NATIVE(jobject, ReturnVolume)(JNIEnv *env, jclass cls, jint a, jobject b, jboolean c)
{
	return CALL(Object, ReturnVolume, "(ILjava/lang/Object;Z)Ljava/lang/Object;", a, b, c);
}

NATIVE(void, ForceMirrorGroupInSync)(JNIEnv *env, jclass cls, jint a)
{
	CALL(Void, ForceMirrorGroupInSync, "(I)V", a);
}

NATIVE(void, RemirrorGroup)(JNIEnv *env, jclass cls, jint a)
{
	CALL(Void, RemirrorGroup, "(I)V", a);
}

NATIVE(void, AddMirrorToMirrorGroup)(JNIEnv *env, jclass cls, jobject a, jint b, jint c)
{
	CALL(Void, AddMirrorToMirrorGroup, "(Ljava/lang/Object;II)V", a, b, c);
}

NATIVE(void, RemoveMemberFromMirrorGroup)(JNIEnv *env, jclass cls, jint a)
{
	CALL(Void, RemoveMemberFromMirrorGroup, "(I)V", a);
}

NATIVE(void, ModifyVolume)(JNIEnv *env, jclass cls, jint a, jint b)
{
	CALL(Void, ModifyVolume, "(II)V", a, b);
}

NATIVE(void, CreateVolume)(JNIEnv *env, jclass cls, jint a, jint b, jint c, jlong d, jlong e, jobject f)
{
	CALL(Void, CreateVolume, "(IIIJJLjava/lang/Object;)V", a, b, c, d, e, f);
}

NATIVE(jobject, GetVolumeInfo)(JNIEnv *env, jclass cls, jint a, jstring b, jboolean c, jobject d)
{
	return CALL(Object, GetVolumeInfo, "(ILjava/lang/String;ZLjava/lang/Object;)Ljava/lang/Object;", a, b, c, d);
}

NATIVE(jobject, GetConfigInfo)(JNIEnv *env, jclass cls, jint a, jint b, jobject c)
{
	return CALL(Object, GetConfigInfo, "(IILjava/lang/Object;)Ljava/lang/Object;", a, b, c);
}

NATIVE(void, ReleaseConfigInfo)(JNIEnv *env, jclass cls, jint a, jint b)
{
	CALL(Void, ReleaseConfigInfo, "(II)V", a, b);
}

NATIVE(void, SetConfigInfoElement)(JNIEnv *env, jclass cls, jobject a)
{
	CALL(Void, SetConfigInfoElement, "(Ljava/lang/Object;)V", a);
}

NATIVE(jobjectArray, GetSegments)(JNIEnv *env, jclass cls, jint a, jstring b, jboolean c)
{
	return (jobjectArray) CALL(Object, GetSegments, "(ILjava/lang/String;Z)[Ljava/lang/Object;", a, b, c);
}

NATIVE(jobjectArray, GetVolumeSegments)(JNIEnv *env, jclass cls, jint a)
{
	return (jobjectArray) CALL(Object, GetVolumeSegments, "(I)[Ljava/lang/Object;", a);
}
