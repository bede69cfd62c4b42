/*
 * Defines the closed set of workout events; because the interface is sealed, a `when` over them
 * can be exhaustive. Every variant except CountdownTick carries a WorkoutState.
 */
package com.mivono.bearswakeup.workout

/**
 * 训练过程中发出的事件。
 */
sealed interface WorkoutEvent {
    /** 进入某个阶段。*/
    data class PhaseStarted(val phase: WorkoutPhase, val state: WorkoutState) : WorkoutEvent

    /** 某个阶段结束。*/
    data class PhaseEnded(val phase: WorkoutPhase, val state: WorkoutState) : WorkoutEvent

    /** 倒计时更新，remaining 为剩余时间。*/
    data class CountdownTick(val remaining: Double) : WorkoutEvent

    /** 当前阶段即将结束。*/
    data class ApproachingPhaseEnd(val state: WorkoutState) : WorkoutEvent

    /**
     * Paused, Resumed, Stopped and Completed carry only a state snapshot and no phase.
     */
    data class Paused(val state: WorkoutState) : WorkoutEvent
    data class Resumed(val state: WorkoutState) : WorkoutEvent
    data class Stopped(val state: WorkoutState) : WorkoutEvent
    data class Completed(val state: WorkoutState) : WorkoutEvent
}
