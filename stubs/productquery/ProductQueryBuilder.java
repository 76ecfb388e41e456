// Stands in for the Play Billing Library's QueryProductDetailsParams.Product and its builder.
package productquery;

public final class ProductQueryBuilder {
    public String productId;
    public String productType;

    public ProductQueryBuilder build() {
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return this;
    }
}
