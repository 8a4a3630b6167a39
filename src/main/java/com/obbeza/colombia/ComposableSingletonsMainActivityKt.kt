/*
 * Holds one shared composable lambda wrapping BannerAdContent; being an object field, every
 * reference gets the same instance.
 */
package com.obbeza.colombia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Singleton instances of the composable lambdas used by MainActivity.
object ComposableSingletonsMainActivityKt {

	/**
	 * Built with tracking set to false, then cast to a plain function taking a Composer and an
	 * Int.
	 */
	internal val bannerAdBottomBar = composableLambdaInstance(
		469198227,
		false,
		BannerAdContent
	) as Function2<Composer, Int, Unit>
}
