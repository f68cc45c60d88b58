/*
 * Packs integer and byte-array values into a fixed number of slots in random order, tagging each
 * as input or output. Each tag carries the value's order of arrival within its kind. A Param is
 * built with a signature and a slot count, then filled by push, and getOutputBytes reads back an
 * output value after XORing it with the shared 32-byte key. Static fields prev, seed and xoringKey
 * are shared by every instance and every caller. getPositiveNum keeps a running state in prev, so
 * its results depend on the order of all earlier calls.
 */
package com.samsung.android.visionintelligence.util;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Random;

class Param {
    /**
     * Running state of getPositiveNum, shared across every caller with no locking.
     */
    public static int prev;
    public static int seed;
    /**
     * Shared by all instances. xoring cycles through its 32 bytes.
     */
    public static byte[] xoringKey = new byte[32];
    public int count;
    /**
     * Byte counters wrap from 127 to -128, so order indices stay distinct only for the first 256
     * pushes of each kind.
     */
    private byte inputIdx;
    private byte outputIdx;
    public int signature;
    // Per slot: {kind (-1 empty, 0 input, 1 output), order index}
    public byte[][] metaData;
    public Bytes[] data;
    private Random random;

    public Param(int signature, int count) {
        this.signature = signature;
        this.count = count;
        this.inputIdx = (byte) 0;
        this.outputIdx = (byte) 0;
        this.random = new Random();
        // Seeded from the clock, so two instances made in the same millisecond draw the same slot
        // order.
        this.random.setSeed(System.currentTimeMillis());
        // Creates a count-by-2 byte matrix. Both columns of every row are then set to -1 to mark
        // each slot empty.
        this.metaData = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{this.count, 2});
        this.data = new Bytes[this.count];
        for (int i = 0; i < this.count; i++) {
            this.metaData[i][0] = (byte) -1;
            this.metaData[i][1] = (byte) -1;
        }
    }

    /**
     * Picks random slots until it finds an empty one, so callers must push no more than count
     * values; once every slot is full the search never ends. Integers are stored as 4 big-endian
     * bytes, so 258 becomes {0, 0, 1, 2}.
     */
    public void push(int desired, boolean isOutput) {
        int idx;
        do {
            idx = this.random.nextInt(this.count);
        } while (this.metaData[idx][0] != (byte) -1);
        this.data[idx] = new Bytes(ByteBuffer.allocate(4).putInt(desired).array());
        if (isOutput) {
            this.metaData[idx][0] = (byte) 1;
            this.metaData[idx][1] = this.outputIdx;
            this.outputIdx = (byte) (this.outputIdx + 1);
            return;
        }
        this.metaData[idx][0] = (byte) 0;
        this.metaData[idx][1] = this.inputIdx;
        this.inputIdx = (byte) (this.inputIdx + 1);
    }

    /**
     * Stores the caller's array itself, so later changes to it show up in the slot.
     */
    public void push(byte[] desired, boolean isOutput) {
        int idx;
        do {
            idx = this.random.nextInt(this.count);
        } while (this.metaData[idx][0] != (byte) -1);
        this.data[idx] = new Bytes(desired);
        if (isOutput) {
            this.metaData[idx][0] = (byte) 1;
            this.metaData[idx][1] = this.outputIdx;
            this.outputIdx = (byte) (this.outputIdx + 1);
            return;
        }
        this.metaData[idx][0] = (byte) 0;
        this.metaData[idx][1] = this.inputIdx;
        this.inputIdx = (byte) (this.inputIdx + 1);
    }

    /**
     * Returns the output value in the lowest slot index, not the one pushed first, and returns
     * null when there is none. The clone keeps the stored bytes unchanged by the XOR.
     */
    public byte[] getOutputBytes() {
        byte[] result = null;
        for (int i = 0; i < this.count; i++) {
            if (this.metaData[i][0] == (byte) 1) {
                result = this.data[i].bytes.clone();
                xoring(result, result.length);
                break;
            }
        }
        return result;
    }

    /**
     * XORs in place, with byte i paired with key byte i mod 32. Resetting to -1 before the
     * increment makes byte 32 use key byte 0 again. desiredL must not exceed desired.length.
     */
    public void xoring(byte[] desired, int desiredL) {
        int keyIdx = 0;
        for (int i = 0; i < desiredL; i++) {
            desired[i] = (byte) (desired[i] ^ xoringKey[keyIdx]);
            if (keyIdx == xoringKey.length - 1) {
                keyIdx = -1;
            }
            keyIdx++;
        }
    }

    /**
     * Mixes num with seed and the previous state, multiplies by 17 with int wraparound, and stores
     * that as the new state. The mask clears only the sign bit, so the result is never negative.
     * For example, with seed 0 and prev 0, num 3 gives 51, and a second call with 3 gives (3 ^ 51)
     * * 17 = 816.
     */
    public static int getPositiveNum(int num) {
        prev = (num ^ (seed ^ prev)) * 17;
        return prev & Integer.MAX_VALUE;
    }
}
