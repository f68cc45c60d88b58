/*
 * Turns byte arrays from the AbcSoundPool accessors into Strings under one class-wide lock. Most
 * getters wrap a single native accessor's bytes in a String. Four values are instead built by
 * picking characters at fixed positions from the shared table that gCKSA returns. Every getter
 * takes the same lock, so at most one call into AbcSoundPool runs at a time. Every getter returns
 * the empty string after logging when its work throws.
 */
package com.samsung.android.visionintelligence.util;

import android.util.Log;

public class Abc {
    private static final String EMPTY_STRING = "";
    private static final String TAG = "Abc";
    /**
     * The one monitor behind every public getter. It serializes all access to AbcSoundPool across
     * threads.
     */
    private static final Object abcSoundPoolLock;

    static {
        // Created during class initialization, so it exists before any getter can synchronize on
        // it.
        abcSoundPoolLock = new Object();
    }

    /**
     * Lock, fetch, convert is the pattern that all the plain getters below repeat; only the
     * accessor and the log letter change.
     */
    public static String gIBH() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                text = new String(AbcSoundPool.gIBH());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * Same as gIBH but fetches the gIBK bytes.
     */
    public static String gIBK() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gIBK());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    // Assembled from characters of the shared native byte table.
    public static String gIBKN() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                // The table is fetched again on every call, so each call reads whatever the
                // accessor returns at that moment.
                byte[] bs = AbcSoundPool.gCKSA();
                // Builds 32 characters from indices no higher than 48, so the table needs at least
                // 49 bytes. A shorter table throws an index error, which the catch turns into the
                // empty string. Each byte is cast straight to char, with no charset decoding.
                text = EMPTY_STRING + (char) bs[47] + (char) bs[45] + (char) bs[7] + (char) bs[47] + (char) bs[5] + (char) bs[45]
                        + (char) bs[42] + (char) bs[46] + (char) bs[2] + (char) bs[43] + (char) bs[6] + (char) bs[7]
                        + (char) bs[43] + (char) bs[5] + (char) bs[4] + (char) bs[44] + (char) bs[48] + (char) bs[45]
                        + (char) bs[41] + (char) bs[7] + (char) bs[4] + (char) bs[41] + (char) bs[40] + (char) bs[7]
                        + (char) bs[40] + (char) bs[3] + (char) bs[7] + (char) bs[43] + (char) bs[6] + (char) bs[6]
                        + (char) bs[43] + (char) bs[5];
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * Plain getter for the gISAB bytes. Its failure log uses the letter I, like the other gI
     * getters.
     */
    public static String gISAB() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gISAB());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * Plain getter for the gISAO bytes; gISAON below builds its value from the shared table
     * instead.
     */
    public static String gISAO() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gISAO());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    // Assembled from characters of the shared native byte table.
    public static String gISAON() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                byte[] bs = AbcSoundPool.gCKSA();
                // Also 32 characters, here with indices no higher than 47, so a table of 48 bytes
                // is enough.
                text = EMPTY_STRING + (char) bs[47] + (char) bs[43] + (char) bs[5] + (char) bs[42] + (char) bs[3] + (char) bs[39]
                        + (char) bs[45] + (char) bs[6] + (char) bs[43] + (char) bs[47] + (char) bs[4] + (char) bs[39]
                        + (char) bs[43] + (char) bs[44] + (char) bs[40] + (char) bs[7] + (char) bs[3] + (char) bs[42]
                        + (char) bs[39] + (char) bs[7] + (char) bs[45] + (char) bs[46] + (char) bs[43] + (char) bs[40]
                        + (char) bs[5] + (char) bs[40] + (char) bs[46] + (char) bs[3] + (char) bs[39] + (char) bs[40]
                        + (char) bs[4] + (char) bs[47];
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * The four gISB getters and gISPB differ only in the accessor they call.
     */
    public static String gISBI() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gISBI());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gISBS() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gISBS());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gISBT() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gISBT());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gISBU() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gISBU());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gISPB() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gISPB());
            } catch (Exception e) {
                Log.e(TAG, "Failed(I)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * From here the log letter changes to S; the letter is the only hint in the log as to which
     * group of getters failed.
     */
    public static String gOOD() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gOOD());
            } catch (Exception e) {
                Log.e(TAG, "Failed(S)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gSDAB() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gSDAB());
            } catch (Exception e) {
                Log.e(TAG, "Failed(S)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gSDAO() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gSDAO());
            } catch (Exception e) {
                Log.e(TAG, "Failed(S)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gSSA() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gSSA());
            } catch (Exception e) {
                Log.e(TAG, "Failed(S)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gSSI() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gSSI());
            } catch (Exception e) {
                Log.e(TAG, "Failed(S)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * The gT getters log with G on failure.
     */
    public static String gTGD() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gTGD());
            } catch (Exception e) {
                Log.e(TAG, "Failed(G)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gTGK() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gTGK());
            } catch (Exception e) {
                Log.e(TAG, "Failed(G)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * The gVCAI getters log with V on failure.
     */
    public static String gVCAICM() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gVCAICM());
            } catch (Exception e) {
                Log.e(TAG, "Failed(V)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gVCAIST() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gVCAIST());
            } catch (Exception e) {
                Log.e(TAG, "Failed(V)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * The gW getters log with W on failure.
     */
    public static String gWVC() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = new String(AbcSoundPool.gWVC());
            } catch (Exception e) {
                Log.e(TAG, "Failed(W)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * Holds the lock and delegates to newgWVI. That helper catches its own failures, so an error
     * is logged with Failed(I) and not with the W letter here.
     */
    public static String gWVI() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = newgWVI();
            } catch (Exception e) {
                Log.e(TAG, "Failed(W)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    public static String gWVP() {
        String text;
        synchronized (abcSoundPoolLock) {
            try {
                text = newgWVP();
            } catch (Exception e) {
                Log.e(TAG, "Failed(W)", e);
                return EMPTY_STRING;
            }
        }
        return text;
    }

    /**
     * Not synchronized itself, so it relies on its callers holding abcSoundPoolLock.
     */
    private static String newgWVI() {
        try {
            byte[] bs = AbcSoundPool.gCKSA();
            // Builds 40 characters. Index 86 is the highest it reads, so the table needs at least
            // 87 bytes or the result is empty.
            return EMPTY_STRING + (char) bs[76] + (char) bs[77] + (char) bs[8] + (char) bs[26] + (char) bs[62] + (char) bs[40]
                    + (char) bs[62] + (char) bs[40] + (char) bs[77] + (char) bs[40] + (char) bs[43] + (char) bs[86]
                    + (char) bs[18] + (char) bs[41] + (char) bs[25] + (char) bs[48] + (char) bs[5] + (char) bs[41]
                    + (char) bs[17] + (char) bs[7] + (char) bs[11] + (char) bs[76] + (char) bs[11] + (char) bs[48]
                    + (char) bs[45] + (char) bs[30] + (char) bs[39] + (char) bs[85] + (char) bs[29] + (char) bs[86]
                    + (char) bs[27] + (char) bs[8] + (char) bs[56] + (char) bs[64] + (char) bs[48] + (char) bs[64]
                    + (char) bs[84] + (char) bs[61] + (char) bs[72] + (char) bs[29];
        } catch (Exception e) {
            Log.e(TAG, "Failed(I)", e);
            return EMPTY_STRING;
        }
    }

    /**
     * Private counterpart for gWVP, with the same reliance on the caller's lock.
     */
    private static String newgWVP() {
        try {
            byte[] bs = AbcSoundPool.gCKSA();
            // Builds 40 characters with indices up to 84, so it needs a table of at least 85
            // bytes.
            return EMPTY_STRING + (char) bs[21] + (char) bs[3] + (char) bs[48] + (char) bs[74] + (char) bs[81] + (char) bs[43]
                    + (char) bs[61] + (char) bs[31] + (char) bs[30] + (char) bs[24] + (char) bs[81] + (char) bs[9]
                    + (char) bs[42] + (char) bs[17] + (char) bs[7] + (char) bs[82] + (char) bs[78] + (char) bs[28]
                    + (char) bs[7] + (char) bs[30] + (char) bs[47] + (char) bs[81] + (char) bs[2] + (char) bs[61]
                    + (char) bs[62] + (char) bs[45] + (char) bs[42] + (char) bs[40] + (char) bs[62] + (char) bs[5]
                    + (char) bs[28] + (char) bs[8] + (char) bs[54] + (char) bs[84] + (char) bs[2] + (char) bs[55]
                    + (char) bs[39] + (char) bs[72] + (char) bs[3] + (char) bs[58];
        } catch (Exception e) {
            Log.e(TAG, "Failed(I)", e);
            return EMPTY_STRING;
        }
    }
}
