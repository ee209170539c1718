/*
 * Finds a booking purpose by code, ignoring case, and returns only its id, code and value as a
 * NameValueModel, or null when none matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BookingPurposeDAO;
import in.oblaro.academia.server.entity.BookingPurpose;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("bookingPurposeDAO")
public class BookingPurposeDAOImpl extends GenericDAOImpl<BookingPurpose, Long> implements BookingPurposeDAO {

	public BookingPurposeDAOImpl() {
		super(BookingPurpose.class);
	}

	@Override
	public NameValueModel findBookingPurposeByBookingPurposeCode(String bookingPurposeCode) {
	Criteria criteria = getCriteria(BookingPurpose.class);
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("id", "id");
	projections.put("code", "code");
	projections.put("value", "value");
	criteria.add(Restrictions.eq("code", bookingPurposeCode).ignoreCase());
	DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
	// list() runs the query once just to count the rows. When there are duplicates, capping at one
	// result stops uniqueResult from throwing; with no order set, the row kept is whichever the
	// database returns first.
	if(criteria.list().size() > 1) {
		criteria.setMaxResults(1);
	}
	return (NameValueModel) criteria.uniqueResult();
	}
}
