/*
 * Lists TrainingType rows sorted by value in ascending order, with each call building its own
 * criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TrainingTypeDAO;
import in.oblaro.academia.server.entity.TrainingType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("trainingTypeDAO")
public class TrainingTypeDAOImpl extends GenericDAOImpl<TrainingType, Long> implements
		TrainingTypeDAO {

	public TrainingTypeDAOImpl() {
		super(TrainingType.class);
	}

	@Override
	public List<TrainingType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
