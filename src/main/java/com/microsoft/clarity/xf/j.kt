package com.microsoft.clarity.xf

/** The step a static tutorial has reached: ZERO before it starts, then one step per point shown. */
enum class j { ZERO, ONE, TWO, THREE }
