/*
 * Hibernate Criteria lookup for ScholarshipCourse rows. It returns the courses attached to any of
 * the given scholarship program-mapping ids, and all other persistence operations come from
 * GenericDAOImpl.
 */
package in.oblaro.academia.server.scholarship.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ScholarshipCourse;
import in.oblaro.academia.server.scholarship.dao.ScholarshipCourseDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("scholarshipCourseDAO")
public class ScholarshipCourseDAOImpl extends GenericDAOImpl<ScholarshipCourse, Long> implements ScholarshipCourseDAO {

	public ScholarshipCourseDAOImpl() {
		super(ScholarshipCourse.class);
	}

	@Override
	public List<ScholarshipCourse> findScholarshipCoursesByScholPrograms(List<Long> scholarshipPrograms) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("scholarshipProgram.id", scholarshipPrograms));
		return executeCriteria(criteria);
	}

}
