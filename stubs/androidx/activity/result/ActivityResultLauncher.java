// Stand-in for androidx.activity 1.2's ActivityResultLauncher (the build's AndroidX is of aapt's age, activity 1.0.0): PictureSelector v2.7.3 names it in a forResult overload; the app calls forResult(int) only.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    /**
     * Abstract in this stub; in AndroidX, launch(I) forwards to launch(input, null), which this
     * stub lacks, along with unregister and getContract.
     */
    public abstract void launch(I input);
}
