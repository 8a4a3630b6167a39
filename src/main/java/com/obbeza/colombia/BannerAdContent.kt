/*
 * Shows an adaptive Google Mobile Ads banner across the screen width inside a composition, written
 * directly against the Composer rather than as an annotated function. The body reads the current
 * Configuration and remembers a factory, keyed on the width in dp, that builds an AdView, sizes it
 * and starts a load. It then hands that factory and a full-width modifier to AndroidView. The
 * replace group, the source markers and the trace events each open and close in pairs, and the
 * else branch skips the group when the input is unchanged.
 */
package com.obbeza.colombia

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

// AndroidView as a composable lambda, so that invoke can take the composer by hand.
private val androidViewCall: @Composable (Function1<Context, AdView>, Modifier, Function1<AdView, Unit>) -> Unit =
	{ factory, modifier, update -> AndroidView(factory, modifier, update) }

@Suppress(
	"PLUGIN_WARNING",
	"DEPRECATION",
	"FUNCTION_IS_NOT_MARKED_AS_COMPOSABLE",
	"KotlinConstantConditions",
	"LiftReturnOrAssignment",
	"OPT_IN_USAGE_ERROR",
	"TYPE_INFERENCE_ONLY_INPUT_TYPES_WARNING"
)
/**
 * Its invoke takes the composer and the changed bit mask that a composable lambda with no
 * parameters receives, so callers must pass both.
 */
internal object BannerAdContent: Function2<Composer, Int, Unit> {
	override fun invoke(
		composer: Composer,
		changed: Int
	) {
		sourceInformation(
			composer,
			"C118@4924L7,124@5189L422,120@5016L613:MainActivity.kt#sb40kn"
		 )
		
		// Low two bits equal to 0b10 mean the input is unchanged; if the composer also allows
		// skipping, the whole body is skipped.
		if (changed and 0b0011 != 0b0010 || !composer.skipping ) {
			if (isTraceInProgress()) {
				traceEventStart(
					469198227,
					changed,
					-1,
					"com.obbeza.colombia.ComposableSingletons\$MainActivityKt.lambda-6.<anonymous> (MainActivity.kt:118)"
				 )
			}
			sourceInformationMarkerStart(
				composer,
				2023513938,
				"CC(<get-current>):CompositionLocal.kt#9igjgp"
			 )
			// consume records this scope as a reader of LocalConfiguration, so a new
			// configuration, such as after rotation, recomposes it and reaches the width check
			// below.
			val configuration = (
				composer.consume(
					LocalConfiguration
				 ) as
					Configuration
			 )
			sourceInformationMarkerEnd(
				composer
			 )
			// Width in dp, for example 411 on a portrait phone, keys the remembered factory and
			// sizes the banner.
			val screenWidthDp = (
				configuration.
				screenWidthDp.
				toFloat(
				 )
			 )
			// Padding follows fillMaxWidth, so the 60dp bottom gap lies inside the full-width
			// space, below the banner.
			val modifier = (
				Modifier.
				fillMaxWidth(
				 ).
				padding(
					0.dp,
					0.dp,
					0.dp,
					60.dp
				 )
			 )
			// The factory is remembered and rebuilt only when the screen width changes.
			composer.startReplaceGroup(-167836072)
			sourceInformation(
				composer,
				"CC(remember):MainActivity.kt#9igjgp"
			 )
			// changed stores the width in the slot table and returns true when it differs from the
			// last pass; it must run on every pass or the slots fall out of step.
			val widthChanged = composer.changed(screenWidthDp)
			var factory = composer.rememberedValue()
			// Composer.Empty means nothing is stored yet, so the first pass always builds a
			// factory.
			if (widthChanged || factory == Composer.Empty) {
				// The lambda captures screenWidthDp, so a factory kept from an earlier width would
				// size the banner for that old width.
				factory = { context: Context ->
					// Initialize the AdView with the ad unit ID and an adaptive banner size.
					AdView(
						context
					 )
					.apply<AdView
					> (
						{
							adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
							// The banner height follows from this width and the current
							// orientation; toInt truncates, so 411.9 becomes 411.
							val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
								context,
								screenWidthDp.toInt()
							 )
							// The ad size must be set before loadAd is called.
							setAdSize(
								adSize
							 )
							// The update lambda passed below is empty, so only this factory starts
							// a load, when AndroidView creates the view.
							loadAd(
								AdRequest.Builder(
								 ).build(
								 )
							 )
						}
					 )
				}
				composer.updateRememberedValue(factory)
			}
			// Closes the group from startReplaceGroup, whether or not a new factory was built.
			composer.endReplaceGroup()
			// Displays the AdView created by the factory inside the composition.
			(androidViewCall as ComposableLambda).invoke(
				factory as
					Function1<Context, AdView>,
					modifier,
				({ _: AdView
				->
				} ) as
					Function1<AdView, Unit>,
				composer,
				48
			 )
			
			if (isTraceInProgress()) {
				traceEventEnd(
				 )
			}
		} else {
			// Keeps what the previous pass composed, AdView included, without running the body.
			composer.skipToGroupEnd(
				 )
		}
	}
}
