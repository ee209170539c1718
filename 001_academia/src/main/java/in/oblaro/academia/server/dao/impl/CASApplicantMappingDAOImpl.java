/*
 * Looks up the applicant mapping stored for a CAS number.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CASApplicantMappingDAO;
import in.oblaro.academia.server.entity.CASApplicantMapping;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("casApplicantMappingDAO")
public class CASApplicantMappingDAOImpl extends GenericDAOImpl<CASApplicantMapping, Long>implements CASApplicantMappingDAO{

	public CASApplicantMappingDAOImpl() {
		super(CASApplicantMapping.class);
	}

	/**
	 * Returns a row whose casNumber equals the argument, or null when none does. setMaxResults(1)
	 * keeps uniqueResult from failing when several rows share the number; which one comes back is
	 * not fixed, as no order is set.
	 */
	@Override
	public CASApplicantMapping findByCASNumber(String casNumber) {
		
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.eq("casNumber", casNumber));
			criteria.setMaxResults(1);
		return (CASApplicantMapping) criteria.uniqueResult();
	}

}
