package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

// Data-access methods that build and run criteria queries for
// program batch course parameters: section enrolments, evaluation course lookups,
// course registration lists, registration request status and duplicate checks.
// Criteria creation and execution helpers come from the superclass GenericDAOImpl.
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {
	@Override
	public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// findAllBySection로 수강생들의 정보를 criteria 작성
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// section.id 일치 필터
		criteria.add(Restrictions.eq("section.id", sectionId));
		// whetherOptional가 false 필터(선택과목 제외)
		criteria.add(Restrictions.eq("whetherOptional", false));
		// assignSectionType가 ProgramBatchSection인 항목 필터
		criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		// exitDate가 null인 항목 필터
		criteria.add(Restrictions.isNull("exitDate"));
		// 수강생 정보를 반환
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllCourseForEvaluationBasicDetail(String qry, Long academyLocationId) {
//		학생의 성적을 평가하기 위한 기본 데이터를 검색하기 위한 수강과목의 정보를 검색 처리한다
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// whetherDeleted 가 false 조건
		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// An empty query string is treated like null and applies no name filter.
		if (qry != null && !qry.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// null 값이 아닐 경우 like 조건
			nameDisjunction.add(Restrictions.like("course.courseCodeName", qry, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// 결과 정렬 처리
		criteria.addOrder(Order.asc("course.courseCodeName"));
		// Fields of NameValueModel are reused for course data: value holds the code-name, code the
		// grade type, itemValue the marks/grades setting and secondId the parent course id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.courseGradeType", "code");
		projections.put("course.courseMarksGrades", "itemValue");
		projections.put("course.parentCourse.id", "secondId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	// ProgramBatchCourseParameter 학생들이 수강하는 과목을 criteria로 작성해서 반환하는 함수
	@Override
	public List<Map> findAllCoursesForRegistration(Long batchId, List<Long> periodIds, Long sectionId, String courseName, boolean whetherOptional, Long selectedCourseId) {
		// 파라미터로 배치아이디,기간아이디,섹션아이디,과목이름,선택과목여부,수강과목아이디로 criteria 작성해서 반환
		List<Map> mapList = new ArrayList<>();
		// Passes 1 and 2 use the batch's ProgramCourse rows as candidates. Pass 1 takes program
		// batch sections matching sectionId, or course-level sections when sectionId is null. Pass
		// 2 always takes course-level sections. Rows from all four passes are appended to one list
		// and repeats are not removed.
		for (int i = 1; i < 3; i++) {
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			// Faculty assignments are outer-joined. A param with several faculty members yields
			// one row per member, each with its own facultyName, and a param without faculty still
			// yields one row.
			criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			// This lookup runs at once and its ids are held in memory, then sent back as the IN
			// list on the main query.
			Criteria subquery = getCriteria(ProgramCourse.class);
			// 파라미터 batch.id 조건
			subquery.add(Restrictions.eq("batch.id", batchId));
			// 선택과목 여부 whetherOptional field 조건
			subquery.add(Restrictions.eq("whetherOptional", whetherOptional));
			// 과목 id 선택 by projection
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.property("course.id"));
			subquery.setProjection(proList);
			// select course_id from ProgramCourse where batch_id = batchId and whetherOptional = whetherOptional -- Step1
			List<Long> parentCourseIdList = subquery.list();
			List<Long> childCourseList = new ArrayList<>();
			// Child courses of each candidate are added so that courses offered under a parent
			// course are also listed. Example: ProgramCourse yields [10, 20] and course 10 has
			// children 11 and 12, giving courseIdList [10, 20, 11, 12].
			if (parentCourseIdList != null && parentCourseIdList.size() != 0) {
				Criteria childCourseListCriteria = getCriteria(Course.class);
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList));
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id"));
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}
			// parentCourse의 id 와 childCourse의 id 합쳐서 List. step2
			List<Long> courseIdList = new ArrayList<>();
			// Parent and child ids may overlap, and a repeated id in the IN list does not change
			// the result.
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);


			criteria.add(Restrictions.eq("batch.id", batchId));
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
			// Only null skips the name filter. An empty string becomes "%%", which matches any row
			// where one of the five name fields is non-null. MatchMode.ANYWHERE wraps the text, so
			// "math" is matched as "%math%".
			if (courseName != null) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseShortName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("whetherRegularCourse", true));
			// Comparing a column of the outer-joined variant to false also rejects params with no
			// course variant, since a null value never equals false.
			criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
			// selectedCourseId narrows the result within courseIdList. A selected course outside
			// the batch's candidates returns no rows.
			if (selectedCourseId != null) {
				criteria.add(Restrictions.eq("course.id", selectedCourseId));
			}
			criteria.add(Property.forName("course.id").in(courseIdList));
			if (i == 2) {
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
			}
			if (i == 1) {
				if (sectionId != null) {
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				} else {
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
			}
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.id", "courseId");
			projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");

			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode", "parentCourseCode");
			projections.put("parentCourse.courseName", "parentCourseName");
			projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
			projections.put("parentCourse.courseCredits", "parentCourseCredits");
			projections.put("parentCourse.sectionAtComponentLevel", "parentSectionAtComponentLevel");
			projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
			projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
			projections.put("section.id", "sectionId");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
			projections.put("componentType.id", "componentTypeId");
			projections.put("course.parentCourse.id", "courseId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
			projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			projections.put("midtermGrade", "midtermGrade");
			projections.put("billingCreditHours", "billingCreditHours");
			projections.put("whetherOptional", "whetherOptional");
			projections.put("id", "paramId");
			projections.put("faculty.printName", "facultyName");
			DAOUtil.createProjection(criteria, projections);
			// The query runs only when at least one candidate course id exists, so an empty IN
			// list is never sent. A pass with no candidates adds nothing.
			if (courseIdList.size() != 0) {
				mapList.addAll(criteria.list());
			}
		}
		// Passes 3 and 4 take their candidate courses from the course groups attached to the batch
		// instead of from ProgramCourse. whetherMandatory is matched against the inverse of
		// whetherOptional, so an optional request picks non-mandatory group courses and a
		// non-optional request picks mandatory ones.
		for (int i = 3; i < 5; i++) {
			// This DetachedCriteria is never run on its own. It is embedded as an SQL subquery in
			// the CourseGroupsCourse lookup below.
			DetachedCriteria programCourseGroupSubquery = DetachedCriteria.forClass(ProgramCourseGroup.class);
			programCourseGroupSubquery.add(Restrictions.eq("batch.id", batchId));
			// projection to get the list of CourseGroup IDs
			ProjectionList programCourseGroupProjectionList = Projections.projectionList();
			programCourseGroupProjectionList.add(Projections.property("courseGroup"));
			programCourseGroupSubquery.setProjection(programCourseGroupProjectionList);
			// Filter CourseGroupsCourse entities by the batch's course groups and whetherMandatory.
			Criteria courseGroupCourseSubquery = getCriteria(CourseGroupsCourse.class);
			courseGroupCourseSubquery.add(Property.forName("courseGroup.id").in(programCourseGroupSubquery));
			courseGroupCourseSubquery.add(Restrictions.eq("whetherMandatory", !whetherOptional));
			// projection to get the list of course IDs
			ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
			courseGroupCourseProjectionList.add(Projections.property("course.id"));
			courseGroupCourseSubquery.setProjection(courseGroupCourseProjectionList);
			List<Long> parentCourseIdList = courseGroupCourseSubquery.list();

			List<Long> childCourseList = new ArrayList<>();
			if (parentCourseIdList != null && parentCourseIdList.size() != 0) {
				Criteria childCourseListCriteria = getCriteria(Course.class);
				childCourseListCriteria.add(Property.forName("parentCourse.id").in(parentCourseIdList));
				ProjectionList childCourseListCriteriaProjectionList = Projections.projectionList();
				childCourseListCriteriaProjectionList.add(Projections.property("id"));
				childCourseListCriteria.setProjection(childCourseListCriteriaProjectionList);
				childCourseList = childCourseListCriteria.list();
			}

			List<Long> courseIdList = new ArrayList<>();
			courseIdList.addAll(parentCourseIdList);
			courseIdList.addAll(childCourseList);
			Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
			// These rows are not filtered on batch.id as in passes 1 and 2. The batch only enters
			// through the course-group lookup that produced courseIdList.
			criteria.add(Property.forName("course.id").in(courseIdList));
			if (courseName != null) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseShortName", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", courseName, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			// course Id 조건
			if (selectedCourseId != null) {
				criteria.add(Restrictions.eq("course.id", selectedCourseId));
			}
			if (i == 4) {
				criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
			}
			if (i == 3) {
				if (sectionId != null) {
					criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
					criteria.add(Restrictions.eq("section.id", sectionId));
				} else {
					criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
				}
			}
			criteria.add(Restrictions.eq("whetherRegularCourse", true));
			criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));

			Map<String, String> projections = new HashMap<>();
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("courseVariant.courseVariantCode", "courseVariantCode");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("course.courseMaxMark", "courseMaxMark");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.id", "courseId");
			projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");

			projections.put("parentCourse.id", "parentCourseId");
			projections.put("parentCourse.courseCode", "parentCourseCode");
			projections.put("parentCourse.courseName", "parentCourseName");
			projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
			projections.put("parentCourse.courseCredits", "parentCourseCredits");
			projections.put("parentCourse.sectionAtComponentLevel", "parentSectionAtComponentLevel");
			projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
			projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
			projections.put("section.id", "sectionId");
			projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
			projections.put("section.maxCapacity", "maxCapacity");
			projections.put("section.minCapacity", "minCapacity");
			projections.put("componentType.id", "componentTypeId");
			projections.put("batch.id", "batchId");
			projections.put("program.id", "programId");
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
			projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
			projections.put("maxSectionEnrollment", "maxSectionEnrollment");
			projections.put("courseCredits", "paramCourseCredits");
			projections.put("midtermGrade", "midtermGrade");
			projections.put("whetherOptional", "whetherOptional");
			projections.put("id", "paramId");
			DAOUtil.createProjection(criteria, projections);
			if (courseIdList.size() != 0) {
				mapList.addAll(criteria.list());
			}
		}
		return mapList;
	}

	@Override
	public List<Map> getCourseRequestStatusForRegistration(List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// These inner joins drop detail rows that have no period, admission or section, even
		// though section is joined here and never projected.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("examCenterName", "examCenterName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

// Filter by periodIds
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}

// Filter by admissionId
		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.addOrder(Order.desc("id"));

// Projection using ProjectionList
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("courseVariant.id"), "courseVariantId");
		projectionList.add(Projections.property("course.id"), "courseId");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.id"), "periodId");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"), "periodName");
		projectionList.add(Projections.property("whetherRequirementReceived"), "whetherRequested");
		projectionList.add(Projections.property("whetherRejected"), "whetherRejected");
		projectionList.add(Projections.property("whetherEnrolled"), "whetherApproved");
		projectionList.add(Projections.property("whetherDeEnrolled"), "whetherDeEnrolled");
		projectionList.add(Projections.property("examCenterName.id"), "examCenterId");
		projectionList.add(Projections.property("examCenterName.value"), "examCenterName");
		projectionList.add(Projections.property("courseGroupId"), "EnrolledCourseGroupId");
		projectionList.add(Projections.property("whetherOptional"), "whetherOptional");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodSeq"), "programPeriodSeq");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		List<Map> results = criteria.list();

// Distinct based on composite key: courseVariantId + periodId + sectionId, keeping the first row
		List<Map> distinctResults = results.stream().collect(Collectors.collectingAndThen(Collectors.toMap(r -> r.get("courseVariantId") + "_" + r.get("periodId") + "_" + r.get("sectionId"),  // composite key
				r -> r, (r1, r2) -> r1), m -> new ArrayList<>(m.values())));

		return distinctResults;
	}

	@Override
	public Integer duplicateParameterCheck(Long courseId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("course.id", courseId));
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		return criteria.list().size();
	}

	@Override
	public Integer checkParamCourseOfferdInOtherPeriod(Long courseId, Long batchId, Long programPeriodNameId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		if (programPeriodNameId != null) {
			criteria.add(Restrictions.eq("course.whetherRepeatable", false));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programPeriodNameId != null) {
			criteria.add(Restrictions.ne("programBatchPeriodConfiguration.id", programPeriodNameId));
		}

		criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		return criteria.list().size();
	}

	@Override
	public List<Boolean> findAllProgramBatchParamCourseDetails(Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Add projection to select only the 'whetherOptional' property
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("whetherOptional"));
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

}
