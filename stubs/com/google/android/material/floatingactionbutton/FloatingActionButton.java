// Stand-in for Material's FloatingActionButton (its AAR cannot be used from Maven): a plain image
// button that layouts inflate from XML.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
  public FloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
