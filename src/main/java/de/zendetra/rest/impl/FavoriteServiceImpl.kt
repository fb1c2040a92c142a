/*
 * Implements FavoriteService over a RestClient. Each URL is built from the fixed REST base, and
 * ServiceBase.getAuthHeaders is asked for headers before anything is sent. The request is issued
 * only inside the header callback, so it cannot start until headers are available. The caller's
 * listener is also handed to getAuthHeaders, as well as to the request itself.
 */
package de.zendetra.rest.impl

import de.zendetra.rest.FavoriteService
import de.zendetra.rest.ResponseListener
import de.zendetra.rest.RestClient
import de.zendetra.rest.ServiceBase
import de.zendetra.rest.TokenProvider
import de.zendetra.rest.Uri
import de.zendetra.rest.dto.Favorites
import de.zendetra.rest.dto.Success
import de.zendetra.util.Callback

class FavoriteServiceImpl(client: RestClient, tokenService: TokenProvider)
    : ServiceBase(client, tokenService), FavoriteService {
    override fun getFavorites(listener: ResponseListener<Favorites>) {
        Uri.from("https://training-app.example/rest")
                .addPath("favorite")
                .toString().let { url ->
            getAuthHeaders(object : Callback<Map<String, String>> {
                override fun call(headers: Map<String, String>) {
                    // GET to base/favorite, with the body parsed into Favorites.
                    restClient.get(url, Favorites::class.java, listener, headers)
                }
            }, listener)
        }
    }

    override fun addFavorite(trainingId: String, listener: ResponseListener<Success>) {
        // The training id is appended as the last segment, for example base/favorite/abc for id
        // "abc".
        Uri.from("https://training-app.example/rest")
                .addPath("favorite")
                .addPath(trainingId)
                .toString().let { url ->
            getAuthHeaders(object : Callback<Map<String, String>> {
                override fun call(headers: Map<String, String>) {
                    // POST with a null body; the path alone tells the server which training to
                    // add.
                    restClient.post(url, null, Success::class.java, listener, headers)
                }
            }, listener)
        }
    }
}
