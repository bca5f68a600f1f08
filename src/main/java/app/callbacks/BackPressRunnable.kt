/*
 * Runs one of three actions chosen by action, casting combinedData to match: 0 presses back on a
 * product detail screen, 1 presses back on a description tab screen, and any other value posts a
 * BasketProductEvent with false for a basket product on the default EventBus.
 */
package app.callbacks

import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import events.BasketProductEvent
import org.greenrobot.eventbus.EventBus
import app.model.BasketProduct

class BackPressRunnable(val combinedData: Any, val action: Int) : Runnable{
    override fun run() {
        when(action){
            0->{
                var activity=combinedData as BaseProductDetailActivity
                activity.onBackPressed()
            }
            1->{
                var activity=combinedData as DetailTabDescriptionActivity
                activity.onBackPressed()
            }
            else->{
               val cartproduct:BasketProduct=combinedData as BasketProduct;
               val event = BasketProductEvent(cartproduct,false)
               EventBus.getDefault().post(event)
            }
        }
    }

}
