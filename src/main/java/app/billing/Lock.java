package app.billing;

/** Monitor that guards the creation of the one BillingDataSource. */
public final class Lock {
}
