/*
 * Turns the runtime permission check into an RxJava Observable. If any permission is missing,
 * request finds or adds a UI-less RequestFragment under TAG and asks through it. The fragment
 * holds a PublishSubject for the pending request and completes it from onRequestPermissionsResult.
 * Because of executePendingTransactions, calls must run on the main thread.
 */
package com.lanvilix.veldara.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable: request(perms) emits true once when every permission is
 * granted (at once if they already are, else after the system dialog), false when one is refused.
 * The request runs through a headless fragment added to the activity.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        RequestFragment fragment = requestFragment();
        return fragment.request(permissions);
    }

    private boolean isGranted(String... permissions) {
        // Before API 23, permissions are granted at install, so every request succeeds at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty array counts as granted.
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitAllowingStateLoss lets this run even after the activity has saved its state.
            // executePendingTransactions then attaches the fragment at once, so requestPermissions
            // runs on an attached fragment.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> subject;

        Observable<Boolean> request(String[] permissions) {
            // A fresh subject is made for each request, and the result callback emits on whichever
            // subject is current.
            subject = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, gives false. Otherwise a
            // single denied entry makes the result false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The subject is cleared before emitting, so a repeated callback with the same code is
            // ignored.
            PublishSubject<Boolean> s = subject;
            subject = null;
            s.onNext(granted);
            s.onComplete();
        }
    }
}
