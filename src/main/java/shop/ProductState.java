package shop;

/** Purchase state of one product. */
public enum ProductState {
    /**
     * A successful consume puts its products back into this state.
     */
    PRODUCT_STATE_UNPURCHASED,
    PRODUCT_STATE_PENDING,
    PRODUCT_STATE_PURCHASED,
    /**
     * Set once the store answers OK to an acknowledge.
     */
    PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED
}
