/*
 * Queries CourseRemark rows with Hibernate Criteria; each row links an examination remark to a
 * course, evaluation plan or program. Most finders work in one of two directions: given a remark,
 * they list the courses, plans or programs it is attached to; given a course, plan or program,
 * they list its remarks. These lists are projected through DAOUtil into NameValueModel id/value
 * pairs and grouped on the id, so each entity appears once. findCourseRemarkByRemark returns whole
 * entities and findAllRemarkByCourseVId returns plain remark strings. Every argument is
 * null-checked, and a null argument just drops its filter.
 */
package in.oblaro.academia.server.dao.impl;

import org.springframework.stereotype.Repository;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseRemarkDAO;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;

@Repository("courseRemarkDAO")
public class CourseRemarkDAOImpl extends GenericDAOImpl<CourseRemark, Long> implements CourseRemarkDAO {

	public CourseRemarkDAOImpl() {
		super(CourseRemark.class);
	}

	@Override
	public List<NameValueModel> findAllRemarkByCourseId(Long courseId, Long remarkId, Long evaluationPlanId,
			Long programId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			// Matches remarks on the course itself or on any course whose parent it is. For
			// example, courseId 10 finds remarks on course 10 and on a child course 11 whose
			// parentCourse is 10.
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),
					Restrictions.eq("course.id", courseId)));
		}

		if (evaluationPlanId != null) {
			// evaluationPlan.id and program.id have no alias, so they are compared against the
			// association key stored on the remark row.
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (remarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", remarkId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Here id is the CourseRemark's own id, not the course's id, and value is the remark text.
		// Grouping on it returns each CourseRemark once.
		projections.put("id", "id");
		projections.put("examinationRemark.remark", "value");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPlanByRemarkId(List<Long> academyLocationIds, Long remarkId,
			DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(CourseRemark.class);

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (remarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", remarkId));
		}

		ProjectionList proList = Projections.projectionList();

		// The location joins are added only for a non-empty list, so an empty or null list means
		// there is no location limit.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanAcademyLocations.academyLocation", "academyLocation",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		// The left join gives a null plan for remarks that have no plan, and this restriction
		// drops those rows so that only real plans are listed.
		criteria.add(Restrictions.isNotNull("evaluationPlan.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");

		// Grouping on the plan id folds together rows repeated by several matching locations or by
		// several remarks that share a plan.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		// DAOUtil applies the paging settings only when a DataListCriteria is supplied; otherwise
		// every matching plan is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<CourseRemark> findCourseRemarkByRemark(Long remarkId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);

		if (remarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", remarkId));
		}

		// Returns CourseRemark entities, not projections. A null remarkId lists every
		// CourseRemark.
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCourseByRemarkId(Long remarkId, DataListCriteria dataListCriteria,
			List<Long> academyLocationIdss) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);

		if (remarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", remarkId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Lists the distinct courses that carry the remark, using the course code name as the
		// display value.
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");

		ProjectionList proList = Projections.projectionList();

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			// Locations come from the course's location collection. A course at several chosen
			// locations is repeated by this join and folded back into one row by the group on
			// course.id.
			criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}

		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllRemarkByPlanId(Long evalPlanId, Long remarkId) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);

		if (evalPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		}

		if (remarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", remarkId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Uses the same projection as findAllRemarkByCourseId: the CourseRemark id with the remark
		// text, one row per CourseRemark.
		projections.put("id", "id");
		projections.put("examinationRemark.remark", "value");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllProgramByRemarkId(Long remarkId, DataListCriteria dataListCriteria,
			List<Long> academyLocationIdss) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);

		if (remarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", remarkId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programNameToBePrint", "value");

		ProjectionList proList = Projections.projectionList();

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			// The program has a single location, so this compares the program's location key
			// directly instead of joining a collection as the course and plan finders do.
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdss));
		}

		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllRemarkByProgramId(Long programId, Long remarkId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			// Each filter narrows the result on its own. Passing both gives the CourseRemark rows
			// for that program and remark.
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (remarkId != null) {
			criteria.add(Restrictions.eq("examinationRemark.id", remarkId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("examinationRemark.remark", "value");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<String> findAllRemarkByCourseVId(Long courseVId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Reaches course variants through the course's collection. With a null courseVId this join
		// repeats each remark once per variant of its course.
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRemark", "examinationRemark", JoinType.LEFT_OUTER_JOIN);

		if (courseVId != null) {
			criteria.add(Restrictions.eq("courseVariantses.id", courseVId));
		}

		// Projects only the remark text, with no grouping, so the same text can appear more than
		// once in the list.
		criteria.setProjection(Projections.property("examinationRemark.remark"));

		return this.executeCriteria(criteria);
	}

}
