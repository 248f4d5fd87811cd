/*
 * Shows a list of Content titles in a RecyclerView, one plain text row per item, and reports row
 * clicks to one listener. setContents keeps the full list in allContents and displays it.
 * SearchFilter narrows allContents by a case-insensitive title match on the Filter worker pass,
 * then hands the result to show on the UI pass, so filtering never loses the full list. Every
 * change rebuilds all rows through notifyDataSetChanged.
 */
package adapter

import ads.AdsManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.Content

interface OnContentClickListener {
    fun onContentClick(content: Content)
}

class ContentAdapter(private val context: Context, adsManager: AdsManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The unfiltered list; only setContents replaces it, so every filter query searches all items.
     */
    private var allContents = listOf<Content>()
    /**
     * The rows on screen, either allContents or a filtered subset of it.
     */
    private var contents = listOf<Content>()
    private var listener: OnContentClickListener? = null

    fun setOnContentClickListener(listener: OnContentClickListener) {
        this.listener = listener
    }

    fun setContents(contents: List<Content>) {
        allContents = contents
        show(contents)
    }

    private fun show(contents: List<Content>) {
        this.contents = contents
        notifyDataSetChanged()
    }

    override fun getItemCount() = contents.size

    /**
     * Each row is the platform simple_list_item_1 layout, whose root is a TextView; the cast in
     * onBindViewHolder relies on that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        (holder.itemView as TextView).text = content.title
        // The lambda captures this row's item, so a rebind for another position installs a fresh
        // listener; with no listener set, clicks do nothing.
        holder.itemView.setOnClickListener { listener?.onContentClick(content) }
    }

    class SearchFilter(private val adapter: ContentAdapter) : Filter() {
        override fun performFiltering(query: CharSequence) = FilterResults().apply {
            // With ignoreCase true, the query "city" matches the title "City Lights"; an empty
            // query matches every title and restores the full list.
            values = adapter.allContents.filter { it.title.contains(query, true) }
        }

        override fun publishResults(query: CharSequence, results: FilterResults) =
            adapter.show(results.values as List<Content>)
    }
}
