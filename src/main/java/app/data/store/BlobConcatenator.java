package app.data.store;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.belrito.base.view.TouchImageView;

import shopify.fragments.ShopifyFragments;

import app.checkout2.ResultCallback2;

import storefront.OrderData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds no state, so every constant behaves the same, and the names only mark the intended use.
 */
public final class BlobConcatenator implements EventStore.Function, Bundleable.Creator, Consumer, ExtractorsFactory, LibraryVersionComponent.VersionExtractor, ResultCallback2, TouchImageView.Callback, OrderData.SearchQuery {
  public static final BlobConcatenator DEFAULT_INSTANCE = new BlobConcatenator();
  public static final BlobConcatenator EXTRACTOR_FACTORY = new BlobConcatenator();
  public static final BlobConcatenator PLAYER_BUNDLE_FACTORY = new BlobConcatenator();
  public static final BlobConcatenator BLOB_MERGER = new BlobConcatenator();
  public static final BlobConcatenator INSTALLER_LOOKUP = new BlobConcatenator();
  public static final BlobConcatenator CONFIGURATOR = new BlobConcatenator();
  public static final BlobConcatenator CONTROL_CALLBACK = new BlobConcatenator();

  // joins the blobs of all rows into one array
  @Override
  public Object apply(Object input) {
    // Reads column 0 of every row after the cursor's current position. Each row must hold a
    // non-null blob, or chunk.length throws.
    Cursor cursor = (Cursor) input;
    ArrayList<byte[]> chunks = new ArrayList<>();
    int totalLength = 0;
    while (cursor.moveToNext()) {
      byte[] chunk = cursor.getBlob(0);
      chunks.add(chunk);
      totalLength += chunk.length;
    }
    // Chunks are gathered first so the result is allocated once. Blobs of 3 and 5 bytes give an
    // 8-byte array, with the second copied at offset 3. An empty cursor gives a zero-length array.
    byte[] result = new byte[totalLength];
    int offset = 0;
    for (int i = 0; i < chunks.size(); i++) {
      byte[] chunk = chunks.get(i);
      System.arraycopy(chunk, 0, result, offset, chunk.length);
      offset += chunk.length;
    }
    return result;
  }

  public Extractor[] createExtractors() {
    return new Extractor[]{new Mp4Extractor()};
  }

  @Override
  public String extract(Object input) {
    Context context = (Context) input;
    String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    // The package manager returns null when no installer is recorded, and an empty string is
    // returned then. Spaces and slashes become underscores, as for Firebase's other version values.
    return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The URI and headers are ignored, so every source gets the same single extractor.
    return createExtractors();
  }

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // The int under key 0 must be 0. A missing key reads as -1 and fails the check.
    Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 0);
    // The key 2 flag is read only when key 1 is true, and both default to false.
    return bundle.getBoolean(Integer.toString(1, 36), false)
        ? new HeartRating(bundle.getBoolean(Integer.toString(2, 36), false))
        : new HeartRating();
  }

  @Override
  public void define(OrderData.QueryBuilder query) {
    query.withFragment(ShopifyFragments.MODE_9);
  }

  @Override
  public void onResult(boolean success, Object[] results) {
    // nothing to do
  }

  @Override
  public void accept(Object collection) {
    ((DrmSessionEventListener.EventDispatcher) collection).drmKeysLoaded();
  }
}
