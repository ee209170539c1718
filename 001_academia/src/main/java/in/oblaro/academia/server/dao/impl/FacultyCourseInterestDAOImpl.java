/*
 * Queries a faculty member's course interests. Three methods filter on faculty.id and left-join
 * the course, component, CESM codes, roles, initiator, report and location, so interests missing
 * any of these still appear. They return the entities with optional paging, the component ids of
 * interests that are not declined (optionally limited to given course CESM codes), or program CESM
 * codes as code-value models. The counting method matches the faculty's person id instead.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.dao.FacultyCourseInterestDAO;
import in.oblaro.academia.server.entity.FacultyCourseInterest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "facultyCourseInterestDAO")
public class FacultyCourseInterestDAOImpl extends GenericDAOImpl<FacultyCourseInterest, Long> implements FacultyCourseInterestDAO {

	/**
	 * Constructs a DAO for the specified entity class.
	 */
	public FacultyCourseInterestDAOImpl() {
		super(FacultyCourseInterest.class);
	}

	@Override
	public List<FacultyCourseInterest> findFacultyCourseInterestByFacultyId(Long facultyId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FacultyCourseInterest.class);
		// The sub-criteria returned here is not kept. The call only adds the course join, and all
		// restrictions go on the root criteria.
		criteria.createCriteria("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCESMCode", "programCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userId", "userId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseInterestRole", "courseInterestRole", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("initiatorId", "initiatorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyInterestReport", "facultyInterestReport", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationId", "academyLocationId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("faculty.id", facultyId));
		if (dataListCriteria != null) {
			// Without a DataListCriteria, every matching interest comes back unpaged.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public Long findTotalFacultyCourseInterestByFacultyId(Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
		// The argument is compared with the person id linked to the faculty, not with the faculty
		// id. The count is the size of the fully loaded list.
		criteria.add(Restrictions.eq("person.id", facultyId));
		return (long) criteria.list().size();
	}

	@Override
	public List<Long> findCourseComponentsByFacultyIdAndCourseCesmCode(Long facultyId, List<Long> courseCesmCode, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FacultyCourseInterest.class);
		criteria.createCriteria("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCESMCode", "programCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userId", "userId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseInterestRole", "courseInterestRole", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("initiatorId", "initiatorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyInterestReport", "facultyInterestReport", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationId", "academyLocationId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("faculty.id", facultyId));
		// A null or empty code list adds no CESM filter, rather than an empty IN clause.
		if (null != courseCesmCode && !courseCesmCode.isEmpty()) {
			criteria.add(Restrictions.in("courseCESMCode.id", courseCesmCode));
		}

		// Because the report is left-joined, an interest without a report has a null status. SQL's
		// <> is never true against null, so such interests are left out along with declined ones.
		criteria.add(Restrictions.ne("facultyInterestReport.actionStatus", "Declined"));
		// Returns one id per matching interest, so the same component id can repeat across
		// interests.
		criteria.setProjection(Projections.property("courseComponent.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public List<WSCodeValueModel> findProgramCESMByFacultyIntrest(Long facultyId) {
		Criteria criteria = getCriteria(FacultyCourseInterest.class).createAlias("programCESMCode", "programCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("faculty.id", facultyId));
		// Maps program CESM code fields onto WSCodeValueModel properties, with the parent program
		// group id as parentId. There is one model per interest, so a code shared by several
		// interests appears more than once.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programCESMCode.id", "id");
		projections.put("programCESMCode.value", "value");
		projections.put("programCESMCode.programGroupCESM.id", "parentId");
		projections.put("programCESMCode.code", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCodeValueModel.class);
		return executeCriteria(criteria);
	}

}
