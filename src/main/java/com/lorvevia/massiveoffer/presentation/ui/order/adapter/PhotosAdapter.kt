/*
 * Renders upload-photo cells, each pairing a network upload result with a local file path. getView
 * gives each item one of two looks. A cell with a local path shows that image plus a delete icon.
 * Any other cell shows the placeholder look and starts a new photo when tapped. Taps are passed
 * out through the two nullable callbacks, which the hosting screen assigns; while one is null, its
 * taps do nothing.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.UploadPicResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PhotosAdapter(context: Context, list: List<PicResultWithLocal>) : CustomBaseAdapter<PhotosAdapter.PicResultWithLocal>(context, list) {

    /**
     * Pairs the upload result with an on-device path; only local is read here, and it alone
     * decides which look the cell gets.
     */
    data class PicResultWithLocal(val net: UploadPicResult, val local: String) {}

    class ItemViewHolder(itemView: View) {
        val ivContent: NiceImageView = itemView.findViewById(R.id.iv_content)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ItemViewHolder
        // 第一遍使用时创建视图，后面的直接复用
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_upload_photo, parent, false)
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            // A recycled view still carries the holder stored in its tag when it was first
            // inflated, so the lookups are not repeated.
            holder = view?.tag as ItemViewHolder
        }

        val model = getItem(position)
        if (model.local != "") {
            ImgLoaderUtils.displayImageLocalhost(model.local, holder.ivContent)
            holder.ivIcon.visibility = View.VISIBLE
            // The listener is reassigned on every bind, so a recycled view reports the position it
            // now shows rather than an earlier one.
            holder.ivIcon.setOnClickListener {
                onActionDelete?.invoke(position)
            }
            // Clears any take-photo listener left on a recycled view that last showed the
            // placeholder look.
            holder.ivContent.setOnClickListener(null)
            holder.tvDesc.visibility = View.GONE
        } else {
            // Overwrites whatever photo a recycled view last showed before the placeholder look is
            // applied.
            Glide.with(parent.context).asBitmap()
                    .load("").centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.zhaopian)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.ivContent)
            holder.ivIcon.visibility = View.GONE
            holder.ivContent.setOnClickListener {
                onActionTakePhoto?.invoke()
            }
            holder.tvDesc.visibility = View.VISIBLE
        }
        return view!!
    }

    /**
     * Invoked with the item's position when its delete icon is tapped.
     */
    var onActionDelete: ((position: Int) -> Unit)? = null
    var onActionTakePhoto: (() -> Unit)? = null
}
