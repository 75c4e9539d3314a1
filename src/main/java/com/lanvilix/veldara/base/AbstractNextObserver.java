package com.lanvilix.veldara.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava Observer with every callback left empty, so subclasses override only the ones they need;
 * onEndNetwork is a hook this class never calls.
 */
public abstract class AbstractNextObserver<T> implements Observer<T> {


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T tResponseInfo) {
    }


    @Override
    public void onError(Throwable e) {

    }

    protected void onEndNetwork() {
    }

    @Override
    public void onComplete() {

    }

}
