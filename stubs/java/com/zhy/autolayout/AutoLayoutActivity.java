package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for AutoLayout 1.4.5's {@code AutoLayoutActivity} (not served). The app calls nothing
 * of AutoLayout's own on it (only what AppCompatActivity gives), so views keep the sizes their
 * layouts give instead of being scaled to a design screen.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
