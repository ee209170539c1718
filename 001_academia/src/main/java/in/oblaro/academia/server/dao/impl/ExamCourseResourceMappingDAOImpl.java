/*
 * Finds an existing exam course-resource mapping by resource, course and event.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamCourseResourceMappingDAO;
import in.oblaro.academia.server.entity.ExamCourseResourceMapping;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ExamCourseResourceMappingDAOImpl extends GenericDAOImpl<ExamCourseResourceMapping, Long> implements ExamCourseResourceMappingDAO {

	public ExamCourseResourceMappingDAOImpl() {
		super(ExamCourseResourceMapping.class);
	}

	/**
	 * The resource, course and event on the argument are dereferenced directly, so they must be
	 * set. The first row matching all three ids is returned, or null when there is none.
	 */
	@Override
	public ExamCourseResourceMapping findByFieldNames(ExamCourseResourceMapping examCourseMapping) {
		Criteria criteria = getCriteria(ExamCourseResourceMapping.class);
		criteria.add(Restrictions.eq("resource.id", examCourseMapping.getResource().getId()));
		criteria.add(Restrictions.eq("course.id", examCourseMapping.getCourse().getId()));
		criteria.add(Restrictions.eq("event.id", examCourseMapping.getEvent().getId()));
		criteria.setMaxResults(1);
		return (ExamCourseResourceMapping) criteria.uniqueResult();
	}

}
