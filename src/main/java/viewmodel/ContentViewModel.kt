/*
 * Each call starts a new thread and returns LiveData that later receives the items through
 * postValue. Any failure posts an empty list, so observers always get one value.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import data.ContentApi
import model.Content
import kotlin.concurrent.thread

class ContentViewModel(private val contentApi: ContentApi) : ViewModel() {
    fun getContents(packageName: String) = MutableLiveData<List<Content>>().also {
        thread { it.postValue(runCatching { contentApi.getContents(packageName) }.getOrDefault(listOf())) }
    }
}
