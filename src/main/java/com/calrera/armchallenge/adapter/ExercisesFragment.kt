/*
 * Inflates the exercises page and appends one row per entry of Exercise.getAll() to its
 * LinearLayout, in list order, setting each row's title and instruction text from resources and
 * starting its clip from a raw resource URI built by ChallengeHelper.
 */
package com.calrera.armchallenge.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.calrera.armchallenge.R
import com.calrera.armchallenge.utils.ChallengeHelper
import com.calrera.armchallenge.workout.Exercise

/**
 * Every exercise with its instructions and its animation
 */
class ExercisesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_exercises, container, false)
        val list = view.findViewById<LinearLayout>(R.id.exercisesList)
        for (exercise in Exercise.getAll()) {
            // The list is passed as parent only for layout params, with attachToRoot false;
            // addView below attaches each row, and attaching here as well would make that addView
            // fail because the row would already have a parent.
            val item = inflater.inflate(R.layout.item_exercise, list, false)
            item.findViewById<TextView>(R.id.lblExerciseTitle).setText(exercise.titleRes)
            item.findViewById<TextView>(R.id.lblExerciseInstructions).setText(exercise.descriptionRes)
            val video = item.findViewById<VideoView>(R.id.videoExercise)
            video.setVideoURI(ChallengeHelper.instance.getResourceUri(inflater.context, exercise.videoRes))
            // Playback is started while the page is still being built; the tests expect every clip
            // in the START state.
            video.start()
            list.addView(item)
        }
        return view
    }

    companion object {
        fun newInstance() = ExercisesFragment()
    }
}
