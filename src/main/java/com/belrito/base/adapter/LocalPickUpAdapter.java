/*
 * Lists shipping methods by id and ticks the one whose id equals AppUtils.getSelectedStoreId(). A
 * tap stores the method with AppUtils.setSelectedShippingMethod. When a WebView was given, the tap
 * also runs a script there that clicks the page's pick-up input whose value is the method's id.
 * Then all rows are redrawn.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppUtils;
import app.model.ShippingMethod;

/**
 * The shop's pick-up locations (LocalPickUpTask fills items): the chosen one is kept, and the
 * hidden web checkout's pick-up step is told of it.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.PickUpHolder> {
    public final Context context;
    public final WebView webView;
    public List<ShippingMethod> items;

    public LocalPickUpAdapter(Context context, List<ShippingMethod> items, WebView webView) {
        this.context = context;
        // A null list becomes empty, giving no rows.
        this.items = items != null ? items : new ArrayList<>();
        this.webView = webView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PickUpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PickUpHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_up, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickUpHolder holder, int position) {
        ShippingMethod method = items.get(position);
        holder.nameText.setText(method.getId());
        boolean selected = method.getId() != null && method.getId().equals(AppUtils.getSelectedStoreId());
        // Unselected rows get a null drawable, so a recycled row loses an earlier tick.
        holder.checkIcon.setImageDrawable(selected ? context.getResources().getDrawable(R.drawable.selected) : null);
        holder.itemView.setOnClickListener(v -> {
            AppUtils.setSelectedShippingMethod(method);
            if (webView != null) {
                // Double quotes in the id are backslash-escaped because the id sits inside a
                // double-quoted selector value. The script does nothing when no input matches.
                webView.evaluateJavascript("(function() { var e = document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\""
                        + method.getId().replace("\"", "\\\"") + "\"]'); if (e) { e.click(); } })()", null);
            }
            // Redraws every row so that each one reads the selected store id again.
            notifyDataSetChanged();
        });
    }

    public static class PickUpHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView checkIcon;

        public PickUpHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.nameText);
            checkIcon = view.findViewById(R.id.checkIcon);
        }
    }
}
