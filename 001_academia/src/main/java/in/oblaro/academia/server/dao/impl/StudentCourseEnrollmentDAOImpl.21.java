package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.WSClassDistributionModel;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO implementation for the StudentCourseEnrollment entity. Exposes Hibernate
 * criteria queries that build dynamic where clauses, joins, projections and
 * pagination for student course enrollment reporting.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {


	
	
	/**
	 * Builds the enrollment report rows for active course enrollments. Every null or empty filter
	 * argument is ignored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportListByStatus(List<Long> academyLocationIdList,
			List<Long> programIdList,List<Long> batchIdList, List<Long> periodIdList,Long programGroupId, Long intakeYearid,
			Long academicTermId,DataListCriteria dataListCriteria,Long admissionId,Boolean activeStatus,String enrollmentStatus) {
		
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails");
		criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		
		// Course details are inner joined through the course variant. These conditions keep only
		// the detail row belonging to this enrollment's admission and period configuration, and
		// drop enrollments that have none.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));

		// A null exit date marks an enrollment that is still active.
		criteria.add(Restrictions.isNull("exitDate"));

		// A null or empty status applies no enrollment filter. "ENROLLED" in any case selects
		// enrolled rows that are not de-enrolled. Any other value selects rows whose requirement
		// was received but that are not yet enrolled.
		if(enrollmentStatus != null && !enrollmentStatus.equalsIgnoreCase("")) {
			if("ENROLLED".equalsIgnoreCase(enrollmentStatus)) {
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled",true));
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled",false));
			}else {
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled",false));
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived",true));
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled",false));
			}
		
		}
		
		if(programIdList!=null &&!programIdList.isEmpty() ) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(batchIdList!=null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if(periodIdList!=null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("student.id", admissionId));
		}
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList)); 
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		
		if (intakeYearid!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearid));
		}
		
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(activeStatus!=null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));			
		}			

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName","studentName");
		projections.put("program.programName","programName");
		projections.put("program.id","programId");
		projections.put("batch.batchName","batchName");
		projections.put("batch.id","batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id","periodId");
		projections.put("course.courseCode","courseCode");
		projections.put("course.courseCodeName","courseName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("programBatchCourseParams.courseCredits","courseCredits");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("genderCSM.value","gender");
		
		projections.put("student.firstName","firstName");
		projections.put("student.middleName","middleName");
		projections.put("student.lastName","lastName");
		projections.put("programBatchCourseDetails.whetherRequirementReceived","whetherRequirementReceived");
		projections.put("programBatchCourseDetails.whetherEnrolled","whetherEnrolled");


		// Groups by student code, period, course variant and section, giving one row per student
		// course section. The outer joins to params and details could otherwise repeat it.
		proList.add(Projections.groupProperty("student.code"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		// Gives a stable order for pagination. Rows are sorted by admission first, then program,
		// batch and period, then course name.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		
		// Without list criteria no pagination is applied, and every matching row is returned.
		if (dataListCriteria!=null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,StudentCourseEnrollmentReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists the opted courses with marks, grade and pass or fail flags, for prerequisite checks.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findAllOptedCourseForPreRequisites(Long admissionId, Long batchId,Boolean isOnlyPassedCourse,Long studentId) {
		
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch","batch");
		criteria.createAlias("batch.program","program");

		if(studentId ==null) {

			// isOnlyPassedCourse is unboxed in these checks, so it must be non-null whenever
			// studentId is null.
			if (batchId != null && !isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}

			if(admissionId != null && !isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("admission.id",admissionId));
				// Keeps evaluation ranks owned by this admission, or ranks with no admission.
				// Without this, another admission's marks would be joined onto the course.
				criteria.add(Restrictions.or(
						Restrictions.eqProperty("admission.id", "evaluationPlanRank.admission.id"),
						Restrictions.isNull("evaluationPlanRank.admission.id")
						));
			}
			if(isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("student.id", admissionId));
				// Transfer credits count alongside passed courses, even though their whetherPassed
				// flag may not be set.
				criteria.add(Restrictions.or(
						Restrictions.eq("whetherPassed", Boolean.valueOf(true)),
						Restrictions.eq("reason","STUDENT_TRANSFER_CREDIT")
						));
			}
			
		}else {
			// When a student id is given, all of that student's admissions are included.
			// Evaluation ranks are matched on the student behind the rank's admission, not on a
			// single admission.
			criteria.add(Restrictions.eq("student.id",studentId));
			criteria.createAlias("evaluationPlanRank.admission", "evaluationPlanRankAdmission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanRankAdmission.student", "evaluationPlanRankStudent", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(
					Restrictions.eqProperty("student.id","evaluationPlanRankStudent.id"),
					Restrictions.isNull("evaluationPlanRankAdmission.id")
					));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.parentCourse.id", "parentCourseId");
		if (studentId != null) {
			// For a student, this takes the highest effective marks per course, because rows are
			// grouped by course id.
			proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
		} else {
			projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		}
		projections.put("evaluationPlanRank.grade", "obtainedGrade");
		projections.put("course.courseMarksGrades", "courseType");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("whetherFailed", "whetherFailed");
		// Grouping by course id collapses multiple enrollments and ranks of one course into a
		// single row.
		proList.add(Projections.groupProperty("course.id"));
		if (studentId != null) {
			proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
		} else {
			projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		}
		criteria.addOrder(Order.desc("course.courseCode"));
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	
	/**
	 * Lists the period, admission and status of non-pending, unpromoted period enrollments. A null
	 * or empty student set returns rows for all students.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findStudentPeriodEnrollmentStatus(Set<Long> studentId){
		Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
		criteria.createAlias("student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		if (studentId != null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}
		// Leaves out period enrollments still pending, and those already promoted.
		criteria.add(Restrictions.ne("status",PeriodEnrollmentStatus.PENDING));
		criteria.add(Restrictions.ne("whetherPromoted", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("status", "promotionEnrollmentStatus");
		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findStudentPeriodEnrollmentStatusPBS(Set<Long> studentId){
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

		if (studentId != null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}
		criteria.add(Restrictions.ne("promotionEnrollmentStatus",PromotionEnrollmentStatus.PENDING));
		// Only batch-student rows that have a section assigned are returned.
		criteria.add(Restrictions.isNotNull("section.id"));

		Map<String, String> projections = new HashMap<>();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("promotionEnrollmentStatus", "promotionEnrollmentStatus");
		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<WSClassDistributionModel> getClassDistributionList(String academyLocationCode, String academicTermCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("academyLocation.location", "location");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// To get only Active student courses only
		criteria.add(Restrictions.isNull("exitDate"));
		// Only enrollments held against a course section are distributed.
		criteria.add(Restrictions.eq("sectionType", "CourseSection"));

		// A blank location or term code applies no filter, so all locations or terms are returned.
		if (StringUtils.isNotBlank(academyLocationCode)) {
			criteria.add(Restrictions.eq("location.locationName", academyLocationCode));
		}
		if (StringUtils.isNotBlank(academicTermCode)) {
			criteria.add(Restrictions.eq("academicTerm.code", academicTermCode));
			
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.code", "studentId");
		projections.put("student.firstName","firstName");
		projections.put("student.lastName", "lastName");
		projections.put("person.emailId", "studentEmail");
		projections.put("academicTerm.code", "academicTerm");
		projections.put("location.id", "locationId");
		projections.put("location.locationName", "academicLocation");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "campus");
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("period.programPeriodSeq", "programPeriodSequence");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("student.id","userId");
		projections.put("course.courseCode", "courseCode");
		projections.put("whetherOptional", "isOptional");
		projections.put("nationality.code", "nationalityCode");
		projections.put("genderCSM.code", "genderCode");
		
		ProjectionList proList = Projections.projectionList();

	
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList ,WSClassDistributionModel.class);
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Maps course id to bill total for the active backlog and repeat enrollments of an admission.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map findEnrolledRepeatBackLogByadmissionId(Long admissionId , List<Long> periodId) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		
		// Only backlog and repeat enrollments are billed separately and looked up here.
		List<String> courseStatus = Arrays.asList(new String[]{"Backlog", "Repeat"}); 

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("billHeader", "billHeader");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");

		criteria.add(Restrictions.in("enrollCourseStatus", courseStatus));
		// Cancelled bills and enrollments without a bill are excluded, so every row carries a bill
		// total.
		criteria.add(Restrictions.ne("billHeader.billStatus",BillStatus.CANCELLED));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("billHeader.id"));
		
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		projections.put("course.id", "courseId");
		projections.put("billHeader.totalAmount", "totalAmount");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections,proList);
		
		List<Map> enrolledData = executeCriteria(criteria);
		 Map<Long, Double> finalMap = new HashMap<Long, Double>();
		 
		 // Keyed by course id. If one course has several matching rows, the last row read
		 // overwrites the earlier totals.
		 enrolledData.forEach(action -> finalMap.put((Long) action.get("courseId"), (Double) action.get("totalAmount")));
		
		return finalMap;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getStudentEnrolledInCourseVariant(Date jobLastRunTimestamp) { 
		Criteria criteria = this.getCriteria();

		// Inner joins drop enrollments that have no admission or student.
		criteria.createAlias("admission","admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.INNER_JOIN);
		// Incremental pick-up of enrollments changed at or after the last job run. The bound is
		// inclusive, so rows stamped exactly at the last run are returned again.
		criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("student.id", "secondId");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList ,NameValueModel.class);

		return executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override	
	public List<NameValueModel> findAllStudentListByCourseVariantIdForBB(List<Long> courseVariantIds) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		// Active enrollments in the given course variants. Each row holds the student id, the
		// admission id and the variant id.
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "secondId");
		projections.put("courseVariant.id", "longValue");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList ,NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Boolean findAllPassCourseByCourseIds(Set<Long> courseIds,Long admissionId,List<Long> periodIds) {
		Criteria criteria = this.getCriteria();
		
		Boolean flag=true;
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);	
		// programBatchCourseParams is reached through the course variant, so these three
		// conditions keep only the params row for this enrollment's own period, section and course
		// variant.
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));
		criteria.add(Restrictions.eq("whetherPassed", true));
		
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));

		}

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));

		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));

		}
		// Returns false when the number of passed enrollment rows equals the number of requested
		// course ids, and true otherwise. For example, 3 course ids with 3 passed rows gives
		// false. Rows are counted, not distinct courses, so two passed rows for one course count
		// twice. courseIds must not be null here, even though the filter above allows it.
		if (criteria.list().size() == courseIds.size()) {
			flag = false;
		}
		return flag;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findPassedAdmissionIdsByCourseId(Long courseId,List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			// Matches the course itself or any course whose parent is that course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("parentCourse.id", courseId)));
		}

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("whetherPassed", true));
		// Projects only the admission id. An admission that passed several matching courses
		// appears once per enrollment row.
		criteria.setProjection(Projections.property("admission.id"));

		return executeCriteria(criteria);
	}

	
}
