package app.alarm.ui;

import de.lordenor.ankeralarm.model.AnchorNotification;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.AnchorSave;
import de.lordenor.ankeralarm.model.AnchorSearchResponse;
import de.lordenor.ankeralarm.model.AnchorSearchTest;
import de.lordenor.ankeralarm.model.PhoneRegister;
import de.lordenor.ankeralarm.model.Position;
import de.lordenor.ankeralarm.model.ResponseAnchorPositions;
import de.lordenor.ankeralarm.model.TestInformation;
import O4.d_2;
import z4.z_2;
import Q4.b_2;
import Q4.s_2;
import Q4.f;
import Q4.p_2;
import Q4.a_2;
import Q4.n_2;
import Q4.o_2;
import Q4.t_2;

/**
 * Retrofit endpoint definitions for anchor monitoring and device registration; each call returns a
 * deferred call object that runs only when enqueued or executed.
 */
public interface AnchorApi {
    @p_2("anchor/save")
    d_2<z_2> saveAnchor(@a_2 AnchorSave data);

    @n_2("anchor/update")
    d_2<z_2> updateAnchor(@t_2("masterId") String masterId, @a_2 AnchorPlacement data);

    @p_2("anchor/setPosition")
    d_2<z_2> setPosition(@a_2 Position position);

    @p_2("anchor/start")
    d_2<z_2> startAnchor(@a_2 AnchorPlacement placement);

    @o_2("anchor/sendNotification")
    d_2<z_2> sendNotification(@a_2 AnchorNotification notification);

    @b_2("anchor/stop")
    d_2<z_2> stopAnchor();

    /**
     * All three values form part of the URL path, so latitude and longitude are written as text
     * and a missing segment changes the route.
     */
    @f("anchor/search/{lat}/{lon}/{hasYearlySubscription}")
    d_2<AnchorSearchResponse> searchAnchors(@s_2("lat") double lat, @s_2("lon") double lon,
            @s_2("hasYearlySubscription") boolean hasYearlySubscription);

    @f("anchor/{masterId}")
    d_2<ResponseAnchorPositions> getAnchorPositions(@s_2("masterId") String masterId);

    @f("devices/fetchTestDates")
    d_2<TestInformation> fetchTestDates();

    @p_2("devices/register")
    d_2<z_2> registerDevice(@a_2 PhoneRegister phoneRegister);

    @p_2("devices/linkWithUserAccount")
    d_2<z_2> linkWithUserAccount(@t_2("uuid") String uuid, @t_2("pin") String pin);

    @f("devices/anchorSearchTest")
    d_2<AnchorSearchTest> getAnchorSearchTest();

    @n_2("devices/stopNotifications/{masterId}")
    d_2<z_2> stopNotifications(@s_2("masterId") String masterId);

    @n_2("devices/startNotifications/{masterId}")
    d_2<z_2> startNotifications(@s_2("masterId") String masterId);

    @p_2("devices/addRecipient/{masterId}")
    d_2<z_2> addRecipient(@s_2("masterId") String masterId);

    @b_2("devices/removeRecipient/{masterId}")
    d_2<z_2> removeRecipient(@s_2("masterId") String masterId);
}
