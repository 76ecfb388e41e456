package app.alarm.ui;

import O4.d_2;
import z4.z_2;
import z4.w_2;
import Q4.o_2;
import Q4.a_2;
import Q4.f;

/**
 * Retrofit definitions for the sailing-tip service; paths are relative to the base URL set in
 * ApiClient.
 */
public interface SailingTipApi {
    @o_2("add-sailing-tip")
    d_2<z_2> addSailingTip(@a_2 w_2 sailingTip);

    @f("sailing-tip-kategorien")
    d_2<z_2> getSailingTipCategories();
}
