/*
 * Shows one blog's articles in a RecyclerView and pages through them with a GraphQL query from
 * OrderData.query. loadArticles sends the request, and the answer reaches onResult, either
 * directly or, when auto-translate is on, after ContentSyncHelper.syncBlogs has had the posts.
 * onResult appends the posts, keeps the cursor and the more-pages flag, and clears isLoading. The
 * scroll listener uses those fields to decide when to call loadArticles again. Tapping a row opens
 * BlogArticleDetailActivity with the article's id.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ClickDispatcher;
import app.callbacks.MultiCallbackHandler;
import app.checkout2.CartPostHandler;
import app.checkout2.ResultCallback2;
import app.dialog.AppUtils;
import app.dialog.ContentSyncHelper;
import app.dialog.WeglotTranslator;
import app.model.BlogPost;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * The articles of one of the shop's blogs (extra "blogId", title "title"), newest first, ten at a
 * time: the next ten load when the list is scrolled to its end. An article opens its own screen.
 */
public class CommonBlogActivity extends BelritoBaseActivity implements ResultCallback2 {
    public RecyclerView recyclerView;
    public View loadingView;
    public View emptyText;
    public BlogAdapter adapter;
    public String blogId;
    /** Where the next page of articles starts, and whether there is one. */
    public String endCursor;
    /**
     * Starts false and is set only from a successful answer, so no page after the first is asked
     * for until onResult has run.
     */
    public boolean hasMore;
    /**
     * Set true by loadArticles and false by onResult, so only one page request runs at a time.
     */
    public boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        ((BelritoTextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("title"));
        // May be null when the extra is missing; it is wrapped into a StringValue for every
        // request.
        blogId = getIntent().getStringExtra("blogId");
        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(this, 1));
        loadingView = findViewById(R.id.loadingView);
        emptyText = findViewById(R.id.emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlogAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 keeps this to downward scrolls, so the 0, 0 call RecyclerView makes after
                // a layout does not load. canScrollVertically(1) being false means the list's end
                // is reached.
                if (dy > 0 && !view.canScrollVertically(1) && hasMore && !isLoading) {
                    loadArticles();
                }
            }
        });
        // First page: endCursor is still null, so the query is built from the blog id alone.
        loadArticles();
    }

    /** Asks for the next page of the blog's articles (after endCursor); the answer comes to onResult. */
    public void loadArticles() {
        // Set before the request goes out, so scroll events that arrive while it runs do not start
        // a second one.
        isLoading = true;
        loadingView.setVisibility(View.VISIBLE);
        StringValue id = new StringValue(blogId);
        // With no cursor, the handler is built from the blog id. With a cursor, the query goes
        // through the node of that id and asks onBlog with a handler carrying endCursor.
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), endCursor == null ? new MultiCallbackHandler(id)
                : root -> root.node(id, node -> node.onBlog(new MultiCallbackHandler(endCursor))));
        // With translation on, a page of articles shows once ContentSyncHelper has translated it.
        ResultCallback2 listener = !WeglotTranslator.isAutoTranslateEnabled() ? this : (success, results) -> {
            // Uses the same shape check as onResult. Only a successful answer with at least three
            // results waits for syncBlogs, and then onResult gets the same results array. Anything
            // else goes straight to onResult.
            if (success && results != null && results.length > 2) {
                ContentSyncHelper.syncBlogs((List<BlogPost>) results[0], (translated, blogs) -> onResult(true, results));
            } else {
                onResult(success, results);
            }
        };
        // CartPostHandler receives both the chosen listener and the query, and the graph client
        // runs the request asynchronously.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CartPostHandler(listener, query));
    }

    /**
     * A page of articles arrived: on success results are the saved posts, the cursor after them
     * and whether more follow.
     */
    @Override
    public void onResult(boolean success, Object... results) {
        // Cleared first, on success and on failure alike, so the scroll listener can ask for the
        // next page.
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        if (success && results != null && results.length > 2) {
            // Appends after the rows already shown, so pages accumulate; notifyDataSetChanged then
            // rebinds every row.
            adapter.posts.addAll((List<BlogPost>) results[0]);
            adapter.notifyDataSetChanged();
            endCursor = (String) results[1];
            // Boolean.TRUE.equals turns null or a non-Boolean into false, which stops paging.
            hasMore = Boolean.TRUE.equals(results[2]);
        } else {
            // A failed or short answer stops paging for good: the scroll listener checks hasMore,
            // and the posts already shown stay.
            hasMore = false;
        }
        // The empty text depends on all the posts loaded so far, so it shows only while nothing
        // has arrived yet, for example when the first page failed.
        emptyText.setVisibility(adapter.posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens an article on its own screen. */
    public void openArticle(BlogPost post) {
        Intent intent = new Intent(this, BlogArticleDetailActivity.class);
        intent.putExtra("articleId", post.id);
        startActivity(intent);
    }

    public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.PostHolder> {
        /**
         * Only grows: onResult appends to it and this class never clears it.
         */
        public final ArrayList<BlogPost> posts = new ArrayList<>();

        @NonNull
        @Override
        public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_post, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PostHolder holder, int position) {
            BlogPost post = posts.get(position);
            holder.title.setText(post.name);
            holder.summary.setText(post.description);
            // Hidden when productImage is null or empty, and Glide loads only when there is an
            // address.
            holder.image.setVisibility(TextUtils.isEmpty(post.productImage) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(post.productImage)) {
                Glide.with(holder.image).load(post.productImage).into(holder.image);
            }
            // The lambda captures the post bound here, so a recycled row opens the post it shows
            // now.
            holder.itemView.setOnClickListener(v -> openArticle(post));
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

        public class PostHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final BelritoTextView title;
            final BelritoTextView summary;

            PostHolder(View view) {
                super(view);
                image = view.findViewById(R.id.postImage);
                title = view.findViewById(R.id.postTitle);
                summary = view.findViewById(R.id.postSummary);
            }
        }
    }
}
