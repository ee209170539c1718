/*
 * Lists the CsmSportsTypeAcademyLocation links for one CsmSportsType, joining the sports type and
 * its academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CsmSportsTypeAcademyLocationDAO;
import in.oblaro.academia.server.entity.CsmSportsTypeAcademyLocation;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("csmSportsTypeAcademyLocationDAO")
public class CsmSportsTypeAcademyLocationDAOImpl extends GenericDAOImpl<CsmSportsTypeAcademyLocation, Long> implements CsmSportsTypeAcademyLocationDAO {

	public CsmSportsTypeAcademyLocationDAOImpl() {
		super(CsmSportsTypeAcademyLocation.class);
	}

	/**
	 * A null or zero id returns a new empty list without querying, so zero never acts as a
	 * wildcard. createCriteria joins are inner, so links without an academy location are left out.
	 */
	@Override
	public List<CsmSportsTypeAcademyLocation> findByCsmSportsTypesId(Long csmSportsTypeId) {

		Criteria criteria = getCriteria();
		criteria.createCriteria("csmSportsType", "csmSportsType");
		criteria.createCriteria("academyLocation", "academyLocation");
		if(csmSportsTypeId!=null && csmSportsTypeId!=0)
		{
			criteria.add(Restrictions.eq("csmSportsType.id", csmSportsTypeId));
		}else{
			return new ArrayList<>();
		}

		return executeCriteria(criteria);
	}
}
