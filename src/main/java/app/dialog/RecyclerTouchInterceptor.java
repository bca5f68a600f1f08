/*
 * Touch listener for a RecyclerView that watches each gesture without consuming it. It records
 * where the touch went down, and once a move is more horizontal than vertical it asks the
 * RecyclerView's parent not to intercept the rest of the gesture.
 */
package app.dialog;

import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchInterceptor implements RecyclerView.OnItemTouchListener {

    /**
     * Coordinates of the last ACTION_DOWN, which later ACTION_MOVE events measure against.
     */
    public float startX=0;
    public float startY=0;

    public RecyclerTouchInterceptor(ShowcaseAdapter adapter){
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        //Disallow Recycle view to intercept touch in case it is horizontal;

        Log.i("scrolll action ",e.getAction()+"");
        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN:
               startX =  e.getX();
               startY = e.getY();
               break;
            case MotionEvent.ACTION_MOVE:
                Log.i("scrolll yatay mı ","Yatay: "+Math.abs(e.getX()-startX) + " Dikey :" +Math.abs(e.getY()-startY));
                // Compares distances from the down point. A move 30 px across and 10 px down
                // disallows the parent; 10 across and 30 down leaves it free; equal distances
                // count as vertical.
                if(Math.abs(e.getX()-startX) > Math.abs(e.getY()-startY) )
                {
                    if(rv.getParent()!=null){
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
        }

        //ACTION DOWN'daki pozisyonu al, move etkisine göre -> requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
