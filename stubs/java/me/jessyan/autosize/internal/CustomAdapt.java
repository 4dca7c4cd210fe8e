// Stand-in for AndroidAutoSize's CustomAdapt: an activity states the design size it was laid out for. No
// AutoSize runs here, so nothing reads it and screens keep the device density.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
