/*
 * Turns raw touch events into gesture callbacks. Each event goes to a ScaleDetector and, while no
 * scale is in progress, to the platform GestureDetector, and both report to one
 * GestureListenerProxy. The proxy forwards every callback to the caller's listener and adds
 * scroll-begin and scroll-end notifications, tracking whether a scroll is running, whether a scale
 * has begun since the last down, and the latest scroll event. onTouchEvent reports up, cancel and
 * outside actions to the proxy before either detector sees them, so a running scroll ends on
 * release. inputEnabled is read only in onScroll, after a scale has begun.
 */
package widget.gesture.detector;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureInputHandler {
   public final GestureDetector gestureDetector;
   public final GestureInputHandler.GestureEventListener gestureListener;
   public final ScaleDetector scaleDetector;
   /**
    * When false, onScroll refuses scrolls once a scale has begun since the last down; the flag has
    * no other effect.
    */
   public boolean inputEnabled = true;

   public GestureInputHandler(Context context, GestureInputHandler.GestureEventListener listener) {
      // The proxy, not the caller's listener, is registered for gestures, double taps and scaling,
      // so scroll state is kept in one place.
      this.gestureListener = new GestureListenerProxy(listener);
      this.gestureDetector = new GestureDetector(context, this.gestureListener);
      this.gestureDetector.setOnDoubleTapListener(this.gestureListener);
      this.scaleDetector = new ScaleDetector(context, this.gestureListener);
      // Quick scale is turned off only on API 19 and above; on lower levels the call is skipped.
      if (Build.VERSION.SDK_INT >= 19) {
         this.scaleDetector.setQuickScaleEnabled(false);
      }

   }

   public void setMaxSpan(int span) {
      this.scaleDetector.setMaxSpan(span);
   }

   public void setMinSpan(int span) {
      this.scaleDetector.setMinSpan(span);
   }

   public boolean onTouchEvent(MotionEvent event) {
      // Actions 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE. The proxy hears them
      // before the detectors do, so a running scroll is closed with onScrollEnd.
      if (event.getAction() == 1 || event.getAction() == 3 || event.getAction() == 4) {
         this.gestureListener.onUpEvent(event);
      }

      // The scale detector sees every event, and the gesture detector is skipped during a pinch.
      // The result is true if either detector handled the event.
      boolean handled = this.scaleDetector.onTouchEvent(event);
      if (!this.scaleDetector.isInProgress()) {
         handled |= this.gestureDetector.onTouchEvent(event);
      }

      return handled;
   }

   public void setLongPressEnabled(boolean enabled) {
      this.gestureDetector.setIsLongpressEnabled(enabled);
   }

   public void setInputEnabled(boolean inputEnabled) {
      this.inputEnabled = inputEnabled;
   }

   public interface GestureEventListener extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleDetector.ClickListener {
      void onScrollEnd(MotionEvent event);

      void onScrollBegin(MotionEvent event);

      void onUpEvent(MotionEvent event);
   }

   /**
    * Supplies no-op or false defaults for up, fling, long press, show press and the tap callbacks.
    * onDown, onSingleTapUp, onScroll, onScrollBegin, onScrollEnd and the
    * ScaleDetector.ClickListener methods are left to subclasses.
    */
   public abstract static class SimpleGestureEventListener implements GestureInputHandler.GestureEventListener {
      @Override
      public void onUpEvent(MotionEvent event) {
      }

      @Override
      public boolean onFling(MotionEvent event1, MotionEvent event2, float v, float v1) {
         return false;
      }

      @Override
      public void onLongPress(MotionEvent event) {
      }

      @Override
      public void onShowPress(MotionEvent event) {
      }

      @Override
      public boolean onDoubleTap(MotionEvent event) {
         return false;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent event) {
         return false;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent event) {
         return false;
      }
   }

   public class GestureListenerProxy implements GestureInputHandler.GestureEventListener {
      /**
       * Set by the first onScroll after a down and cleared by onDown, onUpEvent or onScaleBegin,
       * so each scroll gets one onScrollBegin and at most one onScrollEnd.
       */
      public boolean scrollInProgress = false;
      /**
       * Set by onScaleBegin and cleared only by onDown, so it stays true for the rest of the touch
       * even after the scale ends.
       */
      public boolean scaleStarted = false;
      /**
       * A copy of the latest scroll's current event, used as the argument of onScrollEnd when a
       * scale interrupts a scroll.
       */
      public MotionEvent lastScrollEvent;
      public GestureInputHandler.GestureEventListener delegate;

      public GestureListenerProxy(GestureInputHandler.GestureEventListener delegate) {
         this.delegate = delegate;
      }

      @Override
      public void onUpEvent(MotionEvent event) {
         // The delegate hears the up event first; onScrollEnd then follows with the same event,
         // but only if a scroll was running.
         this.delegate.onUpEvent(event);
         if (this.scrollInProgress) {
            this.scrollInProgress = false;
            this.lastScrollEvent = null;
            this.onScrollEnd(event);
         }

      }

      @Override
      public void onScrollEnd(MotionEvent event) {
         this.delegate.onScrollEnd(event);
      }

      @Override
      public boolean onDown(MotionEvent event) {
         // Each new touch starts with no scroll and no scale, which re-arms onScrollBegin and the
         // inputEnabled check in onScroll.
         this.scaleStarted = false;
         this.scrollInProgress = false;
         return this.delegate.onDown(event);
      }

      @Override
      public void onShowPress(MotionEvent event) {
         this.delegate.onShowPress(event);
      }

      @Override
      public boolean onSingleTapUp(MotionEvent event) {
         return this.delegate.onSingleTapUp(event);
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
         // Both conditions are needed. With input disabled but no scale yet, or input enabled
         // after a scale, the scroll is forwarded as usual.
         if (!GestureInputHandler.this.inputEnabled && this.scaleStarted) {
            this.scrollInProgress = false;
            return false;
         } else {
            // Only the first scroll of a gesture triggers onScrollBegin, and it receives the
            // initial down event e1.
            if (!this.scrollInProgress) {
               this.scrollInProgress = true;
               this.onScrollBegin(e1);
            }

            // MotionEvent.obtain makes a copy, so the stored event stays usable after this
            // callback returns.
            this.lastScrollEvent = MotionEvent.obtain(e2);
            return this.delegate.onScroll(e1, e2, distanceX, distanceY);
         }
      }

      @Override
      public void onScrollBegin(MotionEvent event) {
         this.delegate.onScrollBegin(event);
      }

      @Override
      public void onLongPress(MotionEvent e) {
         this.delegate.onLongPress(e);
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
         return this.delegate.onFling(e1, e2, velocityX, velocityY);
      }

      @Override
      public boolean onScale(ScaleDetector detector) {
         return this.delegate.onScale(detector);
      }

      @Override
      public boolean onScaleBegin(ScaleDetector detector) {
         // A pinch that starts mid-drag produces onScrollEnd with the last scroll copy before the
         // delegate's onScaleBegin. A later up then sends no second onScrollEnd, because
         // scrollInProgress is already false.
         this.scaleStarted = true;
         if (this.scrollInProgress) {
            this.scrollInProgress = false;
            this.onScrollEnd(this.lastScrollEvent);
         }

         return this.delegate.onScaleBegin(detector);
      }

      @Override
      public void onScaleEnd(ScaleDetector detector) {
         this.delegate.onScaleEnd(detector);
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
         return this.delegate.onDoubleTap(e);
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
         return this.delegate.onDoubleTapEvent(e);
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
         return this.delegate.onSingleTapConfirmed(e);
      }
   }
}
