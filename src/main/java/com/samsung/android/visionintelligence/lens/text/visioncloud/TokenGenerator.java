/*
 * Builds a three-part, dot-separated token from an app string and a ten-digit time value.
 * createToken Base64-encodes the app and wraps it with the time in a small JSON payload, which is
 * also Base64-encoded. It then derives a ten-character HMAC key by picking payload characters at
 * positions given by the time's digits, and appends the lowercase hex HMAC-SHA256 of the payload.
 * All Base64 here comes from Base64Encoder.encode and so is unpadded.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TokenGenerator {

    /**
     * Maps one digit string d to key.charAt(d + sup); createSecretKey applies it to each digit of
     * the time.
     */
    static class TokenFunction implements Function<String, Character> {

        private final String key;
        private final int sup;

        TokenFunction(final String key, final int sup) {
            super();
            this.key = key;
            this.sup = sup;
        }

        @Override
        public Character apply(String digit) {
            return getKeyCharacter(sup, key, digit);
        }

    }

    static class CharToStringFunction implements Function<Character, String> {

        @Override
        public String apply(Character ch) {
            Character c = ch;
            return c.toString();
        }

    }

    public static Character getKeyCharacter(int offset, String key, String digit) {
        return charAtOffset(key, offset, digit);
    }

    /**
     * digit must parse as an int; an index past the end of key throws
     * StringIndexOutOfBoundsException.
     */
    private static Character charAtOffset(String key, int offset, String digit) {
        int pos = Integer.parseInt(digit);
        return Character.valueOf(key.charAt(pos + offset));
    }

    private static final char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f' };

    /**
     * Two hex characters per byte, high nibble first: 0x3A gives "3a", so a 32-byte HMAC becomes
     * 64 characters. Masking before the shift keeps negative bytes in range, so (byte) 0xF1 gives
     * "f1".
     */
    private static String encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];

        int i = 0;
        for (int j = 0; j < l; ++j) {
            out[i++] = toDigits[(0xF0 & data[j]) >>> 4];
            out[i++] = toDigits[0x0F & data[j]];
        }
        return new String(out);
    }

    /**
     * app and expiresAt are inserted as-is, with no JSON escaping.
     */
    private String toJsonPayload(final String app, final String expiresAt) {
        return "{" +
                "\"ver\":\"" + SIGNATURE_VERSION + "\"," +
                "\"app\":\"" + app + "\"," +
                "\"curr\":\"" + expiresAt + "\"" +
                '}';
    }

    private static final String AUTH_TOKEN_FORMAT = "%s.%s.%s";

    /**
     * key is the ten-digit time: it fills the payload's curr field and seeds the signing key. The
     * first segment encodes the app twice, while the payload carries it encoded once.
     */
    public String createToken(@NonNull final String app, @NonNull final String key) {
        if (!isAcceptableArguments(app, key)) {
            throw new AssertionError("invalid token format");
        }

        final var encodedApp = Base64Encoder.encode(app);
        final var payload = createPayload(encodedApp, key);

        return String.format(AUTH_TOKEN_FORMAT, Base64Encoder.encode(encodedApp), payload,
                createSignature(payload, key));
    }

    public String createPayload(final String app, final String expiresAt) {
        final var payloadString = toJsonPayload(app, expiresAt);
        return Base64Encoder.encode(payloadString);
    }

    private boolean isAcceptableArguments(String app, String expiresAt) {
        // True only when both are non-empty and the second is exactly ten ASCII digits.
        return !(isNullOrEmpty(app) || isNullOrEmpty(expiresAt) || !expiresAt.matches("[0-9]{10}")); // time_length is
                                                                                                     // 10
    }

    private boolean isNullOrEmpty(final String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Example: time "1234567890" ends in 0, so the key is app characters at 1, 2, ..., 9, 0. A
     * time ending in 9 reads indices up to 18, so app then needs at least 19 characters. On Java 8
     * and later, split("") yields one string per character.
     */
    public String createSecretKey(String app, String time) {
        if (!isAcceptableArguments(app, time)) {
            throw new AssertionError("invalid key arguments");
        }

        final int snl = Character.getNumericValue(time.charAt(time.length() - 1));

        return Stream.of(time.split(""))
                .map(new TokenFunction(app, snl))
                .map(new CharToStringFunction())
                .collect(Collectors.joining());
    }

    /**
     * The same payload string is both the key source and the HMAC message; encoding, algorithm or
     * key failures are rethrown unchecked.
     */
    public String createSignature(String payload, String time) {
        String sec_key = createSecretKey(payload, time);
        try {
            SecretKeySpec signingKey = new SecretKeySpec(sec_key.getBytes("utf-8"), HASH_ALGORITHMS);
            Mac mac = Mac.getInstance(HASH_ALGORITHMS);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(payload.getBytes(Charset.forName("UTF-8")));

            return encodeHex(rawHmac, DIGITS_LOWER);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("create signature failed : " + e.toString());
        }
    }

    private static final String HASH_ALGORITHMS = "HmacSHA256";

    private static final String SIGNATURE_VERSION = "20230901";
}
