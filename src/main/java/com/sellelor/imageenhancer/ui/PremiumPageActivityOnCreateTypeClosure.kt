package com.sellelor.imageenhancer.ui

import com.google.gson.reflect.TypeToken

internal class PremiumPageActivityOnCreateTypeClosure : TypeToken<Array<String>>()
