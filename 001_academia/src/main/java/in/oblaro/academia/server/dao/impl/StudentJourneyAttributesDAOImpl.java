/*
 * Finds the ids of student journey attributes for a set of journeys, and deletes the attribute
 * rows of given journeys with native SQL. The lookup returns ids only, through a projection. The
 * delete passes the id list straight into an IN clause.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentJourneyAttributesDAO;
import in.oblaro.academia.server.entity.StudentJourneyAttributes;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentJourneyAttributesDAO")
public class StudentJourneyAttributesDAOImpl extends GenericDAOImpl<StudentJourneyAttributes, Long>
        implements StudentJourneyAttributesDAO {

    public StudentJourneyAttributesDAOImpl() {
        super(StudentJourneyAttributes.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findAttributrDetailsByJourneyId(List<Long> ids) {
        Criteria c = getCriteria(StudentJourneyAttributes.class);
        c.createAlias("studentJourneyId", "studentJourneyId", JoinType.LEFT_OUTER_JOIN);
        // A null or empty list skips the filter, so the lookup returns the id of every attribute
        // row. The delete treats an empty list the opposite way and removes nothing.
        if (ids != null && !ids.isEmpty()) {
            c.add(Restrictions.in("studentJourneyId.id", ids));
        }
        // The projection makes each result a Long id instead of an entity.
        c.setProjection(Projections.property("id"));

        c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(c);
    }

	@Override
	public String deleteByStudentJourneyIds(List<Long> studentJourneyIds)
	{
		// An empty list returns early, before an empty IN clause would reach the database. The
		// list must not be null, since isEmpty is called on it.
		if (studentJourneyIds.isEmpty()) {
			return "Success";
		}
		// setParameterList expands the list into one bind placeholder per id, so [4, 9] becomes IN
		// (?, ?). Like the status details delete, this goes around the session and returns
		// "Success" whatever the row count.
		String sql = "DELETE FROM student_journey_attributes WHERE studentJourneyId IN (:journeyIds)";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameterList("journeyIds", studentJourneyIds);
		query.executeUpdate();
		return "Success";
	}
}
