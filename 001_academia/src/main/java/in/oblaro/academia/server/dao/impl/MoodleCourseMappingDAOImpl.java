/*
 * Finds MoodleCourseMapping rows for a given academia student id through the generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MoodleCourseMappingDAO;
import in.oblaro.academia.server.entity.MoodleCourseMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MoodleCourseMapping}
 *
 */
@Repository("moodleCourseMappingDAO")
public class MoodleCourseMappingDAOImpl extends GenericDAOImpl<MoodleCourseMapping, Long> implements MoodleCourseMappingDAO {

	public MoodleCourseMappingDAOImpl() {
		super(MoodleCourseMapping.class);
	}

	@Override
	public List<MoodleCourseMapping> findExistingAcademiaStudent(Long academiaStudentId) {
		Criteria criteria = getCriteria();
		// Plain equality on academiaStudentId: a student with several mappings yields several
		// rows, and an unknown id matches no rows.
		criteria.add(Restrictions.eq("academiaStudentId", academiaStudentId));
		return executeCriteria(criteria);
	}

}
