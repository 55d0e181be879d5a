package com.calretec.bn.v_activities.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The navigation drawer's home destination keeps no state of its own.
 */
public class HomeViewModel extends ViewModel {
}
