/*
 * Lists a person's faculty non-academic achievements with their sport and level events, and looks
 * up an existing record with a given person, sport event and level event. Both queries start from
 * the FacultyNonAcademicAchievements root and drop any filter whose argument is null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FacultyNonAcademicAchievementsDAO;
import in.oblaro.academia.server.entity.FacultyNonAcademicAchievements;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("FacultyNonAcademicAchievementsDAO")
public class FacultyNonAcademicAchievementsDAOImpl extends GenericDAOImpl<FacultyNonAcademicAchievements, Long>
		implements FacultyNonAcademicAchievementsDAO {
	
	public FacultyNonAcademicAchievementsDAOImpl() {
		super(FacultyNonAcademicAchievements.class);
	}
	
	/**
	 * The person alias is created only when personId is given, and paging comes from
	 * dataListCriteria when present. DISTINCT_ROOT_ENTITY returns each achievement once.
	 */
	@Override
	public List<FacultyNonAcademicAchievements> gridData(DataListCriteria dataListCriteria, Long personId,
			Long applicantPersonId) {
		Criteria criteria = getCriteria(FacultyNonAcademicAchievements.class);
		criteria.createAlias("sportEvent", "sportEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("levelEvent", "levelEvent", JoinType.LEFT_OUTER_JOIN);
		if (personId != null) {
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("person.id", personId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the first record that matches every non-null filter, or null when none match.
	 * recordId is excluded with a not-equal test. For example, person 3, sport 4, level 2 and
	 * recordId 8 finds another record of that person with the same sport and level, but never
	 * record 8 itself.
	 */
	@Override
	public FacultyNonAcademicAchievements findNonAcademicAchievementsById(Long personId, Long applicantPersonId,
			Long sportEvent, Long levelEvent, Long recordId) 
	{
		Criteria criteria=getCriteria(FacultyNonAcademicAchievements.class);
		criteria.createAlias("sportEvent", "sportEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("levelEvent", "levelEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		if (sportEvent != null) {
			criteria.add(Restrictions.eq("sportEvent.id", sportEvent));
		}
		if (levelEvent != null) {
			criteria.add(Restrictions.eq("levelEvent.id", levelEvent));
		}
		if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		if (recordId != null) {
			criteria.add(Restrictions.ne("id", recordId));
		}
		List<FacultyNonAcademicAchievements> list = executeCriteria(criteria);
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
			
			
	}
	
}
