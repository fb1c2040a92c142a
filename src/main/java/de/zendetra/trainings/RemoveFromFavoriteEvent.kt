/*
 * Event type holding only the id of a training to remove from favorites.
 */
package de.zendetra.trainings

class RemoveFromFavoriteEvent(val trainingId: String)
