package com.ogawa.project628all_tablet.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel of the data-binding screens. Its loading state drives the screen's wait spinner and
 * failure toast (DataBindBaseActivity.handleLoadState).
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {
    val loadState = MutableLiveData<LoadState>()
}
