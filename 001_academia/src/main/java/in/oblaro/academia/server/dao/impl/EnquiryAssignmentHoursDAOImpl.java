/*
 * Queries EnqAssignmentHours rows, each tied to an academy location. loadGridData returns all rows
 * with the academy and location joined for display. The other three methods look a row up by its
 * academy location id, and checkDuplicateOnUpdate also excludes the row's own id, so an edit can
 * check whether another row already holds that location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryAssignmentHoursDAO;
import in.oblaro.academia.server.entity.EnqAssignmentHours;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryAssignmentHoursDAO")
public class EnquiryAssignmentHoursDAOImpl extends GenericDAOImpl<EnqAssignmentHours, Long> implements EnquiryAssignmentHoursDAO {

	public EnquiryAssignmentHoursDAOImpl() {
		super(EnqAssignmentHours.class);
	}
	
	@Override
	public List<EnqAssignmentHours> loadGridData() {
		Criteria criteria = getCriteria(EnqAssignmentHours.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	@Override
	public EnqAssignmentHours findById(Long id) {
		Criteria criteria = getCriteria(EnqAssignmentHours.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Matches on the academy location's id, not on the EnqAssignmentHours id. uniqueResult
		// returns null when there is no match and throws if several rows share the location.
		criteria.add(Restrictions.eq("academyLocation.id", id));
		return (EnqAssignmentHours) criteria.uniqueResult();
	}

	@Override
	public EnqAssignmentHours findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(EnqAssignmentHours.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id" , academyLocationId));
		return (EnqAssignmentHours) criteria.uniqueResult();
	}

	@Override
	public EnqAssignmentHours checkDuplicateOnUpdate(Long id, Long academyLocationId) {
		Criteria criteria = getCriteria(EnqAssignmentHours.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Because the row being updated is excluded, a null result means no clash. Updating row 5
		// to location 3 returns only a row other than 5 that is already on location 3.
		criteria.add(Restrictions.ne("id", id));
		return (EnqAssignmentHours) criteria.uniqueResult();
	}

}
