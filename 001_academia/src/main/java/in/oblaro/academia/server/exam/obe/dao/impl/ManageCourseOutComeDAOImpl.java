/*
 * Reads course outcomes for one or several courses as WSManageCourseOutcomeModel rows. Both
 * methods project the outcome id, course id and name, code and description, and sort by outcome
 * code ascending. An empty ProjectionList is passed to DAOUtil along with the path-to-field map.
 */
package in.oblaro.academia.server.exam.obe.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.exam.obe.dao.ManageCourseOutcomeDAO;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("managecourseoutcomedao")
public class ManageCourseOutComeDAOImpl extends GenericDAOImpl<CourseOutComes, Long> implements ManageCourseOutcomeDAO {

	public ManageCourseOutComeDAOImpl() {
		super(CourseOutComes.class);
	}

	/**
	 * Course is left-joined, so when courseId is null, outcomes with no course are also returned,
	 * with null course columns. "this.id" names the id of the root CourseOutComes entity.
	 */
	@Override
	public List<WSManageCourseOutcomeModel> findMapCourseOutCome(Long courseId) {
		Criteria criteria = this.getCriteria(CourseOutComes.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("this.id", "manageCourseOutComeId");
		projections.put("course.id", "courseId");
		projections.put("courseOutComeCode", "courseOutComeCode");
		projections.put("description", "description");
		projections.put("course.courseName", "courseName");
		criteria.addOrder(Order.asc("courseOutComeCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseOutcomeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Course is inner-joined here, so outcomes without a course never appear. A null or empty id
	 * list adds no filter and returns outcomes of every course. For ids [4, 7], only outcomes of
	 * those two courses are returned.
	 */
	@Override
	public List<WSManageCourseOutcomeModel> findByCourseIds(List<Long> courseIds) {
		Criteria criteria = this.getCriteria(CourseOutComes.class);
		criteria.createAlias("course", "course");
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "manageCourseOutComeId");
		projections.put("course.id", "courseId");
		projections.put("courseOutComeCode", "courseOutComeCode");
		projections.put("description", "description");
		projections.put("course.courseName", "courseName");
		criteria.addOrder(Order.asc("courseOutComeCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseOutcomeModel.class);
		return executeCriteria(criteria);
	}

}
