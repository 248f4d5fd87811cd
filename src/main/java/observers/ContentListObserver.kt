/*
 * Passes the loaded item list to the home screen's adapter, then hides the loading view; an empty
 * list also hides it.
 */
package observers

import androidx.lifecycle.Observer
import com.elvonex.videosoriginal.screens.home.HomeActivity
import model.Content

class ContentListObserver(private val homeActivity: HomeActivity) : Observer<List<Content>> {
    override fun onChanged(contents: List<Content>) {
        homeActivity.contentAdapter.setContents(contents)
        homeActivity.setLoadingVisible(false)
    }
}
