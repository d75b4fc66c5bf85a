package com.vivo.seckeysdk;

import android.content.Context;

import com.vivo.seckeysdk.platform.IPlatformCipher;
import com.vivo.seckeysdk.platform.PlatformCipherProxy;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for the maker's security SDK, which is not available here. A reply is the Base64 of
 * what the platform cipher (through PlatformCipherProxy) encrypts with a key made from the whole
 * token given to getInstance: the first 16 bytes of its SHA-256. The stand-in server encrypts the
 * same way.
 */
public class SecurityKeyCipher {
    private final IPlatformCipher cipher;
    private final byte[] key;

    private SecurityKeyCipher(Context context, String token) {
        cipher = PlatformCipherProxy.createProxy(context);
        key = keyOf(token);
    }

    public static SecurityKeyCipher getInstance(Context context, String token) {
        return new SecurityKeyCipher(context, token);
    }

    public String decryptResponse(String response) throws SecurityKeyException {
        if (cipher == null) {
            throw new SecurityKeyException("no platform cipher", -1000);
        }
        byte[] data;
        try {
            data = Base64.getDecoder().decode(response.trim());
        } catch (IllegalArgumentException e) {
            throw new SecurityKeyException(e, 101);
        }
        return new String(cipher.aesDecrypt(key, data), StandardCharsets.UTF_8);
    }

    public static byte[] keyOf(String token) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8)), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
