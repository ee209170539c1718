/*
 * Looks up enquiry types by name or by code and lists them all sorted by name. Both lookups return
 * null without querying when the argument is null or empty.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enquiryTypeDAO")
public class EnquiryTypeDAOImpl extends GenericDAOImpl<EnquiryType, Integer> implements EnquiryTypeDAO {

	public EnquiryTypeDAOImpl() {
		super(EnquiryType.class);
	}

	@Override
	public EnquiryType enquriyTypeByName(String enquiryType) {
		// Only null and the empty string short-circuit; a blank string such as " " still runs the
		// query.
		if (enquiryType != null && !enquiryType.equals("")) {
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.eq("enquiryTypeName", enquiryType));
			// No row cap is set here, so Hibernate throws if two types share the same name, unlike
			// the code lookup below.
			return (EnquiryType) criteria.uniqueResult();
		}
		return null;
	}

	@Override
	public EnquiryType enquriyTypeByCode(String enquiryTypeCode) {
		if (enquiryTypeCode != null && !enquiryTypeCode.equals("")) {
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.eq("code", enquiryTypeCode));
			// With the one-row cap, duplicate codes return the first match instead of throwing.
			criteria.setMaxResults(1);
			return (EnquiryType) criteria.uniqueResult();
		}
		return null;
	}

	@Override
	public List<EnquiryType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("enquiryTypeName"));
		return executeCriteria(criteria);
	}

}
