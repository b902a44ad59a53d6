/*
 * Wraps the main activity layout, holding its root LinearLayout plus a text field and a floating
 * action button looked up by resource id. Both inflate overloads end in bind, and callers may also
 * call bind on an already inflated view; bind finds each required child in turn and throws if one
 * is absent.
 */
package com.example.tts_playload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tts_playload.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Activity_mainにアクセスするためのクラス */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText editText;

  @NonNull public final FloatingActionButton fab;

  private ActivityMainBinding(
      @NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.editText = editText;
    this.fab = fab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when attachToParent is true the root is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other view type fails here.
      return new ActivityMainBinding((LinearLayout) rootView, editText, fab);
    }
    // id still holds the last id tried, so it names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
