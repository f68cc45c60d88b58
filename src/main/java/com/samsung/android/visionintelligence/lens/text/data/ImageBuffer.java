/*
 * Pairs an image byte array with an int base-image hash; the getter returns the same array that
 * was passed in, not a copy.
 */
package com.samsung.android.visionintelligence.lens.text.data;

public class ImageBuffer {

  public ImageBuffer(byte[] buffer, int baseImageHash) {
    this.mImageBuffer = buffer;
    this.mBaseImageHash = baseImageHash;
  }

  private byte[] mImageBuffer;
  private int mBaseImageHash;

  public int getBaseImageHash() {
    return mBaseImageHash;
  }

  public byte[] getImageBuffer() {
    return mImageBuffer;
  }

}
