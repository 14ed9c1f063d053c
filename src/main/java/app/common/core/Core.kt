package app.common.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.core.model.Visitor
import com.bumptech.glide.Glide
import com.quatelix.instaStalker.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {
    /**
     * Work runs on the IO pool and results arrive on the main thread, so subscribers may touch
     * views.
     */
    fun <T> applySchedulers(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

class VisitorAdapter(
    private val visitors: List<Visitor>,
    private val onVisitor: (Visitor) -> Unit,
    private val onPosition: (Int) -> Unit,
    private val onClick: () -> Unit
) : RecyclerView.Adapter<VisitorAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_visitor, parent, false))

    override fun getItemCount() = visitors.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val visitor = visitors[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tvName).text = visitor.name
            findViewById<TextView>(R.id.tvUsername).text = visitor.username
            findViewById<TextView>(R.id.tvType).text = visitor.type
            Glide.with(this).load(visitor.image).into(findViewById<ImageView>(R.id.imgVisitor))
            // Callers rely on this order: onClick fires only after the visitor and its position
            // are reported.
            setOnClickListener {
                onVisitor(visitor)
                // Read at click time rather than the bound position; it is NO_POSITION (-1) while
                // the row is being removed.
                onPosition(holder.adapterPosition)
                onClick()
            }
        }
    }
}
