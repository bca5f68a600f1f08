/*
 * Binds each showcase section into one row of an outer RecyclerView: onBindViewHolder shows or
 * hides the title, see-all link, countdown and banner from the section's fields, then gives the
 * section's inner tilesView a fresh layout manager and one of three tile adapters. The inner
 * adapters share TileAdapter, which holds the section and its items and inflates the common tile
 * layout, and TileHolder, which fills image, title and price. Clicks on tiles, banners and see-all
 * are handed to listener objects built with owner or the inner adapter.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyCountdownTimer;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.model.Product;
import app.model.ProductDetail;
import app.model.ProductVariant;

/**
 * The sections of a showcase: each its title, "see all" of its collection, a countdown, a banner
 * and its tiles in a row, in full-width cells (banners) or in a grid.
 */
public class ShowcaseAdapter extends RecyclerView.Adapter<ShowcaseView.ItemHolder> {
    /**
     * Receives tile taps through onItemSelected and is passed to the holders and click listeners
     * built here.
     */
    public final ShowcaseView owner;
    public final List<ProductDetail> sections;
    /** The list a product is opened from, as product pages report it. */
    public final String listType;

    public ShowcaseAdapter(ShowcaseView owner, List<ProductDetail> sections, String listType) {
        this.owner = owner;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.sections = sections != null ? sections : new ArrayList<>();
        this.listType = listType;
    }

    /** A tile of a section was tapped. */
    public void onItemSelected(ProductVariant item, ProductDetail section) {
        owner.openItem(item, section);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public ShowcaseView.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the view layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_section, parent, false);
        ShowcaseView.ItemHolder holder = new ShowcaseView.ItemHolder(owner, view);
        // Added once per holder at creation rather than in onBindViewHolder, so a recycled holder
        // does not collect a second interceptor.
        holder.tilesView.addOnItemTouchListener(new RecyclerTouchInterceptor(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShowcaseView.ItemHolder holder, int position) {
        ProductDetail section = sections.get(position);
        // A section without items is treated as empty, which keeps the banner click and the tile
        // adapters from seeing null.
        List<ProductVariant> items = section.getItems() != null ? section.getItems() : new ArrayList<>();
        holder.detail = section;
        holder.titleView.setText(section.title);
        // The text is set even when hidden; the title shows only when showTitle is on and the
        // title is non-empty.
        holder.titleView.setVisibility(section.showTitle && !TextUtils.isEmpty(section.title) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(section.getCategoryId())) {
            holder.seeAllView.setVisibility(View.VISIBLE);
            holder.seeAllView.setOnClickListener(new ShowcaseOpenClickListener(owner, section));
        } else {
            holder.seeAllView.setVisibility(View.GONE);
        }
        // Boolean.TRUE.equals treats a null showCountdown as off; both the flag and a
        // countdownDate are needed, otherwise the layout is hidden so a recycled row loses an
        // earlier countdown.
        if (Boolean.TRUE.equals(section.showCountdown) && section.countdownDate != null) {
            holder.countdownLayout.setVisibility(View.VISIBLE);
            ShopneyCountdownTimer timer = holder.itemView.findViewById(R.id.sectionCountdownTimer);
            timer.setTextColor(section.countdownColor);
            timer.setCountdownTimerListener(new ViewRefreshCallback(owner, (ViewGroup) holder.itemView, (FrameLayout) holder.countdownLayout));
            timer.setTimeFromServer(section.countdownDate);
        } else {
            holder.countdownLayout.setVisibility(View.GONE);
        }
        ImageView banner = holder.itemView.findViewById(R.id.sectionBannerIv);
        if (!TextUtils.isEmpty(section.imageUrl)) {
            banner.setVisibility(View.VISIBLE);
            Glide.with(banner.getContext()).load(section.imageUrl).into(banner);
            // The banner's click carries the section's first item, or null when the section has
            // none.
            banner.setOnClickListener(new ProductListClickListener(owner, section, items.isEmpty() ? null : items.get(0)));
        } else {
            banner.setVisibility(View.GONE);
        }
        // displayMode is checked before type, so a BANNER section with displayMode GRID gets the
        // two-column grid, and only non-grid banners get full-width cells; everything else is a
        // horizontal row.
        if ("GRID".equals(section.displayMode)) {
            holder.tilesView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
            // A new adapter and layout manager are built on every bind, so a recycled holder never
            // keeps the previous section's tiles.
            holder.tilesView.setAdapter(new GridAdapter(section, items));
        } else if ("BANNER".equals(section.type)) {
            holder.tilesView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.tilesView.setAdapter(new CellAdapter(section, items));
        } else {
            holder.tilesView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.tilesView.setAdapter(new RowAdapter(section, items));
        }
    }

    /** A tile: image, text and price. */
    public static class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final BelritoTextView titleView;
        public final BelritoTextView priceView;

        public TileHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.tileIv);
            titleView = itemView.findViewById(R.id.tileTitleTv);
            priceView = itemView.findViewById(R.id.tilePriceTv);
        }

        void bind(ProductVariant item) {
            titleView.setText(item.getText());
            // An empty string for a missing price clears the text a recycled tile had from its
            // last item.
            priceView.setText(item.price == null ? "" : AppUtils.formatPrice(item.price, item.currency));
            if (!TextUtils.isEmpty(item.image)) {
                Glide.with(imageView.getContext()).load(item.image).into(imageView);
            } else {
                // Clearing the Glide target cancels any pending load, so an earlier image cannot
                // arrive into a view now showing an item without one.
                Glide.with(imageView.getContext()).clear(imageView);
                imageView.setImageDrawable(null);
            }
        }
    }

    abstract class TileAdapter<H extends TileHolder> extends RecyclerView.Adapter<H> {
        public final ShowcaseAdapter outer = ShowcaseAdapter.this;
        public final ProductDetail section;
        public final List<ProductVariant> items;

        TileAdapter(ProductDetail section, List<ProductVariant> items) {
            this.section = section;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * inflate gets parent so getLayoutParams is not null; fullWidth then stretches the tile to
         * the width of its cell or list.
         */
        View inflate(ViewGroup parent, boolean fullWidth) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_tile, parent, false);
            if (fullWidth) {
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return view;
        }
    }

    /**
     * A row of tiles: a stored product opens its page, any other tile what it links to.
     */
    public class RowAdapter extends TileAdapter<RowAdapter.ItemViewHolder> {
        public RowAdapter(ProductDetail section, List<ProductVariant> items) {
            super(section, items);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflate(parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ProductVariant item = items.get(position);
            holder.bind(item);
            // A tile whose productId is empty or not found through AppSettings.findProduct gets
            // ItemClickListener with the item; a found product gets AdapterItemClickListener with
            // the holder, product and position.
            Product product = TextUtils.isEmpty(item.getProductId()) ? null : AppSettings.findProduct(item.getProductId());
            holder.itemView.setOnClickListener(product != null
                    ? new AdapterItemClickListener(this, holder, product, position) : new ItemClickListener(this, item));
        }

        public class ItemViewHolder extends TileHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /** Full-width cells, one under the other, as banners are shown. */
    public class CellAdapter extends TileAdapter<TileHolder> {
        public CellAdapter(ProductDetail section, List<ProductVariant> items) {
            super(section, items);
        }

        @NonNull
        @Override
        public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TileHolder(inflate(parent, true));
        }

        @Override
        public void onBindViewHolder(@NonNull TileHolder holder, int position) {
            ProductVariant item = items.get(position);
            holder.bind(item);
            holder.itemView.setOnClickListener(new SwitchClickListener(this, item, 1));
        }
    }

    /** Tiles in two columns: cells that open what they link to. */
    public class GridAdapter extends CellAdapter {
        public GridAdapter(ProductDetail section, List<ProductVariant> items) {
            super(section, items);
        }

        @Override
        public void onBindViewHolder(@NonNull TileHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Replaces the SwitchClickListener set by CellAdapter's bind, since a view keeps only
            // its last click listener, so grid tiles use ViewClickListenerB while keeping
            // CellAdapter's full-width inflation.
            holder.itemView.setOnClickListener(new ViewClickListenerB(this, items.get(position)));
        }
    }
}
