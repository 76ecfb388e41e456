// Stands in for the Play Billing Library's QueryProductDetailsParams (a list of ProductQueryBuilder products).
package productquery;

import java.util.List;

public final class ProductQueryParams {
    public List productList;
}
