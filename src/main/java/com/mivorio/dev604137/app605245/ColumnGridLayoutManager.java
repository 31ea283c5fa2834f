/*
 * Grid layout manager that may widen a requested column count to fit the width of the RecyclerView
 * it is attached to. setSpanCount stores the requested count as a base, and each recomputation
 * starts from that base and passes its result straight to the superclass, so the base never
 * drifts. Attaching stores a weak reference to the view and computes at once; if the view has no
 * width yet, a one-shot global layout listener repeats the computation after layout. Detaching
 * clears the reference, after which the base count is used unchanged.
 */
package com.mivorio.dev604137.app605245;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
   /**
    * Base column count as last passed to setSpanCount; recomputations read it but never write it.
    */
   protected int columnCount;
   /**
    * Weak, so the manager does not keep a detached RecyclerView alive; empty while detached.
    */
   protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

   public ColumnGridLayoutManager(Context context, int spanCount) {
      super(context, spanCount);
   }

   /**
    * Returns columns unchanged when there is no view or dynamic columns are off; otherwise it
    * tries columns, columns+1 ... columns+8 and keeps the one whose integer column width is
    * closest to the reference width divided by columns. columns must be nonzero, since it divides.
    * Example: width 1080, target 300, columns 2: diffs are 240, 60, 30, then 84 for five columns,
    * which is worse than the previous diff, so it stops and returns 4.
    */
   protected final int computeSpanCount(int columns) {
      RecyclerView recyclerView = this.recyclerRef.get();
      if(recyclerView == null) {
         return columns;
      }
      // Each call made while the width is still zero registers another listener.
      if(recyclerView.getWidth() == 0) {
         // Not laid out yet; recompute once the layout pass is done
         recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnGridLayoutManager.LayoutListener(recyclerView));
         return columns;
      }
      Context context = recyclerView.getContext();
      if(DeviceUtils.useDynamicColumns(context)) {
         int width = recyclerView.getWidth();
         int targetColumnWidth = DeviceUtils.getReferenceWidth(context) / columns;
         int step = 0;
         int bestDiff = Integer.MAX_VALUE;
         int bestCount = columns;
         int previousDiff = Integer.MAX_VALUE;

         // Try up to nine column counts and pick the one whose column width is closest to the target
         while(step < 9) {
            int candidate = columns + step;
            int diff = Math.abs(width / candidate - targetColumnWidth);
            if(diff < bestDiff) {
               bestCount = candidate;
               bestDiff = diff;
            } else if(diff > previousDiff) {
               return bestCount;
            }

            ++step;
            previousDiff = diff;
         }
         return bestCount;
      }
      return columns;
   }

   @Override
   public void onAttachedToWindow(RecyclerView view) {
      super.onAttachedToWindow(view);
      // Must be set before computeSpanCount, which reads the view through this reference.
      this.recyclerRef = new WeakReference<>(view);
      // Goes to super.setSpanCount so the computed value does not replace the stored base.
      super.setSpanCount(this.computeSpanCount(this.columnCount));
   }

   @Override
   public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
      super.onDetachedFromWindow(view, recycler);
      // An empty reference makes later computations fall back to the base count.
      this.recyclerRef = new WeakReference<>(null);
   }

   @Override
   public void setSpanCount(int spanCount) {
      super.setSpanCount(spanCount);
      // The stored count becomes the base for the next recomputation. Computed counts go to the
      // superclass alone, so the base stays.
      this.columnCount = spanCount;
   }

   /**
    * Listener that recomputes the span count once, after the next layout pass of the given view.
    */
   protected final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
      private RecyclerView recyclerView;

      public LayoutListener(RecyclerView recyclerView) {
         this.recyclerView = recyclerView;
      }

      @Override
      public final void onGlobalLayout() {
         // Removes itself first so it runs once; before API 16 only the older method name exists.
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         } else {
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         }

         // Recomputes from the base count; by now the view has a width, unless layout produced
         // zero, in which case another listener is added.
         ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.columnCount));
      }
   }
}
