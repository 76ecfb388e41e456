package holders;

/** Holder of the shared BillingDataSource, read by the billing mappers. */
public final class InstanceHolder {
}
