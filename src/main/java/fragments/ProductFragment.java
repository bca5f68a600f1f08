package fragments;

/** The product fragment's callback role; ActionCallback takes it among its others. */
public class ProductFragment {
    public interface Callback {
    }
}
