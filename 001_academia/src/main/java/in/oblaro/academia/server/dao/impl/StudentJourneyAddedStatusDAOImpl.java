/*
 * Lists every student journey added status, ordered by its sequence value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDAO;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("studentJourneyAddedStatusDAO")
public class StudentJourneyAddedStatusDAOImpl extends GenericDAOImpl<StudentJourneyAddedStatus, Long>
implements StudentJourneyAddedStatusDAO{

	public StudentJourneyAddedStatusDAOImpl() {
		super(StudentJourneyAddedStatus.class);
		}
	@Override
	public List<StudentJourneyAddedStatus> findAllStudentJourneyAddedStatusCSM()
	{
		Criteria crit=getCriteria();
		// The ascending sequence order is the only ordering, so statuses that share a sequence
		// value come back in database order.
		crit.addOrder(Order.asc("sequence"));
		return executeCriteria(crit);
	}
}
