/*
 * An immutable four-edge inset value in left, top, right, bottom order, with value equality and a
 * shared all-zero instance e. b() converts it to android.graphics.Insets through b_2.a.
 */
package d1;

import android.graphics.Insets;

public final class c_2 {
    public static final c_2 e = new c_2(0, 0, 0, 0);

    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c_2(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    /**
     * Returns the shared e when all four edges are zero, so zero input creates no object. An
     * all-zero value built with the constructor is a different object from e but still equals it.
     */
    public static c_2 a(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return e;
        }
        return new c_2(left, top, right, bottom);
    }

    public final Insets b() {
        return b_2.a(a, b, c, d);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || c_2.class != o.getClass()) return false;
        c_2 that = (c_2) o;
        return d == that.d &&
                a == that.a &&
                c == that.c &&
                b == that.b;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in field order. For example, (1,2,3,4) gives
        // 1*31+2=33, then 33*31+3=1026, then 1026*31+4=31810.
        int result = a;
        result = 31 * result + b;
        result = 31 * result + c;
        result = 31 * result + d;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{" +
                "left=" + a +
                ", top=" + b +
                ", right=" + c +
                ", bottom=" + d +
                '}';
    }
}
