/*
 * Base64 helpers over US-ASCII text: encode gives unpadded Base64, and decode restores padding
 * before decoding.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Base64;

public class Base64Encoder {

    public static String decode(String input) {

        // make it multiples of four
        int count = input.length() % 4 == 0 ? 4 : input.length() % 4;
        int padLength = 4 - count;
        StringBuilder sb = new StringBuilder();
        while (padLength-- > 0) {
            sb.append("=");
        }

        Base64.Decoder decoder = Base64.getDecoder();
        byte[] decodedBytes = decoder.decode(input + sb.toString());
        return ASCII_CHARSET.decode(ByteBuffer.wrap(decodedBytes)).toString();
    }

    public static String encode(String input) {
        // Characters outside US-ASCII are encoded as the charset's replacement byte.
        ByteBuffer buffer = ASCII_CHARSET.encode(input);

        Base64.Encoder encoder = Base64.getEncoder();
        // The output has no trailing '=', so it can be decoded by decode above.
        ByteBuffer encodedBuffer = encoder.withoutPadding().encode(buffer);

        return ASCII_CHARSET.decode(encodedBuffer).toString();
    }

    private static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");
}
