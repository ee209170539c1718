/*
 * Lists CourseReadType rows, either in query order or sorted by reading type name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseReadTypeDAO;
import in.oblaro.academia.server.entity.CourseReadType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * This class CourseReadTypeDAOImpl.java is DAO class responsible for Crud
 * operation related to courseReadTypeDAO.
 */
@Repository("courseReadTypeDAO")
public class CourseReadTypeDAOImpl extends GenericDAOImpl<CourseReadType, Long> implements CourseReadTypeDAO {

	public CourseReadTypeDAOImpl() {
		super(CourseReadType.class);
	}

	@Override
	public List<CourseReadType> getCourseReadTypeList() {
		// No ordering is added, so the order of the list is whatever the database returns.
		Criteria criteria = getCriteria(CourseReadType.class);
		return criteria.list();

	}

	@Override
	public List<CourseReadType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorts ascending by readingTypeName and runs through the inherited executeCriteria,
		// unlike the plain list call above.
		criteria.addOrder(Order.asc("readingTypeName"));
		return executeCriteria(criteria);
	}
}
