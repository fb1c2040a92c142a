/*
 * Command that marks a training as a favorite. It posts AddToFavoriteEvent with the training's id,
 * then shows a confirmation toast.
 */
package de.zendetra.command

import android.content.Context
import android.util.Log

import de.greenrobot.event.EventBus
import de.zendetra.R
import de.zendetra.rest.dto.Training
import de.zendetra.trainings.AddToFavoriteEvent
import de.zendetra.util.Ui

class AddFavoriteCommand(context: Context, private val training: Training) : UiCommand(context) {

    @Throws(Exception::class)
    override fun onExecute() {
        Log.i(TAG, "Adding training '" + training.name + "' to favorites ...")

        // The event goes to the default EventBus instance, so only subscribers registered there
        // receive it.
        EventBus.getDefault().post(AddToFavoriteEvent(training.id))

        Ui.showToastMessage(context, R.drawable.ic_done_white_48dp, R.string.toast_fav_add)
    }

    // [-----------------------------------------------------------------------------------]
    companion object {

        private val TAG = AddFavoriteCommand::class.java.name
    }
}
