package app.dispatch

import com.uxcam.internals.SdkFiles

import java.io.File
import java.io.FilenameFilter

/**
 * Kind 0 accepts names starting with "buffer" and throws on a null name. Other kinds defer to
 * SdkFiles.accept.
 */
class DispatchFilenameFilter(val kind: Int) : FilenameFilter { override fun accept(dir: File?, name: String?): Boolean { return when (kind) { 0 -> name!!.startsWith("buffer") ; else -> SdkFiles.accept(dir, name) } }
    companion object {
        val bufferFilter = DispatchFilenameFilter(kind = 0)
        val sdkFilter = DispatchFilenameFilter(kind = 1)
    }
}
