/*
 * Launch activity; all behaviour is inherited from PLoadingActivity.
 */
package com.dorlavia.wine.free;

import com.dorlavia.android.util.loading.PLoadingActivity;

public class Launcher extends PLoadingActivity {}
