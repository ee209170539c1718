/*
 * Looks up registration terms by a case-insensitive fragment of their value or code, and counts
 * the termwise course registrations that point at a given term. Both methods build a Hibernate
 * Criteria through the inherited getCriteria helper. The term search hands its Criteria to
 * executeCriteria, while the dependency count lists the rows directly.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.RegistrationTermDAO;
import in.oblaro.academia.server.entity.RegistrationTerm;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("registrationTermDAO")
public class RegistrationTermDAOImpl extends GenericDAOImpl<RegistrationTerm, Long>implements RegistrationTermDAO {

	public RegistrationTermDAOImpl() {
		// DAO Constructor
		super(RegistrationTerm.class);
	}

	@Override
	public List<RegistrationTerm> getRegistrationTermList(String registrationTermName) {
		Criteria criteria = getCriteria(RegistrationTerm.class);

		// A null or blank name adds no name filter, so the search is limited only by whatever
		// getCriteria supplies.
		if (registrationTermName != null && StringUtils.isNotBlank(registrationTermName)) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			// Either field may match anywhere in its text, ignoring case: "sem" finds a value
			// "Semester 1" or a code "SEM1".
			nameDisjunction.add(Restrictions.ilike("itemValue", registrationTermName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("itemCode", registrationTermName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("itemValue"));
		return executeCriteria(criteria);
	}

	@Override
	public Long checkDependencyExitorNot(Long masterId) {
		// All registration rows for the term are loaded and the size of that list is the result,
		// so three linked rows give 3 and none give 0.
		Criteria criteria = getCriteria(TermwiseCourseRegistration.class);
		criteria.add(Restrictions.eq("registrationTerm.id", masterId));
		@SuppressWarnings("unchecked")
		List<TermwiseCourseRegistration> list = criteria.list();
		if (!list.isEmpty()) {
			return new Long(list.size());
		} else {
			return 0L;
		}
	}

}
