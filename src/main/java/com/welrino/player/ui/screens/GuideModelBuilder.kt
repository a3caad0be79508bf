package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

// Builds the guide model; categories are merged when either merging or combine-all is on.
internal suspend fun buildGuideModelAsync(hideMode:Boolean, adultLocked:Boolean, watchRank: Map<String, Int>, customCatNames:List<String>, rawChannels:List<ChannelEntity>, sort:String, favKeys: Set<String>, catOrder:List<String>, mergeCategories:Boolean, guideCombineAll:Boolean, masterOn:Boolean): GuideModel = buildGuideModel(rawChannels, hideMode, adultLocked, sort, favKeys, watchRank, catOrder, customCatNames, mergeCategories || guideCombineAll, masterOn)
