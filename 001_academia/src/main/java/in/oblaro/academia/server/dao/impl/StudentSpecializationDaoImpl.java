/*
 * Spring repository for StudentSpecialization rows built on GenericDAOImpl, adding one query that
 * lists all rows in sorted order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentSpecializationDao;
import in.oblaro.academia.server.entity.StudentSpecialization;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("studentSpecializationDao")
public class StudentSpecializationDaoImpl extends GenericDAOImpl<StudentSpecialization, Long> implements StudentSpecializationDao {

	public StudentSpecializationDaoImpl() {
		super(StudentSpecialization.class);
	}

	/**
	 * Returns every specialization in ascending order of its value property, with no filter
	 * applied.
	 */
	@Override
	public List<StudentSpecialization> findAllStudentSpecialization() {
		Criteria criteria = super.getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
