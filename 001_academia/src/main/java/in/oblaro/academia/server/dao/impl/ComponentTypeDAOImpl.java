/*
 * Lists and looks up ComponentType entries, sorting lists by the componentType name. It finds the
 * types a course does not yet use by checking them against that course's CourseComponent rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ComponentTypeDAO;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("componentTypeDAO")
public class ComponentTypeDAOImpl extends GenericDAOImpl<ComponentType, Long> implements ComponentTypeDAO {

	public ComponentTypeDAOImpl() {
		super(ComponentType.class);
	}

	@Override
	public List<ComponentType> findAllByCourseId(Long courseId) {
		// The subquery selects the componentType of each CourseComponent in the course. The outer
		// query keeps only types whose id is not among them, so a course using types 1 and 3 gets
		// every other type.
		DetachedCriteria subQuery = DetachedCriteria.forClass(CourseComponent.class);
		subQuery.add(Restrictions.eq("course.id", courseId));

		ProjectionList subQueryProjectionList = Projections.projectionList();
		subQueryProjectionList.add(Projections.property("componentType"));
		subQuery.setProjection(subQueryProjectionList);

		Criteria criteria2 = getCriteria();
		criteria2.add(Property.forName("id").notIn(subQuery));
		criteria2.addOrder(Order.asc("componentType"));
		return criteria2.list();
	}

	@Override
	public ComponentType findComponentTypeByName(String name) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("componentType", name));
		// Limiting the query to one row lets uniqueResult return the first match, or null for an
		// unknown name, instead of failing when several types share a name.
		criteria.setMaxResults(1);
		return (ComponentType) criteria.uniqueResult();
	}

	@Override
	public List<ComponentType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("componentType"));
		return executeCriteria(criteria);
	}

}
