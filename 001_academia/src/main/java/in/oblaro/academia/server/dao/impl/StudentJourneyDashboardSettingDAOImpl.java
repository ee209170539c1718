/*
 * Looks up the journey dashboard setting of an academy location and returns it wrapped in
 * Optional, so callers handle a missing row without null checks.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentJourneyDashboardSettingDAO;
import in.oblaro.academia.server.entity.StudentJourneyDashboardSetting;

import java.util.Optional;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentJourneyDashboardSettingDao")
public class StudentJourneyDashboardSettingDAOImpl extends GenericIDGenDAOImpl<StudentJourneyDashboardSetting, Long> implements StudentJourneyDashboardSettingDAO{
	
	/**
	 * Constructor
	 */
	public StudentJourneyDashboardSettingDAOImpl() {
		super(StudentJourneyDashboardSetting.class);
	}

	/**
	 * A null id drops the filter. uniqueResult then throws if more than one row exists, and
	 * returns null, which is wrapped as empty, when none match.
	 */
	@Override
	public Optional<StudentJourneyDashboardSetting> findByAcademyLocationId(Long academyLocationId) {
		
		Criteria criteria = getCriteria(StudentJourneyDashboardSetting.class);
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocationId", academyLocationId));
		}
		
		StudentJourneyDashboardSetting studentJourneyDashboardSetting = (StudentJourneyDashboardSetting) criteria.uniqueResult();
		
		return Optional.ofNullable(studentJourneyDashboardSetting);
	}

}
