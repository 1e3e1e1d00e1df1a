package com.Telsalor.fractal;

/**
 * Told which photo of an index was tapped.
 */
public interface PhotoClickListener {
    void openPhotoDetail(int index);
}
