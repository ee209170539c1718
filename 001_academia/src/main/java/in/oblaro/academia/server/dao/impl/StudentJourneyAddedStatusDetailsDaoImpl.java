/*
 * Reads and deletes the status detail rows attached to a student journey. The lookup goes through
 * Hibernate Criteria, while the delete runs native SQL against the table directly.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDetailsDao;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentJourneyAddedStatusDetailsDao")
public class StudentJourneyAddedStatusDetailsDaoImpl extends GenericIDGenDAOImpl<StudentJourneyAddedStatusDetails, Long>
implements StudentJourneyAddedStatusDetailsDao {

	public StudentJourneyAddedStatusDetailsDaoImpl() {
		super(StudentJourneyAddedStatusDetails.class);
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourneyAddedStatusDetails> findAddedStatusByJourneyId(Long journeyId) 
	{
		Criteria criteria=getCriteria(StudentJourneyAddedStatusDetails.class);
		criteria.createAlias("studentJourney", "studentJourney",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentJourneyAddedStatus", "studentJourneyAddedStatus",JoinType.LEFT_OUTER_JOIN);
		// A null journeyId skips the filter, so the method returns every status detail row.
		if(journeyId != null)
		{
			criteria.add(Restrictions.eq("studentJourney.id", journeyId));
			
		}
		
		// Both associations are left outer joined, so rows missing a journey or a status are still
		// returned when no filter applies.
		return executeCriteria(criteria);
	}

	@Override
	public String deleteByStudentJourneyId(Long studentJourenyId) {
		// Native SQL uses the table and column names in the database, not mapped property names.
		// It also goes around the session, so entities already loaded in it are not removed.
		String sql = "DELETE FROM student_journey_added_status_details WHERE studentJourneyId = :journeyId";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("journeyId", studentJourenyId);
		query.executeUpdate();
		// The affected row count is discarded, so "Success" is returned even when nothing was
		// deleted. Database errors propagate as exceptions.
		return "Success";
	}
	

}
