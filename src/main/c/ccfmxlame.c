/* JNI side of com.midevo.ccfmx.CCLame over the LAME MP3 encoder: one process-wide encoder. */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *glf = NULL;

JNIEXPORT void JNICALL Java_com_midevo_ccfmx_CCLame_init(JNIEnv *env, jclass cls, jint inSampleRate,
        jint outChannel, jint outSampleRate, jint outBitrate, jint quality) {
    if (glf != NULL) {
        lame_close(glf);
    }
    glf = lame_init();
    lame_set_in_samplerate(glf, inSampleRate);
    lame_set_num_channels(glf, outChannel);
    lame_set_out_samplerate(glf, outSampleRate);
    lame_set_brate(glf, outBitrate);
    lame_set_quality(glf, quality);
    lame_init_params(glf);
}

JNIEXPORT jint JNICALL Java_com_midevo_ccfmx_CCLame_encode(JNIEnv *env, jclass cls, jshortArray bufferLeft,
        jshortArray bufferRight, jint samples, jbyteArray mp3buf) {
    jshort *left = (*env)->GetShortArrayElements(env, bufferLeft, NULL);
    jshort *right = (*env)->GetShortArrayElements(env, bufferRight, NULL);
    jsize mp3bufSize = (*env)->GetArrayLength(env, mp3buf);
    jbyte *mp3 = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int result = lame_encode_buffer(glf, left, right, samples, (unsigned char *) mp3, mp3bufSize);
    (*env)->ReleaseShortArrayElements(env, bufferLeft, left, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, bufferRight, right, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, mp3, 0);
    return result;
}

JNIEXPORT jint JNICALL Java_com_midevo_ccfmx_CCLame_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf) {
    jsize mp3bufSize = (*env)->GetArrayLength(env, mp3buf);
    jbyte *mp3 = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int result = lame_encode_flush(glf, (unsigned char *) mp3, mp3bufSize);
    (*env)->ReleaseByteArrayElements(env, mp3buf, mp3, 0);
    return result;
}

JNIEXPORT void JNICALL Java_com_midevo_ccfmx_CCLame_close(JNIEnv *env, jclass cls) {
    if (glf != NULL) {
        lame_close(glf);
        glf = NULL;
    }
}
