package com.ogawa.project628all_tablet.base

/**
 * Loading shows the wait spinner, Success dismisses it and Fail shows msg.
 */
sealed class LoadState {
    class Loading : LoadState()
    class Success : LoadState()
    class Fail(val msg: String) : LoadState()
}
