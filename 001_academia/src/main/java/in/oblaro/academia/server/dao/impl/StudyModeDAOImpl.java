/*
 * Reads the study mode lookup list sorted by value, and finds a single study mode by its exact
 * value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudyModeDAO;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation of {@link StudyModeDAO}
 */

@Repository("studyModeDAO")
public class StudyModeDAOImpl extends GenericDAOImpl<StudyMode, Long> implements StudyModeDAO {

	public StudyModeDAOImpl() {
		super(StudyMode.class);
	}	

	@Override
	public List<StudyMode> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Ascending order on value gives callers a stable alphabetical list.
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public StudyMode findStudyModeByValue(String value) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", value));
		// Capping the result at one row means a value stored twice yields one mode instead of an
		// exception from uniqueResult. The method returns null when no mode has this value.
		criteria.setMaxResults(1);
		return (StudyMode) criteria.uniqueResult();
	}
}
