/*
 * Wraps a native audio source object that is reached through a long handle kept by the parent
 * class. Instances come only from the two static factories, which create the native object and
 * store its handle. Each other method passes that handle to a native call and returns its int
 * status. Checks done in Java return -2 without reaching native code. release hands the handle to
 * nativeDestroy.
 */
package com.aliyun.svideosdk.common;

public class AliyunAudioSource extends AliyunObject {
    /**
     * Private, so the only way to get an instance is through a factory that also sets the native
     * handle.
     */
    private AliyunAudioSource(){}

    public static AliyunAudioSource newBufferAudioSource(int channel, int simpleRate){
        AliyunAudioSource result = new AliyunAudioSource();
        long nativeObject = result.nativeBufferTypeCreate(channel, simpleRate);
        result.setNativeHandle(nativeObject);
        return result;
    }
    public static AliyunAudioSource newFileAudioSource(String path, long offset, long length, boolean isReplace){
        AliyunAudioSource result = new AliyunAudioSource();
        long nativeObject = result.nativeFileTypeCreate(path, offset, length, isReplace);
        result.setNativeHandle(nativeObject);
        return result;
    }
    public void release(){
        nativeDestroy(getNativeHandle());
    }

    /**
     * 获取音频音源id，用于Composition中shift音轨对音源id的操作
     */
    public int getAudioSourceId(){
        return nativeGetAudioSourceId(getNativeHandle());
    }



    public int setNeedMix(boolean needMix) {
        return nativeSetNeedMix(getNativeHandle(), needMix);
    }


    public int setNeedRender(boolean needRender) {
        return nativeSetNeedRender(getNativeHandle(), needRender);
    }

    /**
     * 设置音频混音tracker的音量权重，[0, 1]
     */
    public int setMixWeight(float weight){
        // Weights outside [0, 1] return -2, and the native object is left unchanged.
        if (weight < 0 || weight > 1.f){
            return -2;
        }
        return nativeSetMixWeight(getNativeHandle(), weight);
    }

    /**
     * 音频渐入参数
     */
    public int setAudioFadeIn(AliyunPip.AliyunAudioFade fadeIn){
        return nativeSetAudioFadeIn(mNativeHandle, fadeIn.shapeType, fadeIn.duration);
    }

    /**
     * 音频渐出参数
     */
    public int setAudioFadeOut(AliyunPip.AliyunAudioFade fadeOut){
        return  nativeSetAudioFadeOut(mNativeHandle, fadeOut.shapeType, fadeOut.duration);
    }


    public int setAudioEffect(AliyunPip.AliyunAudioEffect aliyunAudioEffect) {
        if (aliyunAudioEffect == null){
            return -2;
        }
        // The effect type crosses to native code as its enum ordinal, so reordering that enum
        // changes the integer the native side receives.
        return nativeSetAudioEffect(getNativeHandle(), aliyunAudioEffect.mEffectType.ordinal(), aliyunAudioEffect.mEffectParam);
    }

    /**
     * 设置是否开始播放
     */
    public int setIsStarted(boolean isStart) {
        // The native parameter is a pause flag, so the boolean is inverted: true sends 0 and false
        // sends 1.
        return nativeSetAudioState(getNativeHandle(), isStart?0:1);
    }

    /**
     * 设置降噪，范围：0~100
     */
    public int setDenoiseWeight(int weight) {
        if (weight < 0 || weight > 100 ){
            return -2;
        }
        // The 0–100 integer is scaled to a 0–1 float, so 50 becomes 0.5.
        return nativeSetDenoiseWeight(getNativeHandle(), weight/100.f);
    }

    private native long nativeBufferTypeCreate(int channel, int simpleRate);

    private native long nativeFileTypeCreate(String path, long offset, long duration, boolean isRepeat);

    private native void nativeDestroy(long nativeObject);

    private native int nativeSetNeedMix(long nativeObject, boolean needMix);

    private native int nativeSetNeedRender(long nativeObject, boolean needRender);

    private native int nativeSetAudioEffect(long nativeObject, int type, float param);

    private native int nativeSetMixWeight(long nativeObject, float weight);

    private native int nativeSetAudioState(long nativeObject, int isPause);

    private native int nativeSetDenoiseWeight(long nativeObject, float denoiseWeight);

    private native int nativeSetAudioFadeIn(long nativeObject, int type, long param);

    private native int nativeSetAudioFadeOut(long nativeObject, int type, long param);
    private native int nativeGetAudioSourceId(long nativeObject);
}
