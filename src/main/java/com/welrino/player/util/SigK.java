package com.welrino.player.util;

public final class SigK {
    public static final SigK INSTANCE = new SigK();

    // Key part placeholder.
    private static final int[] keyPartA = new int[32];

    // Key part placeholder.
    private static final int[] keyPartB = new int[32];
    public static final int $stable = 8;

    private SigK() {
    }

    /**
     * Returns the array itself, so writes by a caller change what k() later produces.
     */
    public final int[] getA() {
        return keyPartA;
    }

    public final int[] getB() {
        return keyPartB;
    }

    // XORs the two key parts into the key bytes.
    public final byte[] k() {
        // The output length follows keyPartA. keyPartB needs at least as many entries or the loop
        // throws ArrayIndexOutOfBoundsException.
        int[] partA = keyPartA;
        byte[] bytes = new byte[partA.length];
        for (int i = 0; i < partA.length; i++) {
            bytes[i] = (byte) (partA[i] ^ keyPartB[i]);
        }
        return bytes;
    }
}
