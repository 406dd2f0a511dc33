package com.galratec.makeup;

/**
 * The screen that Splash opens: the image list.
 */
public class MainActivity extends List_Activity {
}
