/*
 * Repository bean named examResultStatusDAO that loads exam result statuses through the
 * GenericDAOImpl criteria helper.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamResultStatusDAO;
import in.oblaro.academia.server.entity.ExamResultStatus;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("examResultStatusDAO")
public class ExamResultStatusDAOImpl extends GenericDAOImpl<ExamResultStatus, Long>
		implements ExamResultStatusDAO {

	public ExamResultStatusDAOImpl() {
		super(ExamResultStatus.class);
	}
	
	@Override
	public List<ExamResultStatus> findAll() {
		Criteria criteria = getCriteria(ExamResultStatus.class);
		// Sorting happens in the query, so callers get statuses ordered ascending by value.
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}
}
