/* Stand-in for libUrineCheck.so (absent, no registry serves it): the JNI natives that com.alravik.urinecheck.UrineCheck.Run calls, by plain colour comparison. Built by build/stage.sh with gcc. */
#include <jni.h>
#include <math.h>

/* Highest level of each of the 11 items, as GetJSONOResult reads them. */
static const int MAX_LEVEL[11] = {4, 4, 1, 3, 4, 4, 5, 6, 4, 3, 5};
/* Colour distance (8-bit Lab) per level step. */
#define LEVEL_STEP 20.0

/* B holds 11 features of test block `radius` then the same 11 of the blank block (Run's layout);
   the level is the Lab distance (features 6-8) of the block from the blank, in steps, capped at
   the item's highest level; -1 for an unknown item or an unreadable colour. */
JNIEXPORT jint JNICALL Java_com_alravik_urinecheck_UrineCheck_NewCal(JNIEnv *env, jclass cls, jdoubleArray B, jint radius) {
    if (radius < 0 || radius > 10 || (*env)->GetArrayLength(env, B) < 22) return -1;
    jdouble *a = (*env)->GetDoubleArrayElements(env, B, NULL);
    double d = 0;
    for (int i = 6; i < 9; i++) d += (a[i] - a[i + 11]) * (a[i] - a[i + 11]);
    (*env)->ReleaseDoubleArrayElements(env, B, a, JNI_ABORT);
    d = sqrt(d);
    if (isnan(d)) return -1;
    int level = (int) (d / LEVEL_STEP);
    return level > MAX_LEVEL[radius] ? MAX_LEVEL[radius] : level;
}

static double spread(JNIEnv *env, jdoubleArray arr) {
    jsize n = (*env)->GetArrayLength(env, arr);
    jdouble *a = (*env)->GetDoubleArrayElements(env, arr, NULL);
    double lo = a[0], hi = a[0];
    for (int i = 1; i < n; i++) {
        if (a[i] < lo) lo = a[i];
        if (a[i] > hi) hi = a[i];
    }
    (*env)->ReleaseDoubleArrayElements(env, arr, a, JNI_ABORT);
    return hi - lo;
}

/* Plain water leaves the pads one colour: true when no channel varies by 30 or more over the blocks. */
JNIEXPORT jboolean JNICALL Java_com_alravik_urinecheck_UrineCheck_IsWater(JNIEnv *env, jclass cls, jdoubleArray B, jdoubleArray G, jdoubleArray R) {
    return spread(env, B) < 30 && spread(env, G) < 30 && spread(env, R) < 30;
}
