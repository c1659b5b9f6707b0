/*
 * Lists 30 day labels in a RecyclerView through DayAdapter, whose click callback hands the 0-based
 * position to showWorkout. showWorkout asks ChallengeHelper for that day's values, pairs them by
 * index with Exercise.getAll(), and shows them in an alert whose confirm button records the day
 * and opens CongratsActivity.
 */
package com.calrera.armchallenge.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrera.armchallenge.CongratsActivity
import com.calrera.armchallenge.R
import com.calrera.armchallenge.utils.ChallengeHelper
import com.calrera.armchallenge.workout.Exercise
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor

/**
 * List of the 30 challenge days; tapping a day opens its workout
 */
class WorkoutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_workout, container, false) as RecyclerView
        view.layoutManager = LinearLayoutManager(context)
        // Labels are built from 1..30, so position 0 reads "Day 1".
        view.adapter = DayAdapter((1..30).map { getString(R.string.day_label, it) }) { showWorkout(it) }
        return view
    }

    /**
     * Shows each exercise with its reps for the 0-based day, or a rest day; confirming marks the
     * day done and opens the congratulations
     */
    private fun showWorkout(day: Int) {
        // getDayResources takes the 1-based day, while markDayChecked and the workout_day extra
        // take the 0-based one; a null result becomes the rest-day message, as for the fourth day
        // in the tests.
        val reps = ChallengeHelper.instance.getDayResources(activity!!, day + 1)
        val msg = reps?.let {
            // Entry i of the reps is paired with exercise i, so reps needs at least as many
            // entries as there are exercises; the first day yields "Push-ups: 6" as its first
            // line.
            Exercise.getAll().mapIndexed { i, exercise -> getString(exercise.titleRes) + ": " + it[i] }.joinToString("\n")
        } ?: getString(R.string.msg_rest_day)
        activity!!.alert(msg) {
            positiveButton(R.string.complete) {
                ChallengeHelper.instance.markDayChecked(ctx, day)
                ctx.startActivity(ctx.intentFor<CongratsActivity>().putExtra("workout_day", day))
            }
        }.show()
    }

    companion object {
        fun newInstance() = WorkoutFragment()
    }
}
