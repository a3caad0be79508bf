/*
 * A drag shadow builder that draws the shadow by running a supplied draw action on a draw scope
 * aimed at the system's Canvas. It sizes the shadow from a stored size and density.
 */
package d0;

import A.u_2;

import U0.k_2;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import g0.j_2;

import h0.s_2;

public final class a_2 extends View.DragShadowBuilder {

    public final U0.c_2 a;

    public final long b;

    public final b3.c_2 c;

    public a_2(U0.c_2 density, long size, b3.c_2 drawAction) {
        this.a = density;
        this.b = size;
        this.c = drawAction;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onDrawShadow(Canvas canvas) {
        j0.b_2 drawScope = new j0.b_2();
        k_2 layoutDirection = k_2.Ltr;
        Canvas savedCanvas = h0.d_2.a;
        h0.c_2 canvasWrapper = new h0.c_2();
        canvasWrapper.a = canvas;

        // The scope's density, layout direction, canvas and size are saved before being replaced
        // and restored afterwards. The scope's settings after drawing therefore match what they
        // were before.
        j0.a_2 drawParams = drawScope.f;
        U0.b_2 savedDensity = drawParams.a;
        k_2 savedLayoutDirection = drawParams.b;
        s_2 savedCanvasParams = drawParams.c;
        long savedSize = drawParams.d;

        drawParams.a = this.a;
        drawParams.b = layoutDirection;
        drawParams.c = canvasWrapper;
        drawParams.d = this.b;

        // The draw action runs between the wrapper's n() and i() calls, using this builder's
        // density and size with Ltr layout.
        canvasWrapper.n();
        this.c.invoke(drawScope);
        canvasWrapper.i();

        drawParams.a = savedDensity;
        drawParams.b = savedLayoutDirection;
        drawParams.c = savedCanvasParams;
        drawParams.d = savedSize;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
        float w = j_2.d(this.b);
        float h = j_2.b(this.b);
        // Width and height from the packed size are divided by the density's c() value and
        // converted by u_2.b. The touch point is the centre of the result: a 200 by 101 result
        // puts it at 100, 50 after integer division.
        int roundW = u_2.b(w / this.a.c(), this.a);
        int roundH = u_2.b(h / this.a.c(), this.a);
        shadowSize.set(roundW, roundH);
        touchPoint.set(roundW / 2, roundH / 2);
    }
}
