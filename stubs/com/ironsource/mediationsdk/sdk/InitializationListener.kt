// A stand-in for the IronSource SDK's init-completion callback.
package com.ironsource.mediationsdk.sdk

fun interface InitializationListener {
    fun onInitializationComplete()
}
