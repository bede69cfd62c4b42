package com.mivono.bearswakeup.ui.layout

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.layout.DisplayFeature
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/** How the window's fold shapes the layout. */
sealed interface FoldChoice {
    /** Whether the sidebar layout shows, given whether the window is wide enough for it. */
    fun showsSidebar(wide: Boolean): Boolean

    /** The gap to leave after the sidebar, over the hinge. */
    fun columnGap(): Dp

    /** No fold, or a flat one: the width decides and there is no gap. */
    data object Flat : FoldChoice {
        override fun showsSidebar(wide: Boolean) = wide

        override fun columnGap() = 0.dp
    }

    /** A vertical hinge in book posture: the sidebar fills the pane left of the hinge. */
    data class Book(val sidebar: Dp, val hinge: Dp) : FoldChoice {
        override fun showsSidebar(wide: Boolean) = true

        override fun columnGap() = hinge
    }
}

/** The fold choice of the window this composition shows in. */
@Composable
fun rememberFoldChoice(): FoldChoice {
    val activity = LocalContext.current as? Activity
    val density = LocalDensity.current
    val choices = remember(activity, density) {
        activity?.let { host ->
            WindowInfoTracker.getOrCreate(host).windowLayoutInfo(host).map { foldChoiceOf(it.displayFeatures, density) }
        } ?: emptyFlow()
    }
    return choices.collectAsState(FoldChoice.Flat).value
}

/** Book for a half-opened vertical fold, Flat otherwise. */
internal fun foldChoiceOf(features: List<DisplayFeature>, density: Density): FoldChoice {
    val fold = features.filterIsInstance<FoldingFeature>().firstOrNull {
        it.orientation == FoldingFeature.Orientation.VERTICAL && it.state == FoldingFeature.State.HALF_OPENED
    } ?: return FoldChoice.Flat
    return with(density) { FoldChoice.Book(sidebar = fold.bounds.left.toDp(), hinge = fold.bounds.width().toDp()) }
}
