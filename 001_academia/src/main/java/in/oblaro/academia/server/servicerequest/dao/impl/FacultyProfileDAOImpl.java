/*
 * Reads faculty profile rows, each keyed by a faculty id and a PersonTabs tab and carrying an
 * isFilled flag. It can fetch one tab of a faculty or list all of that faculty's unfilled tabs.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.FacultyProfile;
import in.oblaro.academia.server.servicerequest.dao.FacultyProfileDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation of FacultyProfileDAO
 */
@Repository("facultyProfileDAO")
public class FacultyProfileDAOImpl extends GenericDAOImpl<FacultyProfile, Long> implements FacultyProfileDAO {

	public FacultyProfileDAOImpl() {
		super(FacultyProfile.class);
	}

	/**
	 * Expects at most one profile per faculty and tab. uniqueResult returns null when none exists
	 * and throws when several distinct rows match; the distinct transformer only folds repeats of
	 * the same entity.
	 */
	@Override
	public FacultyProfile findByFacultyIdAndTab(Long facultyId, PersonTabs tabName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("facultyId", facultyId));
		criteria.add(Restrictions.eq("tabName", tabName));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FacultyProfile) criteria.uniqueResult();
	}

	/**
	 * Lists the faculty's profile rows still marked unfilled; an empty list means every stored tab
	 * is filled or no tab is stored.
	 */
	@Override
	public List<FacultyProfile> findUnfilledTabsForFaculty(Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("facultyId", facultyId));
		criteria.add(Restrictions.eq("isFilled", false));
		return criteria.list();
	}
}
