/*
 * Gets a SpeechService from Hilt and warms it up when the app process starts; the call must follow
 * super.onCreate, where Hilt fills the field.
 */
package com.mivono.bearswakeup

import com.mivono.bearswakeup.workout.SpeechService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class BearsWakeUpApp : Hilt_BearsWakeUpApp() {
    @Inject
    lateinit var speechService: SpeechService

    override fun onCreate() {
        super.onCreate()
        speechService.warmUp()
    }
}
