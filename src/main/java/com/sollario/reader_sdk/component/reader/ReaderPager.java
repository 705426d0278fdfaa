/*
 * Abstract PSViewPager subclass used as the reader's pager; it only passes constructor arguments
 * to its parent.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;
import android.util.AttributeSet;

import com.sollario.reader_sdk.widget.PSViewPager;

public abstract class ReaderPager extends PSViewPager {


  public ReaderPager(final Context context) {
    super(context);
  }

  public ReaderPager(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }
}
