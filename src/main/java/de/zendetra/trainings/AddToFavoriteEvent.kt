/*
 * Event type holding only the id of a training to add to favorites.
 */
package de.zendetra.trainings

class AddToFavoriteEvent(val trainingId: String)
