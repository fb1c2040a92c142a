/*
 * Caches the favorites in memory and persists them as JSON through JsonStorage. load reads the
 * file only while the cache is empty. get never touches the file, so before load it returns an
 * empty list. Every method synchronizes on the instance, which makes add and remove atomic copy,
 * modify and store steps.
 */
package de.zendetra.storage

import android.content.Context
import de.zendetra.account.Account
import de.zendetra.rest.dto.Favorites
import java.io.IOException
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavoritesStorage @Inject constructor(context: Context, account: Account) {
    private var favorites: Favorites? = null
    private val ID = "favorites"

    private val fileStorage = JsonStorage<Favorites>(context, account, ID, false)

    @Synchronized
    @Throws(IOException::class)
    fun load(): List<String> {
        if (favorites == null) {
            favorites = fileStorage.get(ID, Favorites::class.java)
        }
        return favorites?.result ?: Collections.emptyList()
    }

    @Synchronized
    fun get(): List<String> = favorites?.result ?: Collections.emptyList()

    @Synchronized
    fun clear() {
        favorites = null
        fileStorage.clear()
    }

    @Synchronized
    fun store(favorites: List<String>) {
        this.favorites = Favorites(favorites)
        fileStorage.store(this.favorites!!, ID)
    }

    @Synchronized fun add(favorite: String) = ArrayList(get()).let {
        it.add(favorite)
        store(it)
    }

    @Synchronized fun remove(favorite: String) = ArrayList(get()).let {
        // Only the first equal entry is dropped; if none matches, the unchanged list is still
        // stored.
        it.remove(favorite)
        store(it)
    }
}
