/*
 * Static helpers for byte data: hex text for byte arrays, signed-to-unsigned widening, and XOR
 * folds over an array, either over every byte or leaving out the last.
 */
package com.syrafen.alaskapad.utils;

public class ByteUtils {
    public static String byteToHex(byte[] b) {
        return byteToHex(b, "");
    }

    /**
     * Each byte becomes two lowercase hex digits plus the separator, so {1, 11, 55} with " " gives
     * "01 0b 37". trim strips only a whitespace separator at the end, and an empty array yields an
     * empty string.
     */
    public static String byteToHex(byte[] b, String sperator) {
        String hs = "";
        String stmp = "";

        for(int n = 0; n < b.length; ++n) {
            // Masking with 0xff keeps negative bytes positive, so -1 becomes "ff".
            stmp = Integer.toHexString(b[n] & 0xff);
            hs = hs + (stmp.length() == 1 ? "0" + stmp : stmp) + sperator;
        }

        return hs.trim();
    }

    public static void main(String[] args) {
        byte[] bs = new byte[]{1, 3, 11, 15, 23, 55};
        System.out.println(byteToHex(bs, " "));
    }

    public static int getUnsignedByte(byte data) {
        return data & 0xff;
    }

    public static int getUnsignedShort(short data) {
        return data & 0xffff;
    }

    /**
     * The mask undoes sign extension, so -1 becomes 4294967295L; the byte and short versions turn
     * -1 into 255 and 65535.
     */
    public static long getUnsignedInt(int data) {
        return data & 0xffffffffL;
    }

    public static byte getXor(byte[] data) throws Exception {
        if (data == null) {
            throw new Exception("data error");
        } else if (data.length == 1) {
            return data[0];
        } else {
            byte r = data[0];

            for(int i = 1; i < data.length; ++i) {
                r = (byte)(data[i] ^ r);
            }

            return r;
        }
    }

    /**
     * Folds every byte except the last, so {0x01, 0x02, 0x04} gives 0x03. A one-byte array returns
     * that byte, and a two-byte array returns its first byte.
     */
    public static byte getXorExceptLastOne(byte[] data) throws Exception {
        if (data == null) {
            throw new Exception("data error");
        } else if (data.length == 1) {
            return data[0];
        } else {
            byte r = data[0];

            for(int i = 1; i < data.length - 1; ++i) {
                r = (byte)(data[i] ^ r);
            }

            return r;
        }
    }
}
