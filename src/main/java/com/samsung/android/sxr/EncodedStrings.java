package com.samsung.android.sxr;

/**
 * Decodes strings from the int table encodedData; each string starts with two header ints whose
 * XOR gives its length.
 */
public final class EncodedStrings {
    public static int[] encodedData = new int[0];

    public static void loadData(int[] arr, int srcPos, int destPos, int length) {
        System.arraycopy(new int[]{17304984, -1206669407, -1137837905, -985742901, 988340931}, srcPos, arr, destPos, length);
    }

    static {
        // Copies zero elements, so encodedData keeps the empty array it was given.
        loadData(encodedData, 2, 0, 0);
    }

    // Reads the two header values at the index, then decodes the characters that follow them.
    public static String decodeForward(int data) {
        int[] values = encodedData;
        int xor = values[data];
        data++;
        int key = values[data];
        data++;
        // For example, header values 5 and 7 give a length of 2.
        int length = xor ^ key;
        char[] chars = new char[length];
        int value = length;
        for (int pos = 0; pos < length; pos++) {
            // Each character is the stored int minus the previous decoded value, XORed with the
            // previous stored int (the header key for the first).
            value = (encodedData[data] - value) ^ xor;
            xor = encodedData[data];
            data++;
            chars[pos] = (char) value;
        }
        return new String(chars).intern();
    }

    // Reads the two header values ending at the index, then decodes the characters before them from the end.
    public static String decodeBackward(int data) {
        int[] values = encodedData;
        int key = values[data];
        data--;
        int lengthKey = values[data];
        data--;
        // The header is read from the end, so characters fill from the last position back to the
        // first.
        int length = key ^ lengthKey;
        char[] chars = new char[length];
        int value = length;
        for (int pos = length - 1; pos >= 0; pos--) {
            value = (encodedData[data] - value) ^ key;
            chars[pos] = (char) value;
            key = encodedData[data];
            data--;
        }
        return new String(chars).intern();
    }
}
