package app.callbacks

import app.dialog.BooleanCallback
import timber.log.Timber

class TrackingRunnable : Runnable{
    val save_type:Int
    val determine: Boolean
    val canRead: Any
    val canWrite: Any
    val booleanCallback: Any

    /**
     * This constructor selects the download-tracking branch (save_type 1).
     */
    constructor(feature: ag.c, determine: Boolean, mPageRating: yf.c, extra: ag.c.a_2) {
        this.save_type=1
        this.canRead = feature
        this.determine = determine
        this.canWrite = mPageRating
        this.booleanCallback = extra
    }

    /**
     * This constructor selects the join branch (save_type 0).
     */
    constructor(determine: Boolean, canRead: fc.x_2, canWrite: fc.x_2,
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
                val idServiceComplete = canRead as fc.x_2
                val handleServiceComplete = canWrite as fc.x_2
                val pageServicesOnComplete = booleanCallback as BooleanCallback
                // The first flag is set, and the callback fires with true only if the second flag
                // is already set. When determine is false, nothing happens.
                if (determine) {
                    idServiceComplete.a=true
                    if (handleServiceComplete.a) {
                        pageServicesOnComplete.onResult2(true)
                    }
                }

            }
            else->{
                val feature = canRead as ag.c
                val mPageRating = canWrite as yf.c

                // This sleeps 3000 ms on whichever thread runs this runnable before tracking.
                if (determine) {
                    try {
                        Thread.sleep(3000)
                    } catch (e: java.lang.Exception) {
                        Timber.tag("ContentValues").e(e)
                    }
                }

                val TAG = ag.c.h

                Timber.tag(TAG).d("Tracking app download...")

                val strDownloaded = StringBuilder()
                strDownloaded.append("http://").append(feature.g.packageName).append(":")
                strDownloaded.append(
                    if (feature.f != null) (feature.f) else feature.g.versionCode.toString()
                )

                var referredBy = feature.c.getInstallerPackageName(feature.g.packageName)
                // The installer name is cut to 200 characters before anything is appended to it.
                if (referredBy != null && referredBy.length > 200) {
                    referredBy = referredBy.substring(0, 200)
                }
                // For the Play Store installer only, stored "referrer.extras" are added as a query
                // string after "/?".
                if (referredBy != null && referredBy == "com.android.vending") {
                    val queryParams = feature.a.a.c.getString("referrer.extras", null)
                    if (queryParams != null) {
                        referredBy = "$referredBy/?$queryParams"
                    }
                }
                // A null installer stays null and is passed to REFERRER as is.
                if (referredBy != null) {
                    referredBy = "http://$referredBy"
                }
                val tracker = feature.a

                // Set the action's category
                mPageRating.c(yf.b_2.EVENT_CATEGORY, "Application")
                mPageRating.c(yf.b_2.EVENT_ACTION, "downloaded")
                mPageRating.c(yf.b_2.ACTION_NAME, "application/downloaded")
                mPageRating.c(yf.b_2.URL_PATH, "/application/downloaded")
                mPageRating.c(yf.b_2.DOWNLOAD, strDownloaded.toString())
                mPageRating.c(yf.b_2.REFERRER, referredBy)
                tracker.d(mPageRating)
                Timber.tag(TAG).d("... app download tracked.")
            }
        }
    }
}
