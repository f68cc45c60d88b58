/*
 * Exposes thirty-four static getters, each of which asks native code for a byte array and returns
 * it. Every getter follows the same path. It builds its own Param from a distinct first argument
 * and 1, pushes a null entry flagged true, and picks one of four Native.dp_func entry points from
 * getPositiveNum of a method-specific constant modulo 4. It then reads the output bytes back from
 * that same Param. A nonzero native return code becomes a checked Exception carrying the code, and
 * the class keeps no fields of its own.
 */
package com.samsung.android.visionintelligence.util;

/**
 * Holds only static members, so callers never construct it; calling any getter first runs the
 * static initializer below, which guarantees the native library is loaded before a Native.dp_func
 * call is reached from here.
 */
public class AbcSoundPool {

    static {
        // Runs once, when the class is initialized. If the library cannot be found or linked,
        // System.loadLibrary throws UnsatisfiedLinkError out of initialization, and later uses of
        // the class then fail with NoClassDefFoundError, so no getter can ever run.
        System.loadLibrary("NKB");
    }

    /**
     * Template for every getter below: only the first Param argument and the literal given to
     * getPositiveNum change from method to method, while the push, the four-way dispatch, the
     * error check and the output read stay identical.
     */
    public static byte[] gCKSA() throws Exception {
        // The first argument, 34 here, is the only per-method input that reaches native code.
        // Across the thirty-four getters these values are all different and cover 0 to 35 except 9
        // and 17, so two methods never share one.
        Param param = new Param(34, 1);
        // The push happens before dispatch because the native call receives this prepared Param.
        // Every getter pushes exactly this null entry with the flag true.
        param.push(null, true);
        int ret;
        // The remainder picks the branch. For example, a getPositiveNum result of 10 gives 2 and
        // runs dp_func2, while 7 gives 3 and falls to default. Any remainder other than 0, 1 or 2,
        // including a negative one, also reaches dp_func3.
        switch (Param.getPositiveNum(-1995266927) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        // Zero is the only success code; any other value, negative or positive, aborts before
        // output is read. A return of 5 produces the message SWMaze Exception(SXA_ERROR=5), and
        // that text is the only place callers can see the code.
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        // Output is taken from the same Param object the native call received, and only after the
        // success check, so a failed call never hands partial bytes back.
        return param.getOutputBytes();
    }

    /**
     * Sends 11 as Param's first argument and seeds branch selection with 1267044441; all other
     * steps and failure behaviour match gCKSA.
     */
    public static byte[] gCKSB() throws Exception {
        Param param = new Param(11, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1267044441) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Sends 27 to Param and 1680556517 to getPositiveNum, then dispatches, checks the return code
     * and returns output exactly as gCKSA does.
     */
    public static byte[] gCKSC() throws Exception {
        Param param = new Param(27, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1680556517) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 15 with seed -722113269; a nonzero native result throws the same message
     * form, with the code appended.
     */
    public static byte[] gIBH() throws Exception {
        Param param = new Param(15, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-722113269) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 5 and seed -1717189564. Because each getter builds a fresh Param, this
     * call cannot see output left by another getter's Param.
     */
    public static byte[] gIBK() throws Exception {
        Param param = new Param(5, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1717189564) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 4 and seed -1437343963; which dp_func entry point runs depends only on
     * getPositiveNum's result for that literal.
     */
    public static byte[] gISAB() throws Exception {
        Param param = new Param(4, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1437343963) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 14 and seed -1019530238; the returned array is whatever getOutputBytes
     * yields once the native call reports 0.
     */
    public static byte[] gISAO() throws Exception {
        Param param = new Param(14, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1019530238) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 31 and seed 1094504140; a failure propagates as a plain Exception, so
     * callers must catch or declare it.
     */
    public static byte[] gISBI() throws Exception {
        Param param = new Param(31, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1094504140) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 25 with seed 2556375. As everywhere else here, the modulo on a negative
     * getPositiveNum result would send control to the default branch.
     */
    public static byte[] gISBS() throws Exception {
        Param param = new Param(25, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(2556375) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 19 and seed 1063058595; the steps run in the same fixed order:
     * construct, push, dispatch, check, read.
     */
    public static byte[] gISBT() throws Exception {
        Param param = new Param(19, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1063058595) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 35, the largest among these getters, with seed -1174033470; nothing else
     * differs from the shared pattern.
     */
    public static byte[] gISBU() throws Exception {
        Param param = new Param(35, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1174033470) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 13 and seed 1730636280; a zero return code is required before the output
     * bytes are fetched.
     */
    public static byte[] gISPB() throws Exception {
        Param param = new Param(13, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1730636280) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 28 and seed -391568191, and returns the native output unchanged by any
     * Java-side processing.
     */
    public static byte[] gOBDT() throws Exception {
        Param param = new Param(28, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-391568191) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 8 and seed 265930290; the exception text carries the native return code
     * so the failing value stays visible in logs.
     */
    public static byte[] gOGT() throws Exception {
        Param param = new Param(8, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(265930290) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 24 and seed 1775630536; the Param is local to this call and discarded
     * after its output is returned.
     */
    public static byte[] gOOD() throws Exception {
        Param param = new Param(24, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1775630536) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 29 and seed -379814493; the dispatch and error check match gCKSA line
     * for line.
     */
    public static byte[] gSDAB() throws Exception {
        Param param = new Param(29, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-379814493) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 2 and seed -1446855503; only its pair of constants sets it apart from
     * the other getters.
     */
    public static byte[] gSDAO() throws Exception {
        Param param = new Param(2, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1446855503) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 6 and seed -296861462; if the native code returns nonzero, no bytes are
     * returned and the exception is thrown instead.
     */
    public static byte[] gSJA() throws Exception {
        Param param = new Param(6, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-296861462) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 7 and seed 2042533864; the second Param argument stays 1, as it does in
     * every getter.
     */
    public static byte[] gSJS() throws Exception {
        Param param = new Param(7, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(2042533864) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 18 and seed 1445328085. Changing either literal changes what native code
     * receives or which entry point runs.
     */
    public static byte[] gSJU() throws Exception {
        Param param = new Param(18, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1445328085) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 20 and seed 1789158530; its output comes back through getOutputBytes on
     * the same Param after success.
     */
    public static byte[] gSKA() throws Exception {
        Param param = new Param(20, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1789158530) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 21 and seed 1403781419; error handling turns any nonzero code into the
     * shared SWMaze message.
     */
    public static byte[] gSKB() throws Exception {
        Param param = new Param(21, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1403781419) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 3 and seed -1865608289; this call's branch choice is independent of
     * every other getter's seed.
     */
    public static byte[] gSSA() throws Exception {
        Param param = new Param(3, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1865608289) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 26 and seed 614431983; the null push with flag true precedes dispatch
     * exactly as in the template.
     */
    public static byte[] gSSI() throws Exception {
        Param param = new Param(26, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(614431983) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 16 and seed -1438505241; callers receive either the output bytes or a
     * checked Exception, never both.
     */
    public static byte[] gTGD() throws Exception {
        Param param = new Param(16, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1438505241) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 23 and seed -1734162182; nothing here caches results, so each call
     * reaches native code again.
     */
    public static byte[] gTGK() throws Exception {
        Param param = new Param(23, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1734162182) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 12 and seed -980603462; the flow is unchanged from the template apart
     * from these two values.
     */
    public static byte[] gVCAICM() throws Exception {
        Param param = new Param(12, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-980603462) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 30 and seed 470458323; a native failure surfaces with its code embedded
     * in the exception text.
     */
    public static byte[] gVCAIST() throws Exception {
        Param param = new Param(30, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(470458323) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 10 and seed 807386807; the four-way switch covers every possible
     * remainder through its default branch.
     */
    public static byte[] gWJ1() throws Exception {
        Param param = new Param(10, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(807386807) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 0, the smallest of these values, with seed 1305335438; otherwise it
     * matches the template.
     */
    public static byte[] gWJ2() throws Exception {
        Param param = new Param(0, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1305335438) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 32 and seed 1670213683; its output is read only after the return code
     * equals 0.
     */
    public static byte[] gWJB() throws Exception {
        Param param = new Param(32, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1670213683) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 1 and seed -1117989653; each call builds its own Param and checks the
     * result as gCKSA does.
     */
    public static byte[] gWVC() throws Exception {
        Param param = new Param(1, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-1117989653) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 33 and seed -206870469; the exception type and message format are shared
     * with every sibling getter.
     */
    public static byte[] gWVI() throws Exception {
        Param param = new Param(33, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(-206870469) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

    /**
     * Uses first argument 22 and seed 1760763509; the last getter here, and it follows the same
     * construct, push, dispatch, check and read order.
     */
    public static byte[] gWVP() throws Exception {
        Param param = new Param(22, 1);
        param.push(null, true);
        int ret;
        switch (Param.getPositiveNum(1760763509) % 4) {
            case 0:
                ret = Native.dp_func0(param);
                break;
            case 1:
                ret = Native.dp_func1(param);
                break;
            case 2:
                ret = Native.dp_func2(param);
                break;
            default:
                ret = Native.dp_func3(param);
                break;
        }
        if (ret != 0) {
            throw new Exception("SWMaze Exception(SXA_ERROR=" + ret + ")");
        }
        return param.getOutputBytes();
    }

}
