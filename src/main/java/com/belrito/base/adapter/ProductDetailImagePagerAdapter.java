package com.belrito.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.belrito.R;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks2.ProductArViewListener;
import app.callbacks2.ProductImageShowPhotoListener;
import app.callbacks2.ProductImageVideoListener;
import app.callbacks2.ProductVideoClickListener;
import app.callbacks2.VideoPlayClickListener;
import app.callbacks2.VideoPlayerEventListener;
import app.dialog.MuteToggleListener;
import app.model.Media;
import app.model.Product;
import app.playback.PlayerConfig;

/**
 * The product page's gallery: a page per media of the product. A photo opens the photo screen, a
 * video plays in place (or full screen), a video hosted elsewhere opens its page and a 3D model
 * the AR viewer.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final Product product;
    /** The players of the video pages on screen, by page. */
    public final Map<Integer, ExoPlayer> players = new HashMap<>();
    /** The players that were playing when the page went to the background. */
    private final List<ExoPlayer> pausedPlayers = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Activity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public int getCount() {
        return product.getMediaList() != null ? product.getMediaList().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.item_product_detail_image, container, false);
        Media media = product.getMediaList().get(position);
        ImageView imageView = page.findViewById(R.id.imageIv);
        String type = media.getMediaType();
        if ("VIDEO".equals(type)) {
            Glide.with(activity).load(product.getImageUrl()).into(imageView);
            PlayerView playerView = page.findViewById(R.id.playerView);
            RelativeLayout progressLayout = page.findViewById(R.id.progressLy);
            // The play icon over the video's picture goes with it once the video plays.
            ImageView playIcon = page.findViewById(R.id.playIv);
            ImageView muteView = page.findViewById(R.id.muteIv);
            ExoPlayer player = new PlayerConfig(activity).build();
            player.setMediaItem(MediaItem.fromUri(media.getUrl()));
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            player.addListener(new VideoPlayerEventListener(this, imageView, progressLayout, playIcon, playerView));
            playIcon.setVisibility(View.VISIBLE);
            page.setOnClickListener(new ProductVideoClickListener(this, media, player));
            page.findViewById(R.id.fullscreenIv).setOnClickListener(new VideoPlayClickListener(playerView, media, player));
            muteView.setOnClickListener(new MuteToggleListener(player, progressLayout, muteView));
            players.put(position, player);
        } else if ("EXTERNAL_VIDEO".equals(type)) {
            Glide.with(activity).load(product.getImageUrl()).into(imageView);
            page.findViewById(R.id.playIv).setVisibility(View.VISIBLE);
            page.setOnClickListener(new ProductImageVideoListener(this, position));
        } else if ("MODEL_3D".equals(type)) {
            Glide.with(activity).load(product.getImageUrl()).into(imageView);
            page.findViewById(R.id.arIv).setVisibility(View.VISIBLE);
            page.setOnClickListener(new ProductArViewListener(this, position));
        } else {
            Glide.with(activity).load(media.getUrl()).into(imageView);
            page.setOnClickListener(new ProductImageShowPhotoListener(this, position));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ExoPlayer player = players.remove(position);
        if (player != null) {
            player.release();
        }
        container.removeView((View) object);
    }

    /** Pauses the playing videos, when the page goes to the background. */
    public void pause() {
        for (ExoPlayer player : players.values()) {
            if (player.getPlayWhenReady()) {
                pausedPlayers.add(player);
                player.pause();
            }
        }
    }

    /** Plays again the videos that pause() stopped, when the page comes back. */
    public void resume() {
        for (ExoPlayer player : pausedPlayers) {
            player.play();
        }
        pausedPlayers.clear();
    }

    /** Stops and lets go of every player, when the page closes. */
    public void release() {
        for (ExoPlayer player : players.values()) {
            player.release();
        }
        players.clear();
    }
}
