package com.calrera.armchallenge.workout

import com.calrera.armchallenge.R

/**
 * Enum containing all available exercises
 *
 * @property titleRes String resource id of the exercise name
 * @property descriptionRes String resource id of the exercise description
 * @property videoRes Raw resource id of the exercise animation
 */
enum class Exercise(val titleRes: Int, val descriptionRes: Int, val videoRes: Int) {
    PUSH_UP(R.string.push_up, R.string.instruction_push_up, R.raw.pushup),
    BENCH(R.string.bench, R.string.instruction_bench, R.raw.bench_dip),
    BICEP(R.string.biceps, R.string.instruction_bicep, R.raw.bicep_curl),
    /**
     * Order of declaration defines the order getAll returns.
     */
    PUNCH(R.string.punch, R.string.instruction_punch, R.raw.punch);

    companion object {

        /**
         * Get all existing exercises
         *
         * @return List of all existing exercises
         */
        fun getAll(): List<Exercise> {
            // values() builds a new array on each call, so callers get an independent list in
            // declaration order.
            return values().asList()
        }
    }
}
