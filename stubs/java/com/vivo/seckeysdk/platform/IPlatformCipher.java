package com.vivo.seckeysdk.platform;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Stand-in for the security SDK's platform cipher, which is not available here: AES with a 16-byte
 * key; the encrypted form is a 16-byte IV followed by the CBC/PKCS5 cipher text.
 */
public interface IPlatformCipher {

    byte[] aesEncrypt(byte[] key, byte[] data) throws SecurityKeyException;

    byte[] aesDecrypt(byte[] key, byte[] data) throws SecurityKeyException;
}
