/*
 * Finds the TerminationAcademyLocation rows that link academy locations to one termination reason.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TerminationAcademyLocationDAO;
import in.oblaro.academia.server.entity.TerminationAcademyLocation;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("terminationAcademyLocationDAO")
public class TerminationAcademyLocationDAOImpl extends GenericDAOImpl<TerminationAcademyLocation, Long> implements TerminationAcademyLocationDAO {

	public TerminationAcademyLocationDAOImpl() {
		super(TerminationAcademyLocation.class);
	}

	/**
	 * Both createCriteria joins are inner, so rows missing a reason or a location are left out. A
	 * null or zero id returns a new empty list without querying. The null test must come first,
	 * because id!=0 unboxes the Long and would throw on null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TerminationAcademyLocation> findByTerminationReasonId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("terminationReason", "terminationReason");
		criteria.createCriteria("academyLocation", "academyLocation");
		if(id!=null && id!=0){
			criteria.add(Restrictions.eq("terminationReason.id", id));
			return executeCriteria(criteria);	
		}
		return new ArrayList<TerminationAcademyLocation>();
	}

}
