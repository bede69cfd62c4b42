package com.mivono.bearswakeup.ui.session

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: NewSessionViewModel
) : DisposableEffectResult {
    /**
     * Detaches the view model's observer when the effect leaves composition.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(viewModel.lifecycleObserver)
        // Leaving the screen while the observer last saw the app in the background still undoes
        // the automatic pause.
        viewModel.lifecycleObserver.returnFromBackground()
    }
}
