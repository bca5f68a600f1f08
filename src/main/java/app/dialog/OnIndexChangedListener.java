/*
 * Single-method callback that receives an int index; implementers decide what it refers to.
 */
package app.dialog;

public interface OnIndexChangedListener {

    public void onIndexChanged(int index);
}
