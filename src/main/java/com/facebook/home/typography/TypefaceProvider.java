/*
 * Loads the bold and roman typefaces from the app's asset fonts once, in the constructor, and
 * returns the same instances on every getter call.
 */
package com.facebook.home.typography;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceProvider {
  private final Typeface mBoldTypeface;
  /**
   * The context is used only to reach its assets during construction.
   */
  private final Context mContext;
  private final Typeface mRomanTypeface;

  public TypefaceProvider(Context ctx) {
    mContext = ctx;
    mBoldTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeue-Bold.ttf");
    mRomanTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeue-Roman.ttf");
  }

  public Typeface getBoldTypeface() {
    return mBoldTypeface;
  }

  public Typeface getRomanTypeface() {
    return mRomanTypeface;
  }
}
