/*
 * Enumerates the five workout phases; each entry's ordinal follows declaration order, so
 * reordering the entries changes those ordinals.
 */
package com.mivono.bearswakeup.workout

/**
 * 训练所处的阶段。
 */
enum class WorkoutPhase {
    IDLE,
    COUNTDOWN,
    EXERCISING,     // 运动中
    RESTING,        // 休息中
    COMPLETED,
}
