/*
 * Loads the related-course pairs configured for a batch, joining the primary course, the secondary
 * course and the batch.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramRelatedCourseDAO;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programRelatedCourseDAO")
public class ProgramRelatedCourseDAOImpl extends GenericDAOImpl<ProgramRelatedCourse, Long> implements ProgramRelatedCourseDAO {

	public ProgramRelatedCourseDAOImpl() {
		super(ProgramRelatedCourse.class);
	}

	@Override
	public List<ProgramRelatedCourse> loadRelatedCourseGridByBatchId(Long batchId) {

		List<ProgramRelatedCourse> tempList;

		Criteria criteria = getCriteria(ProgramRelatedCourse.class);
		// Left outer joins keep a pair whose primary or secondary course is empty, while the batch
		// filter requires the batch to exist and match.
		criteria.createAlias("courseByPrimaryCourseId", "courseByPrimaryCourseId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseBySecCourseId", "courseBySecCourseId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("batch.id", batchId));

		// Returns an empty list when the batch has no related courses.
		tempList = criteria.list();

		return tempList;

	}

}
