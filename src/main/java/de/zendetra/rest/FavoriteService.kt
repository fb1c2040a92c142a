/*
 * Callback contract to fetch the favorites or add one training to them; results reach the given
 * listener.
 */
package de.zendetra.rest

import de.zendetra.rest.dto.Favorites
import de.zendetra.rest.dto.Success

interface FavoriteService {
    fun getFavorites(listener: ResponseListener<Favorites>)
    fun addFavorite(trainingId: String, listener: ResponseListener<Success>)
}
