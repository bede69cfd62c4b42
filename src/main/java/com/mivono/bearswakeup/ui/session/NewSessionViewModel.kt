/*
 * Runs one workout screen. It reads the route arguments, loads the routine (from the saved session
 * when continuing one, otherwise by id) and builds a WorkoutEngine using the countdown length from
 * preferences, then attaches a SpeechSubscriber and a SessionRecorder to that engine. Engine state
 * is mirrored into uiState, and a Stopped event becomes a NavigateBack event. UI actions and
 * lifecycle callbacks go to the engine once it exists and are dropped before then. A continued
 * session gets Restore before Start.
 */
package com.mivono.bearswakeup.ui.session

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.bearswakeup.data.repository.RoutineRepository
import com.mivono.bearswakeup.data.repository.SessionRepository
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.settings.PrefsKeys
import com.mivono.bearswakeup.ui.settings.dataStore
import com.mivono.bearswakeup.workout.SessionRecorder
import com.mivono.bearswakeup.workout.SpeechService
import com.mivono.bearswakeup.workout.SpeechSubscriber
import com.mivono.bearswakeup.workout.WorkoutAction
import com.mivono.bearswakeup.workout.WorkoutEngine
import com.mivono.bearswakeup.workout.WorkoutEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NewSessionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val routineRepository: RoutineRepository,
    private val sessionRepository: SessionRepository,
    private val speechService: SpeechService
) : ViewModel() {

    /**
     * The arguments are read once when the ViewModel is created. The two completed counts are only
     * used when existingSessionId is non-null.
     */
    private val route = savedStateHandle.toRoute<Route.NewSession>()
    private val routineId: Long = route.routineId
    private val existingSessionId: Long? = route.existingSessionId
    private val completedSegmentCount = route.completedSegmentCount
    private val completedSetCountOfCurrentSegment = route.completedSetCountOfCurrentSegment

    /**
     * This stays null until the init coroutine has loaded the routine and preferences. Every use
     * is null-safe, so calls made earlier do nothing.
     */
    private var engine: WorkoutEngine? = null

    private val _uiState = MutableStateFlow(NewSessionUiState())
    val uiState: StateFlow<NewSessionUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay, so an event emitted while nothing is collecting is not delivered to
     * a later collector.
     */
    private val _events = MutableSharedFlow<NewSessionEvent>()
    val events: SharedFlow<NewSessionEvent> = _events.asSharedFlow()

    /**
     * Forwards the stop and start callbacks of whatever lifecycle it is registered with to the
     * current engine.
     */
    val lifecycleObserver = SessionLifecycleObserver()

    inner class SessionLifecycleObserver : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            engine?.onEnterBackground()
        }
        override fun onStart(owner: LifecycleOwner) {
            engine?.onEnterForeground()
        }

        /** Undoes an automatic pause when the screen is left while the app was in the background. */
        fun returnFromBackground() {
            engine?.onEnterForeground()
        }
    }

    init {
        viewModelScope.launch {
            // A continued session runs the routine stored with it; a new one looks up routineId. An
            // unknown id sends the screen back and no engine is ever created.
            val session = existingSessionId?.let { sessionRepository.findById(it) }
            val routine = (if (existingSessionId != null) session?.routine else routineRepository.findById(routineId)) ?: run {
                _events.emit(NewSessionEvent.NavigateBack)
                return@launch
            }

            // The countdown length is in seconds and defaults to 10.0 when unset. first() takes
            // the stored value once instead of keeping a subscription.
            val durationSeconds = context.dataStore.data
                .map { it[PrefsKeys.COUNTDOWN_DURATION] ?: 10.0 }
                .first()

            val newEngine = WorkoutEngine(routine, durationSeconds, viewModelScope)
            engine = newEngine

            // Neither object is kept in a field. Both are built from the new engine and
            // viewModelScope.
            SpeechSubscriber(newEngine, speechService, context, viewModelScope)
            SessionRecorder(
                engine = newEngine,
                sessionRepository = sessionRepository,
                existingSessionId = existingSessionId,
                scope = viewModelScope
            )

            // Each collector runs in its own child coroutine so the init coroutine can continue
            // past it. isLoading turns false with the first engine state.
            viewModelScope.launch {
                newEngine.state.collect { state ->
                    _uiState.update { it.copy(workoutState = state, isLoading = false) }
                }
            }

            viewModelScope.launch {
                // Only Stopped leaves the screen. Completed and every other event are ignored
                // here.
                newEngine.events.collect { event ->
                    when (event) {
                        is WorkoutEvent.Stopped -> _events.emit(NewSessionEvent.NavigateBack)
                        is WorkoutEvent.Completed -> {}
                        else -> Unit
                    }
                }
            }

            // The volume is read once at startup and defaults to 1.0f. A later change to the
            // preference is not applied by this ViewModel.
            val volume = context.dataStore.data
                .map { it[PrefsKeys.SPEECH_VOLUME] ?: 1.0f }
                .first()
            speechService.volume = volume

            // A new session is started straight away.
            if (existingSessionId == null) {
                newEngine.send(WorkoutAction.Start)
            } else {
                // Resuming an existing session: restore progress before starting
                // If the saved session is not found, the restored start date falls back to the
                // current time.
                val date = session?.date ?: Instant.now()
                // Restore is sent before Start so the saved counts and date are in place when the
                // engine starts.
                newEngine.send(
                    WorkoutAction.Restore(
                        completedSegmentCount = completedSegmentCount,
                        completedSetCountOfCurrentSegment = completedSetCountOfCurrentSegment,
                        date = date
                    )
                )
                newEngine.send(WorkoutAction.Start)
            }
        }
    }

    fun onAction(action: NewSessionAction) {
        // Actions that arrive before the routine has loaded, or after the routine lookup failed,
        // are ignored.
        val e = engine ?: return
        when (action) {
            is NewSessionAction.OnStart -> e.send(WorkoutAction.Start)
            is NewSessionAction.OnPause -> e.send(WorkoutAction.Pause)
            is NewSessionAction.OnResume -> e.send(WorkoutAction.Resume)
            is NewSessionAction.OnStop -> e.send(WorkoutAction.Stop)
            is NewSessionAction.OnMarkSetDone -> e.send(WorkoutAction.MarkSetDone)
        }
    }
}
