package com.galtarel.live.tv.czechoslovakia.viewmodel

import androidx.lifecycle.ViewModel

/** The ViewModel that MainActivity shares with its screens. */
class SharedViewModel : ViewModel()
