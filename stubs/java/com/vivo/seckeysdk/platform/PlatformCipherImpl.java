package com.vivo.seckeysdk.platform;

import android.content.Context;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the security SDK's platform cipher, which is not available here; the stand-in server
 * encrypts with it too. Data shorter than an IV and a block is refused with code 102, and a cipher
 * failure, such as a wrong key or padding, has code 103.
 */
public final class PlatformCipherImpl implements IPlatformCipher {
    private static final int IV_LENGTH = 16;
    private static PlatformCipherImpl instance;

    private PlatformCipherImpl() {
    }

    public static synchronized PlatformCipherImpl getInstance(Context context) {
        if (instance == null) {
            instance = new PlatformCipherImpl();
        }
        return instance;
    }

    @Override
    public byte[] aesEncrypt(byte[] key, byte[] data) throws SecurityKeyException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] body = run(Cipher.ENCRYPT_MODE, key, iv, data);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    @Override
    public byte[] aesDecrypt(byte[] key, byte[] data) throws SecurityKeyException {
        if (data == null || data.length < IV_LENGTH * 2) {
            throw new SecurityKeyException("data too short", 102);
        }
        return run(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH),
                Arrays.copyOfRange(data, IV_LENGTH, data.length));
    }

    private static byte[] run(int mode, byte[] key, byte[] iv, byte[] data) throws SecurityKeyException {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, keySpec, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new SecurityKeyException(e, 103);
        }
    }
}
