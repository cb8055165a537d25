package com.miribex.styleinstabox.activity;

import android.app.Activity;

// SKELETON: filled in later.
public class EditorActivity extends Activity {
}
