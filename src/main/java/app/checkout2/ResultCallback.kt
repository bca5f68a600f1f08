/*
 * Receives a single Variant through onResult, with no success flag.
 */
package app.checkout2

import app.model.Variant

interface ResultCallback {
  fun onResult(variants: Variant)
}
