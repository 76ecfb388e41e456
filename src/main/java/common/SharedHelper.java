package common;

/** Companion object of a class, chosen by kind (9: BillingDataSource). */
public final class SharedHelper {
    public final int kind;

    public SharedHelper(int kind) {
        this.kind = kind;
    }
}
