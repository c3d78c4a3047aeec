package com.microsoft.clarity.dg

import androidx.lifecycle.MutableLiveData

/** A view model's result stream: the latest value, set on the main thread or posted from others. */
open class l1<T> : MutableLiveData<T>()
