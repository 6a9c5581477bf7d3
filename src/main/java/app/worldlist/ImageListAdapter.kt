/*
 * Binds a list of WorldItem to list rows: each row is inflated from listview_item, shows the
 * item's name in label and its bitmap in imgView2, and keeps a WorldViewHolder in its tag so the
 * row's views are found only once.
 */
package app.worldlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import net.drasalor.mcmaps.R

class ImageListAdapter(private val context: Context, private val imageModelArrayList: ArrayList<WorldItem>) : BaseAdapter() {
    override fun getCount(): Int {
        return imageModelArrayList.size
    }

    override fun getItem(position: Int): Any {
        return imageModelArrayList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Each position is its own view type, so a row is recycled only for that same position.
     * Android needs every type below getViewTypeCount, which holds because that count is the list
     * size.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getViewTypeCount(): Int {
        return count
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: WorldViewHolder
        val itemView: View
        if (convertView == null) {
            holder = WorldViewHolder(this)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null root the attachToRoot flag has no effect, and the row gets no layout
            // params from a parent.
            itemView = inflater.inflate(R.layout.listview_item, null, true)!!
            holder.textView = itemView.findViewById<TextView>(R.id.label)
            holder.imageView = itemView.findViewById<ImageView>(R.id.imgView2)
            itemView.tag = holder
        } else {
            // Recycled row: reuse its holder
            holder = convertView.tag as WorldViewHolder
            itemView = convertView
        }
        val worldTitle = holder.textView!!
        worldTitle.text = imageModelArrayList[position].name
        // The resource image is replaced at once by the bitmap, and the not-null assertion throws
        // if the item has no bitmap.
        holder.imageView!!.setImageResource(imageModelArrayList[position].image)
        holder.imageView!!.setImageBitmap(imageModelArrayList[position].bitmap!!)
        return itemView
    }
}
