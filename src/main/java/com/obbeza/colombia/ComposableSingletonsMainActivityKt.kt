package com.obbeza.colombia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Singleton instances of the composable lambdas used by MainActivity.
object ComposableSingletonsMainActivityKt {

	/**
	 * Each entry wraps one function object once, so every use shares that instance; the integer is
	 * its group key, which trace events also report.
	 */
	internal val lambda_2 = composableLambdaInstance(
		429653865,
		false,
		ComposableSingletonsMainActivityKt5
	) as Function2<Composer, Int, Unit>

	internal val lambda_3 = composableLambdaInstance(
		-1382923345,
		false,
		ComposableSingletonsMainActivityKt6
	) as Function2<Composer, Int, Unit>

	internal val lambda_4 = composableLambdaInstance(
		178964929,
		false,
		ComposableSingletonsMainActivityKt7
	) as Function2<Composer, Int, Unit>

	internal val lambda_5 = composableLambdaInstance(
		922387832,
		false,
		ComposableSingletonsMainActivityKt8
	) as Function2<Composer, Int, Unit>

	internal val lambda_6 = composableLambdaInstance(
		469198227,
		false,
		ComposableSingletonsMainActivityKt9
	) as Function2<Composer, Int, Unit>

	/**
	 * The cast fixes the call shape: this entry takes PaddingValues before the composer, so it
	 * fits only slots that pass padding in.
	 */
	internal val lambda_7 = composableLambdaInstance(
		1627504521,
		false,
		ComposableSingletonsMainActivityKt10
	) as Function3<PaddingValues, Composer, Int, Unit>

	internal val lambda_8 = composableLambdaInstance(
		1474229698,
		false,
		ComposableSingletonsMainActivityKt11
	) as Function2<Composer, Int, Unit>

	/**
	 * Scoped entries like this one and the LazyItemScope one can be invoked only where that
	 * receiver is supplied.
	 */
	internal val lambda_9 = composableLambdaInstance(
		-1567203026,
		false,
		ComposableSingletonsMainActivityKt12
	) as Function3<RowScope, Composer, Int, Unit>

	internal val lambda_10 = composableLambdaInstance(
		-2145969585,
		false,
		ComposableSingletonsMainActivityKt2
	) as Function3<LazyItemScope, Composer, Int, Unit>

	internal val lambda_11 = composableLambdaInstance(
		1075061663,
		false,
		ComposableSingletonsMainActivityKt3
	) as Function3<RowScope, Composer, Int, Unit>

	internal val lambda_12 = composableLambdaInstance(
		-556595928,
		false,
		ComposableSingletonsMainActivityKt4
	) as Function2<Composer, Int, Unit>

	internal val lambda_1 = composableLambdaInstance(
		-1983398425,
		false,
		ComposableSingletonsMainActivityKt1
	) as Function2<Composer, Int, Unit>
}
