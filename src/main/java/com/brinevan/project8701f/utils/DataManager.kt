/*
 * Process-wide holder for one cached program, read when choosing screens.
 */
package com.brinevan.project8701f.utils

import com.brinevan.project8701f.bean.Program

object DataManager {

    var cacheProgram: Program? = null
}
