/*
 * Service for BookingPurpose records. Generic operations reach the injected DAO through
 * getBaseDAO. One read-only lookup uses the same DAO to turn a booking purpose code into a
 * NameValueModel.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BookingPurposeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BookingPurpose;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BookingPurposeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("bookingPurposeService")
public class BookingPurposeServiceImpl extends GenericServiceImpl<BookingPurpose> implements BookingPurposeService {

	/**
	 * Resolved by the bean name bookingPurposeDAO.
	 */
	@Autowired
	@Qualifier("bookingPurposeDAO")
	private BookingPurposeDAO bookingPurposeDAO;

	BookingPurposeServiceImpl() {
	}

	@Override
	public GenericDAO<BookingPurpose, Long> getBaseDAO() {
		return bookingPurposeDAO;
	}
	
	/**
	 * Returns a name-value model rather than the entity, so callers get only what the DAO maps
	 * into it. Runs read-only and joins any caller transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findBookingPurposeByBookingPurposeCode(String bookingPurposeCode) {
		return bookingPurposeDAO.findBookingPurposeByBookingPurposeCode(bookingPurposeCode);
	}

}
