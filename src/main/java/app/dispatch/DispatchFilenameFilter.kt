package app.dispatch

import com.uxcam.internals.iq

import java.io.File
import java.io.FilenameFilter

/**
 * Kind 0 accepts names starting with "buffer" and throws on a null name. Other kinds defer to
 * iq.a.
 */
class DispatchFilenameFilter(val kind: Int) : FilenameFilter { override fun accept(dir: File?, name: String?): Boolean { return when (kind) { 0 -> name!!.startsWith("buffer") ; else -> iq.a(dir, name) } }
    companion object {
        val bufferFilter = DispatchFilenameFilter(kind = 0)
        val sdkFilter = DispatchFilenameFilter(kind = 1)
    }
}
