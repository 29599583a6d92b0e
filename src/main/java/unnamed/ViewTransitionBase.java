package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/** View operations that transitions need, done by the platform API each level offers. */
public abstract class ViewTransitionBase {
    public abstract float getAlpha(View view);

    public abstract void setAlpha(View view, float alpha);

    public abstract void setBounds(View view, int left, int top, int right, int bottom);

    public abstract void setVisibility(View view, int visibility);

    public abstract void transformToGlobal(View view, Matrix matrix);

    public abstract void transformToLocal(ViewGroup viewGroup, Matrix matrix);
}
