/*
 * Helpers that move BadgeDrawable objects between a SparseArray of live drawables and an IntKeyMap
 * of their saved states, and that attach a badge to an anchor view. Since USE_FOREGROUND is a
 * false constant, attach, detach and updateBounds use the anchor's overlay and drawing rect, never
 * the FrameLayout foreground. attach calls updateBounds first, so the badge has bounds and view
 * references before it is added to the overlay.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class BadgeUtils {
  public static final boolean USE_FOREGROUND = false;

  /**
   * Copies each badge's field i under the same key; a null entry aborts with
   * IllegalArgumentException and the partly filled map is discarded.
   */
  public static IntKeyMap toSavedStates(SparseArray<BadgeDrawable> badgeDrawables) {
    IntKeyMap savedBadges = new IntKeyMap();
    for (int i = 0; i < badgeDrawables.size(); i++) {
      int key = badgeDrawables.keyAt(i);
      BadgeDrawable badgeDrawable = badgeDrawables.valueAt(i);
      if (badgeDrawable == null) {
        throw new IllegalArgumentException("badgeDrawable cannot be null");
      }
      savedBadges.put(key, badgeDrawable.i);
    }
    return savedBadges;
  }

  public static SparseArray<BadgeDrawable> restoreBadges(
      Context context, IntKeyMap savedBadges) {
    // One new drawable is built per saved entry and stored under the key it was saved with.
    SparseArray<BadgeDrawable> sparseBadges = new SparseArray<>(savedBadges.size());
    for (int i = 0; i < savedBadges.size(); i++) {
      int key = savedBadges.keyAt(i);
      BadgeDrawable.SavedState savedState = (BadgeDrawable.SavedState) savedBadges.valueAt(i);
      if (savedState == null) {
        throw new IllegalArgumentException("BadgeDrawable's savedState cannot be null");
      }
      BadgeDrawable badgeDrawable = new BadgeDrawable(context);
      badgeDrawable.d(savedState.f);
      // A saved e of -1 is skipped, so the new drawable keeps its own starting value for it.
      if (savedState.e != -1) {
        badgeDrawable.e(savedState.e);
      }
      badgeDrawable.a(savedState.b);
      badgeDrawable.c(savedState.c);
      badgeDrawable.b(savedState.i);
      sparseBadges.put(key, badgeDrawable);
    }
    return sparseBadges;
  }

  public static void attach(BadgeDrawable badgeDrawable, View anchor, FrameLayout frameLayout) {
      updateBounds(badgeDrawable, anchor, frameLayout);
    if (USE_FOREGROUND) {
      frameLayout.setForeground(badgeDrawable);
    } else {
      anchor.getOverlay().add(badgeDrawable);
    }
  }

  public static void detach(BadgeDrawable badgeDrawable, View anchor, FrameLayout frameLayout) {
    // A null badge makes detach a no-op.
    if (badgeDrawable == null) {
      return;
    }
    if (USE_FOREGROUND) {
      frameLayout.setForeground(null);
    } else {
      anchor.getOverlay().remove(badgeDrawable);
    }
  }

  public static void updateBounds(BadgeDrawable badgeDrawable, View anchor,
      FrameLayout frameLayout) {
    Rect rect = new Rect();
    if (USE_FOREGROUND) {
      frameLayout.getDrawingRect(rect);
    } else {
      anchor.getDrawingRect(rect);
    }
    badgeDrawable.setBounds(rect);
    // Anchor and container are held through weak references, so the badge does not keep the views
    // alive.
    badgeDrawable.p = new WeakReference<>(anchor);
    badgeDrawable.q = new WeakReference<>(frameLayout);
    badgeDrawable.f();
      badgeDrawable.invalidateSelf();
  }

  /**
   * Example: center (10.6, 20) with half sizes 5 and 5 gives left 5, top 15, right 15, bottom 25,
   * since the int casts truncate toward zero.
   */
  public static void setRectFromCenter(Rect rect, float centerX, float centerY, float halfWidth,
      float halfHeight) {
    int left = (int) (centerX - halfWidth);
    int top = (int) (centerY - halfHeight);
    int right = (int) (centerX + halfWidth);
    int bottom = (int) (centerY + halfHeight);
    rect.set(left, top, right, bottom);
  }


}
