/*
 * Returns every student award delivery method entity with no filter, sorted ascending by its value
 * column.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentAwardDeliveryMethodDao;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("studentAwardDeliveryMethodDao")
public class StudentAwardDeliveryMethodDaoImpl extends GenericDAOImpl<StudentAwardDeliveryMethod, Long> implements StudentAwardDeliveryMethodDao {
	public StudentAwardDeliveryMethodDaoImpl() {
		super(StudentAwardDeliveryMethod.class);
	}

	@Override
	public List<StudentAwardDeliveryMethod> findAllStudentAwardDeliveryMethod() {
		Criteria criteria = getCriteria();
		// With no filter or paging, all rows are loaded; ascending order on value puts A before B.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
