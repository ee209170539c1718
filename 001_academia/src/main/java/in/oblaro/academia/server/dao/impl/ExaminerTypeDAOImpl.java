/*
 * Lists examiner types through the inherited criteria helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExaminerTypeDAO;
import in.oblaro.academia.server.entity.ExaminerType;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("examinerTypeDAO")
public class ExaminerTypeDAOImpl extends GenericDAOImpl<ExaminerType, Long> implements ExaminerTypeDAO {
	
	public ExaminerTypeDAOImpl() {
		super(ExaminerType.class);
	}

	@Override
	public List<ExaminerType> findAllExaminerType() {
		// No restriction or order is added, so every ExaminerType row comes back in whatever order
		// the database returns.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
