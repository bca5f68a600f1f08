package com.belrito.theme5.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.FavoriteView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.callbacks.ReviewClickListener;
import app.callbacks.ViewClickHandler;
import app.dialog.AppUtils;
import app.model.FontType;
import app.model.Product;
import resources.TextStyler;

/**
 * The two-column product grid of the theme's product lists: image, title, price, the favourite
 * mark and the quick-add button (the quick-add sheet) of each product.
 */
public class Theme5ItemListAdapter extends BaseListAdapter {
    public Context context;
    /** The products shown. */
    public ArrayList<Product> items;
    /** The list's kind (its "from" type), which tracking reports as the list's name. */
    public String listName;

    public Theme5ItemListAdapter(Context context, ArrayList<Product> items, String listName) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
        this.listName = listName;
    }

    public void clearItems() {
        items.clear();
    }

    /** Appends a loaded page; the caller refreshes the list. */
    public void addItems(List<Product> page) {
        items.addAll(page);
    }

    /**
     * Keeps only the products whose title holds keyword, ignoring case; an empty keyword keeps
     * them all. notify redraws the list.
     */
    public void applyFilter(String keyword, boolean notify) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String lower = keyword.toLowerCase(Locale.getDefault());
        Iterator<Product> iterator = items.iterator();
        while (iterator.hasNext()) {
            String title = iterator.next().getTitle();
            if (title == null || !title.toLowerCase(Locale.getDefault()).contains(lower)) {
                iterator.remove();
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws the tiles of the product whose favourite mark changed; removed drops them, as a
     * favourites list does with a product that is no longer a favourite.
     */
    public void notifyFavoriteChanged(String productId, boolean removed) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (productId != null && productId.equals(items.get(i).getId())) {
                if (removed) {
                    items.remove(i);
                    notifyItemRemoved(i);
                } else {
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme5_item_list, parent, false);
        return new ItemListHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemListHolder holder = (ItemListHolder) viewHolder;
        Product product = items.get(position);
        holder.product = product;
        holder.item = product;
        holder.favoriteView.productId = product.getId();
        holder.favoriteView.refresh();
        holder.titleView.setText(product.getTitle());
        holder.priceView.setText(product.getPrice() == null ? ""
                : AppUtils.formatPrice(String.valueOf(product.getPrice()), product.getCurrency()));
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            Glide.with(context).load(product.getImageUrl()).into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new ReviewClickListener(holder, 2));
        holder.favoriteView.setOnClickListener(new ViewClickHandler(holder, 5));
        holder.quickAddView.setOnClickListener(v -> QuickAddToCartBottomSheetFragment.newInstance(product.getId())
                .show(((FragmentActivity) context).getSupportFragmentManager(), "quickAdd"));
    }

    /**
     * One product tile. The adapter goes by three names (this$0, outer, adapter) and the product
     * by two (product, item), as the tile's listeners read them.
     */
    public static class ItemListHolder extends RecyclerView.ViewHolder {
        public final Theme5ItemListAdapter this$0;
        public final Theme5ItemListAdapter outer;
        public final Theme5ItemListAdapter adapter;
        public Product product;
        public Product item;
        public final ImageView imageView;
        public final BelritoTextView titleView;
        public final BelritoTextView priceView;
        public final FavoriteView favoriteView;
        public final ImageView quickAddView;

        public ItemListHolder(Theme5ItemListAdapter adapter, View itemView) {
            super(itemView);
            this.this$0 = adapter;
            this.outer = adapter;
            this.adapter = adapter;
            imageView = itemView.findViewById(R.id.itemIv);
            titleView = itemView.findViewById(R.id.itemTitleTv);
            priceView = itemView.findViewById(R.id.itemPriceTv);
            favoriteView = itemView.findViewById(R.id.favoriteIv);
            quickAddView = itemView.findViewById(R.id.quickAddIv);
            TextStyler.applyStyle(FontType.DEFAULT, adapter.context, titleView, adapter.context);
            TextStyler.applyStyle(FontType.MEDIUM, adapter.context, priceView, adapter.context);
        }
    }
}
