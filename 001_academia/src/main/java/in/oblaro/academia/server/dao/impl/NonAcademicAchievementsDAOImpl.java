/*
 * Queries non-academic achievement entities through Hibernate Criteria, always joining the sport
 * event and level event associations. Rows can be filtered by an owning person, by an applicant,
 * or by both. gridData returns a list that may be paged and has duplicate root entities collapsed.
 * findNonAcademicAchievementsById looks for another record that matches the given combination of
 * keys.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.NonAcademicAchievementsDAO;
import in.oblaro.academia.server.entity.NonAcademicAchievements;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("NonAcademicAchievementsDAO")
public class NonAcademicAchievementsDAOImpl extends
		GenericDAOImpl<NonAcademicAchievements, Long> implements
		NonAcademicAchievementsDAO {

	public NonAcademicAchievementsDAOImpl() {
		super(NonAcademicAchievements.class);
	}

	@Override
	public List<NonAcademicAchievements> gridData(
			DataListCriteria dataListCriteria, Long personid, Long applicantId) {
		// Filters added below combine with AND, so giving both personid and applicantId requires a
		// row to match both.
		Criteria c = getCriteria(NonAcademicAchievements.class);
		c.createAlias("sportEvent", "sportEvent", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("levelEvent", "levelEvent", JoinType.LEFT_OUTER_JOIN);
		if(personid!=null){
			 // The person join is only added when filtering on it, so the alias exists only in
			 // that case.
			 c.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			 c.add(Restrictions.eq("person.id", personid));
		}
		if(applicantId!=null){
			 c.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
			 c.add(Restrictions.eq("applicantPerson.id", applicantId));
		}
		if (dataListCriteria != null) {
			// Paging and any other settings from DataListCriteria are applied by DAOUtil; a null
			// criteria returns all matching rows.
			DAOUtil.populatePaginationCriteria(dataListCriteria, c);
		}
		// Collapses repeated root entities that the outer joins can produce, so each achievement
		// appears once.
		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(c);
	}

	@Override
	public NonAcademicAchievements findNonAcademicAchievementsById(
			Long personid, Long applicantId, Long sportEvent, Long levelEvent,
			Long id) {
		Criteria c = getCriteria(NonAcademicAchievements.class);
		c.createAlias("sportEvent", "sportEvent", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("levelEvent", "levelEvent", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		
		// Each null argument removes its filter; if every argument is null, the first achievement
		// returned by the query is the result.
		if (sportEvent != null) {
			c.add(Restrictions.eq("sportEvent.id", sportEvent));
		}
		if (levelEvent != null) {
			c.add(Restrictions.eq("levelEvent.id", levelEvent));
		}
		if (personid != null) {
			c.add(Restrictions.eq("person.id", personid));
		}
		if (applicantId != null) {
			c.add(Restrictions.eq("applicantPerson.id", applicantId));
		}
		if(id!=null){
			// Excludes the record with this id, so a match means a different record shares the
			// same sport event, level, person and applicant.
			c.add(Restrictions.ne("id", id));
		}
		List<NonAcademicAchievements> lst = executeCriteria(c);
		// Only the first match is returned, and null means none was found.
		if (lst != null && lst.size() > 0) {
			return lst.get(0);
		}
		return null;
	}
}
