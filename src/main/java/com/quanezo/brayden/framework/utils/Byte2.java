/*
 * Assembles big-endian bytes into ints; masking with 0xFF turns a byte of -1 into 255 before
 * shifting.
 */
package com.quanezo.brayden.framework.utils;

public class Byte2 {
    public static int Int(byte[] src) {
        int s1 = src[0] & 0xFF;
        int s2 = src[1] & 0xFF;
        int s3 = src[2] & 0xFF;
        int s4 = src[3] & 0xFF;

        // Reads only src[0] to src[3]; {0,0,1,2} gives 258, and a first byte of 0x80 or more gives
        // a negative result.
        return ((s1 << 24) + (s2 << 16) + (s3 << 8) + (s4 << 0));
    }

    public static int UnsignedInt(byte src1) {
        int s1 = src1 & 0xFF;
        return s1;
    }

    public static int UnsignedInt(byte src1, byte src2) {
        int s1 = src1 & 0xFF;
        int s2 = src2 & 0xFF;
        return ((s1 << 8) + (s2 << 0));
    }

    public static int UnsignedInt(byte src1, byte src2, byte src3) {
        int s1 = src1 & 0xFF;
        int s2 = src2 & 0xFF;
        int s3 = src3 & 0xFF;
        return ((s1 << 16) + (s2 << 8) + (s3 << 0));
    }
}
