/*
 * A Runnable with two modes, fixed by which constructor built it and stored in save_type, which
 * also decides how the Any-typed fields are cast. Mode 0 sets one completion flag and reports
 * success to a BooleanCallback only if a second flag is already set. Mode 1 tracks an app download
 * as a tracker event. It can first wait three seconds, then builds a download URL from the package
 * name, version and extra identifier. It derives a referrer from the installer package, fills the
 * TrackMe and sends it through the tracker.
 */
package app.callbacks

import app.dialog.BooleanCallback
import timber.log.Timber
import kotlin.jvm.internal.Ref
import org.matomo.sdk.QueryParams
import org.matomo.sdk.TrackMe
import org.matomo.sdk.extra.DownloadTracker

class TrackingRunnable : Runnable{
    /**
     * save_type is 1 from the DownloadTracker constructor and 0 from the flag constructor.
     */
    val save_type:Int
    val determine: Boolean
    val canRead: Any
    val canWrite: Any
    val booleanCallback: Any

    constructor(feature: DownloadTracker, determine: Boolean, mPageRating: TrackMe, extra: DownloadTracker.Extra) {
        this.save_type=1
        this.canRead = feature
        this.determine = determine
        this.canWrite = mPageRating
        this.booleanCallback = extra
    }

    constructor(determine: Boolean, canRead: Ref.BooleanRef, canWrite: Ref.BooleanRef,
                booleanCallback: BooleanCallback) {
        this.save_type = 0
        this.determine = determine
        this.canRead = canRead
        this.canWrite = canWrite
        this.booleanCallback = booleanCallback
    }


    override fun run(){
        when(save_type){
            0->{
                val idServiceComplete = canRead as Ref.BooleanRef
                val handleServiceComplete = canWrite as Ref.BooleanRef
                val pageServicesOnComplete = booleanCallback as BooleanCallback
                if (determine) {
                    // Only the first flag is set here; if the second flag is still false, this run
                    // does not call the callback.
                    idServiceComplete.element=true
                    if (handleServiceComplete.element) {
                        pageServicesOnComplete.onResult2(true)
                    }
                }

            }
            else->{
                val feature = canRead as DownloadTracker
                val mPageRating = canWrite as TrackMe

                // When determine is true, tracking waits 3000 ms on the current thread. An
                // interruption is logged and tracking continues.
                if (determine) {
                    try {
                        Thread.sleep(3000)
                    } catch (e: java.lang.Exception) {
                        Timber.tag("ContentValues").e(e)
                    }
                }

                val TAG = DownloadTracker.TAG

                Timber.tag(TAG).d("Tracking app download...")

                val strDownloaded = StringBuilder()
                strDownloaded.append("http://").append(feature.packageInfo.packageName).append(":")
                strDownloaded.append(
                    if (feature.version != null) (feature.version) else feature.packageInfo.versionCode.toString()
                )
                val extraIdentifier = (booleanCallback as DownloadTracker.Extra).buildExtraIdentifier()
                if (extraIdentifier != null) {
                    strDownloaded.append("/").append(extraIdentifier)
                }

                var referredBy = feature.packageManager.getInstallerPackageName(feature.packageInfo.packageName)
                // An installer name longer than 200 characters is cut to its first 200.
                if (referredBy != null && referredBy.length > 200) {
                    referredBy = referredBy.substring(0, 200)
                }
                // For this installer only, referrer extras stored in the tracker preferences are
                // added as a query: extras k=v give com.android.vending/?k=v.
                if (referredBy != null && referredBy == "com.android.vending") {
                    val queryParams = feature.tracker.preferences.getString("referrer.extras", null)
                    if (queryParams != null) {
                        referredBy = "$referredBy/?$queryParams"
                    }
                }
                if (referredBy != null) {
                    referredBy = "http://$referredBy"
                }
                val tracker = feature.tracker

                // Set the action's category
                mPageRating.set(QueryParams.EVENT_CATEGORY, "Application")
                mPageRating.set(QueryParams.EVENT_ACTION, "downloaded")
                mPageRating.set(QueryParams.ACTION_NAME, "application/downloaded")
                mPageRating.set(QueryParams.URL_PATH, "/application/downloaded")
                mPageRating.set(QueryParams.DOWNLOAD, strDownloaded.toString())
                mPageRating.set(QueryParams.REFERRER, referredBy)
                tracker.track(mPageRating)
                Timber.tag(TAG).d("... app download tracked.")
            }
        }
    }
}
