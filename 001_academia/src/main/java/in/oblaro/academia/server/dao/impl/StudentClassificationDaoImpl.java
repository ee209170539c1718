/*
 * Returns every student classification entity with no filter, sorted ascending by its value
 * column; all other operations are inherited from GenericDAOImpl through the entity class passed
 * to the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentClassificationDao;
import in.oblaro.academia.server.entity.StudentClassification;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("studentClassificationDao")
public class StudentClassificationDaoImpl extends GenericDAOImpl<StudentClassification, Long> implements StudentClassificationDao {
	public StudentClassificationDaoImpl() {
		super(StudentClassification.class);
	}

	@Override
	public List<StudentClassification> findAllStudentClassification() {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
