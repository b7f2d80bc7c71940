/*
 * Paints a foreground drawable over the children of a LinearLayoutCompat. The constructor reads
 * the gravity, drawable and inside-padding flag from styled attributes, and setForeground attaches
 * the drawable and keeps its state in step with the view. onLayout and onSizeChanged mark the
 * bounds dirty. draw then recomputes the drawable's bounds from the view size, padding choice and
 * gravity only when that flag is set, and paints the drawable after super.draw so it lands on top.
 * State, hotspot and jump-to-state calls are forwarded to the drawable.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

public class ForegroundLinearLayout extends LinearLayoutCompat {
   private Drawable foreground;
   private final Rect selfBounds;
   private final Rect overlayBounds;
   private int foregroundGravity;
   protected boolean foregroundInsidePadding;
   /**
    * Set by layout and size changes and cleared in draw, so the bounds are recomputed once per
    * change rather than on every frame.
    */
   boolean foregroundBoundsChanged;

   public ForegroundLinearLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.selfBounds = new Rect();
      this.overlayBounds = new Rect();
      // FILL stays the gravity when the attribute is absent, because getInt below falls back to
      // this value.
      this.foregroundGravity = Gravity.FILL;
      this.foregroundInsidePadding = true;
      this.foregroundBoundsChanged = false;
      TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
      this.foregroundGravity = attributes.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
      Drawable foregroundDrawable = attributes.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
      if(foregroundDrawable != null) {
         this.setForeground(foregroundDrawable);
      }

      this.foregroundInsidePadding = attributes.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
      // recycle hands the TypedArray back to the system, so it must not be read after this line.
      attributes.recycle();
   }

   @Override
   public void draw(Canvas canvas) {
      // Children are drawn first so the foreground covers them.
      super.draw(canvas);
      Drawable drawable = this.foreground;
      if(drawable != null) {
         if(this.foregroundBoundsChanged) {
            this.foregroundBoundsChanged = false;
            Rect self = this.selfBounds;
            Rect overlay = this.overlayBounds;
            // Sizes come from right minus left, giving bounds relative to the view's own origin;
            // left 10 and right 110 give width 100.
            int width = this.getRight() - this.getLeft();
            int height = this.getBottom() - this.getTop();
            // When the flag is true the drawable gets the whole view; when false it is inset by
            // the padding, so a 100x50 view with padding 8 gives (8, 8, 92, 42).
            if(this.foregroundInsidePadding) {
               self.set(0, 0, width, height);
            } else {
               self.set(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
            }

            // Gravity.apply places a box of the drawable's intrinsic size inside self according to
            // the gravity; with FILL it takes all of self.
            Gravity.apply(this.foregroundGravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), self, overlay);
            drawable.setBounds(overlay);
         }

         drawable.draw(canvas);
      }

   }

   @Override
   @TargetApi(21)
   public void drawableHotspotChanged(float x, float y) {
      super.drawableHotspotChanged(x, y);
      Drawable drawable = this.foreground;
      if(drawable != null) {
         // setHotspot exists from API 21, which matches the TargetApi annotation above.
         drawable.setHotspot(x, y);
      }
   }

   @Override
   protected void drawableStateChanged() {
      super.drawableStateChanged();
      Drawable drawable = this.foreground;
      if(drawable != null && drawable.isStateful()) {
         // Only stateful drawables are updated, so plain drawables skip the state push.
         this.foreground.setState(this.getDrawableState());
      }

   }

   @Override
   public Drawable getForeground() {
      return this.foreground;
   }

   @Override
   public int getForegroundGravity() {
      return this.foregroundGravity;
   }

   @Override
   public void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      Drawable drawable = this.foreground;
      if(drawable != null) {
         drawable.jumpToCurrentState();
      }
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // The OR keeps a pending true from an earlier pass until draw consumes it, even if this
      // layout reports no change.
      this.foregroundBoundsChanged = changed | this.foregroundBoundsChanged;
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // A size change always forces new bounds, whatever onLayout reports.
      this.foregroundBoundsChanged = true;
   }

   @Override
   public void setForeground(Drawable drawable) {
      Drawable previous = this.foreground;
      // Passing the current drawable again does nothing, so no extra layout or redraw is
      // triggered.
      if(previous != drawable) {
         if(previous != null) {
            previous.setCallback(null);
            // The old drawable is detached and its scheduled animation callbacks are cancelled, so
            // it can no longer invalidate this view.
            this.unscheduleDrawable(this.foreground);
         }

         this.foreground = drawable;
         if(drawable != null) {
            // Drawing must be enabled or draw would be skipped for a layout with no background;
            // clearing the drawable turns it back off.
            this.setWillNotDraw(false);
            drawable.setCallback(this);
            if(drawable.isStateful()) {
               // The new drawable takes the current pressed or focused state at once instead of
               // waiting for the next state change.
               drawable.setState(this.getDrawableState());
            }

            if(this.foregroundGravity == Gravity.FILL) {
               Rect padding = new Rect();
               drawable.getPadding(padding);
            }
         } else {
            this.setWillNotDraw(true);
         }

         // The layout pass sets the bounds flag through onLayout, and invalidate schedules the
         // repaint.
         this.requestLayout();
         this.invalidate();
      }

   }

   @Override
   public void setForegroundGravity(int gravity) {
      if(this.foregroundGravity != gravity) {
         // Default to START horizontally and TOP vertically when no gravity is given on an axis
         int adjustedGravity = gravity;
         if((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
            adjustedGravity = gravity | Gravity.START;
         }

         gravity = adjustedGravity;
         // Example: passing Gravity.END alone stores END|TOP, and passing CENTER_VERTICAL alone
         // stores START|CENTER_VERTICAL.
         if((adjustedGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity = adjustedGravity | Gravity.TOP;
         }

         // The stored value can differ from the argument, so a repeated call with the same
         // unadjusted gravity passes the inequality check again.
         this.foregroundGravity = gravity;
         if(gravity == Gravity.FILL) {
            Drawable drawable = this.foreground;
            if(drawable != null) {
               Rect padding = new Rect();
               drawable.getPadding(padding);
            }
         }

         this.requestLayout();
      }

   }

   @Override
   protected boolean verifyDrawable(Drawable drawable) {
      // Accepting the foreground here lets its invalidate and scheduling callbacks reach this
      // view.
      return super.verifyDrawable(drawable) || drawable == this.foreground;
   }
}
