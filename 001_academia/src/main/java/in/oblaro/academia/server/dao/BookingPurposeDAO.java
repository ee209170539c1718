/*
 * Declares one lookup that turns a purpose code String into a NameValueModel instead of a
 * BookingPurpose entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BookingPurpose;
import in.oblaro.academia.server.model.NameValueModel;

public interface BookingPurposeDAO extends GenericDAO<BookingPurpose, Long> {

	NameValueModel findBookingPurposeByBookingPurposeCode(String purposeCode);

}
