/*
 * Adds one lookup by booking purpose code that returns a NameValueModel rather than the
 * BookingPurpose entity itself.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BookingPurpose;
import in.oblaro.academia.server.model.NameValueModel;

public interface BookingPurposeService extends GenericService<BookingPurpose> {
    NameValueModel findBookingPurposeByBookingPurposeCode(String bookingPurposeCode);
}
