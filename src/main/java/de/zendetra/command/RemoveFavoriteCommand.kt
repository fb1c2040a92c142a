/*
 * Counterpart of AddFavoriteCommand. It posts RemoveFromFavoriteEvent with the training's id and
 * shows a removal toast.
 */
package de.zendetra.command

import android.content.Context
import android.util.Log

import de.greenrobot.event.EventBus
import de.zendetra.R
import de.zendetra.rest.dto.Training
import de.zendetra.trainings.RemoveFromFavoriteEvent
import de.zendetra.util.Ui

class RemoveFavoriteCommand(context: Context, private val training: Training) : UiCommand(context) {

    @Throws(Exception::class)
    override fun onExecute() {
        Log.i(TAG, "Removing training '" + training.name + "' from favorites ...")

        // Only the id is sent, and the default EventBus is used, so subscribers must register on
        // that instance.
        EventBus.getDefault().post(RemoveFromFavoriteEvent(training.id))

        Ui.showToastMessage(context, R.drawable.ic_clear_white_48dp, R.string.toast_fav_remove)
    }

    // [-----------------------------------------------------------------------------------]
    companion object {

        private val TAG = RemoveFavoriteCommand::class.java.name
    }
}
