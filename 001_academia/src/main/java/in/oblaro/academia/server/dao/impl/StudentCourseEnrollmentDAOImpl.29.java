package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>implements StudentCourseEnrollmentDAO {
	
	@Override
	public Integer findStudentCourseReportCount(Long programId, Long batchId, Long periodId, Long studentId,
			Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn) {

		// Native SQL despite the variable name. The subquery keeps only the newest row,
		// MAX(sce.id), for each admission, course variant and period, so re-enrolments are counted
		// once.
		String hql = "SELECT count(*) "
				+ " FROM "
				+ "    student_course_enrollment sce "
				+ "        INNER JOIN "
				+ "    admission adm ON sce.admissionId = adm.id "
				+ "        INNER JOIN "
				+ "    course_variants cv ON sce.courseVarientId = cv.id "
				+ "        INNER JOIN "
				+ "    courses cour ON cv.courseId = cour.id "
				+ "        LEFT OUTER JOIN "
				+ "    course_components comp ON cour.componentId = comp.id "
				+ "        INNER JOIN "
				+ "    program_batch_course_param pbcp ON cv.id = pbcp.courseVarientId And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId"
				+ "       INNER JOIN "
				+ "    prog_batch_period_config pbpc ON sce.programBatchPeriodConfigId = pbpc.id And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId "
				+" INNER JOIN "
				+ " academic_term acTerm ON acTerm.id = pbpc.academicTermId "
				+ "       INNER JOIN "
				+ "    batches bat ON pbpc.programBatchId = bat.id "
				+ "LEFT OUTER JOIN evaluation_plan_rank epr   on epr.admissionId=sce.admissionId  "
				+ "and epr.courseVariantId=sce.courseVarientId and epr.periodId=sce.programBatchPeriodConfigId   and epr.sectionId=sce.sectionId  "
				+ "WHERE "
				+ "    sce.id IN (SELECT "
				+ "             MAX(sce.id) AS y0_ "
				+ "        FROM "
				+ "            student_course_enrollment sce "
				+ "                INNER JOIN "
				+ "            admission adm ON sce.admissionId = adm.id "
				+ "                INNER JOIN "
				+ "            course_variants cv ON sce.courseVarientId = cv.id "
				+ "                INNER JOIN "
				+ "            courses cour ON cv.courseId = cour.id "
				+ "                LEFT OUTER JOIN "
				+ "            course_components comp ON cour.componentId = comp.id "
				+ "                INNER JOIN "
				+ "            program_batch_course_param pbcp ON cv.id = pbcp.courseVarientId And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId"
				+ "             INNER JOIN "
				+ "            prog_batch_period_config pbpc ON sce.programBatchPeriodConfigId = pbpc.id And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId "
				+ "                INNER JOIN "
				+ "            batches bat ON pbpc.programBatchId = bat.id "
				+ "        WHERE "
				+ "            bat.programId = :programId";
		// The batch and period filters are added to both the subquery and the outer query, so
		// these pairs must stay in step.
		if (batchId != null) {
			hql += "	   AND bat.id = :batchId ";
		}

		if (periodId != null) {
			hql += "	   AND pbpc.id = :periodId ";
		}
		// Closes the subquery. The outer filters that follow run on the newest rows only.
		hql += "		   AND adm.studentId = :studentId"
				+ "        GROUP BY adm.id , cv.id , pbpc.id ) "
				+ "        AND bat.programId = :programId";

		if (batchId != null) {
			hql += "	   AND bat.id = :batchId ";
		}

		if (periodId != null) {
			hql += "		 AND pbpc.id = :periodId ";
		}
		// Null counts as "include withdrawn". The exitDate filter runs after the newest row is
		// chosen, so a group whose newest row has an exit date is dropped, not replaced by an
		// older row.
		if(showCourseIncludingWithdrawn != null && !showCourseIncludingWithdrawn) {
			hql += "		 AND sce.exitDate is null";
		}
		// The outer GROUP BY yields one row per admission, variant and period. The optional
		// evaluation_plan_rank join can add rows, but they collapse into the same group.
		hql += "		 AND adm.studentId = :studentId"
				+ " GROUP BY adm.id , cv.id , pbpc.id ";

		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}

		@SuppressWarnings("unchecked")
		List<Object> resultList = query.list();

		// The result is the number of groups, not the count(*) value in any row.
		return resultList.size();
	}

	/**
	 * Null sectionId or periodId leaves that field unfiltered. secondId is null when no bill
	 * header is linked.
	 */
	@Override
	public NameValueModel findCourseEnrollmentForDeEnroll(Long admissionId, Long variantId, Long sectionId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.id", "secondId");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		
		// Returns null when nothing matches. Hibernate throws when more than one enrollment
		// matches, so the filters must single out one row.
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * The inner join on admission drops enrollments without one. The set removes duplicate
	 * admissions shared by several enrollments.
	 */
	@Override
	public Set<Long> findAdmissionIdByStudentCourseEnrollmentIds(List<Long> studentCourseEnrollmentIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.in("id", studentCourseEnrollmentIds));
		criteria.setProjection(Projections.property("admission.id"));
		List<Long> admissionIdList = criteria.list();
		return new HashSet<Long>(admissionIdList);
	}

	/**
	 * Only returns rows when the admission is inactive. Otherwise the term subquery is empty and
	 * so is the result.
	 */
	@Override
	public List<NameValueModel> getStudentDetailByStudentIdForInactiveAdmission(Long admissionId) {

		DetachedCriteria PBSSubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		PBSSubquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
		PBSSubquery.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		PBSSubquery.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		PBSSubquery.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
		PBSSubquery.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
		PBSSubquery.add(Restrictions.eq("admission.id", admissionId));
		ProjectionList PBSProjectionList = Projections.projectionList();
		PBSProjectionList.add(Projections.groupProperty("academicTerm.id"));
		PBSSubquery.setProjection(PBSProjectionList);

		Criteria criteria7 = getCriteria(StudentCourseEnrollment.class);
		criteria7.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria7.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria7.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria7.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria7.add(Restrictions.isNull("exitDate"));
		// Enrollments without a bill are excluded.
		criteria7.add(Restrictions.isNotNull("billHeader.id"));
		criteria7.add(Property.forName("academicTerm.id").in(PBSSubquery));
		if (admissionId != null) {
			criteria7.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();
		// Grouping by bill header gives one row per bill, however many enrollments share it.
		proList.add(Projections.groupProperty("billHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria7, projections, proList, NameValueModel.class);
		return executeCriteria(criteria7);
	}

	/**
	 * Returns one row per child course through the left join. A course without children gives one
	 * row with a null childCourseId.
	 */
	@Override
	public List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(String studentId, Long admissionId,
			Long programId, Long batchId, Long periodId, Long academyLocationId) {

			Criteria criteria = getCriteria(ProgramCourse.class);

			criteria.createAlias("course", "course", JoinType.INNER_JOIN);
			criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
			criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
			criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);

			criteria.add(Restrictions.eq("batch.id", batchId));
			criteria.add(Restrictions.eq("period.id", periodId));
			criteria.add(Restrictions.eq("batch.program.id", programId));
			criteria.add(Restrictions.eq("course.isPrefrenceRequired", true));
			criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));


			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("period.programPeriodName", "periodPrintName");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("period.id", "periodId");
			projections.put("course.id", "id");
			projections.put("childCourses.id", "childCourseId");
			ProjectionList proList = Projections.projectionList();

			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPriorityEnrollment.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * A null or empty variant or period collection means no filter on that field. Withdrawn
	 * enrollments are never counted.
	 */
	@Override
	public Map<String, Long> findStudentsCountInCourseVariantsForPriorityEnrollment(Set<Long> allCourseVariantIds,
			List<Long> periodIds, Boolean isCurrentPeriodOfProgram) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));

		if (Boolean.TRUE.equals(isCurrentPeriodOfProgram)) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		// Groups by variant and period. Hibernate returns rowCount as a Long.
		ProjectionList projectionList = Projections.projectionList().add(Projections.groupProperty("courseVariant.id"))
				.add(Projections.groupProperty("period.id")).add(Projections.rowCount());

		criteria.setProjection(projectionList);

		@SuppressWarnings("unchecked")
		List<Object[]> results = criteria.list();

		// The initial capacity is twice the row count, which stays under the default 0.75 load
		// factor, so the map never rehashes.
		Map<String, Long> enrollmentMap = new HashMap<>(results.size() * 2);
		for (Object[] row : results) {
			// key: <courseVariantId>_P_<periodId>
			enrollmentMap.put(row[0] + "_P_" + row[1], (Long) (row[2]));
		}
		return enrollmentMap;
	}
	
	
	/**
	 * status picks the population. True means active students in their current, uncompleted period
	 * and section. False means inactive admissions. Null returns an empty list.
	 */
	@Override
	public List<ProgramBatchDetailsModel>  findProgramCourseDataForSOA(Long studentId,Long admissionId, Boolean status) {
		if (status == null) {
            return Collections.emptyList();
        }	
		// Subquery for the current academic terms of the student's program batch
		DetachedCriteria academicTermSubQuery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		academicTermSubQuery.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		academicTermSubQuery.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		academicTermSubQuery.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		 
			// This branch filters by student, while the false branch filters by admission, so each
			// branch honours only one of the two ids.
			if (Boolean.TRUE.equals(status)) {
				academicTermSubQuery.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
				academicTermSubQuery.add(Restrictions.eq("student.status", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
				academicTermSubQuery.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.isNull("exitDate"));
				if (studentId != null) {
					academicTermSubQuery.add(Restrictions.eq("student.id", studentId));
				}
			
			} else {
				academicTermSubQuery
						.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
				if (admissionId != null) {
					academicTermSubQuery.add(Restrictions.eq("admission.id", admissionId));
				}
			}
			// The subquery yields academic term ids only. The main query must filter by student or
			// admission again, or it would match everyone enrolled in those terms.
			academicTermSubQuery.setProjection(Projections.groupProperty("academicTerm.id"));
		
		// Create the main query
		Criteria criteria4 = getCriteria(StudentCourseEnrollment.class);
		criteria4.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria4.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// The alias "course" points to the parent of the variant's course, and the inner join
		// drops variants whose course has no parent.
		criteria4.createAlias("courseVariant.course", "courseComponent", JoinType.INNER_JOIN);
		criteria4.createAlias("courseComponent.parentCourse", "course", JoinType.INNER_JOIN);
		criteria4.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria4.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria4.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria4.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria4.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria4.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// Only enrollments that are not withdrawn and have a bill are listed.
		criteria4.add(Restrictions.isNull("exitDate"));
		criteria4.add(Restrictions.isNotNull("billHeader.id"));
		criteria4.add(Property.forName("academicTerm.id").in(academicTermSubQuery));
		if (Boolean.TRUE.equals(status) && studentId != null) {
			criteria4.add(Restrictions.eq("student.id", studentId));
		}
		if (Boolean.FALSE.equals(status) && admissionId != null) {
			criteria4.add(Restrictions.eq("admission.id", admissionId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "sceId");
		projections.put("billHeader.id", "billId");
		projections.put("program.id", "programId"); 
		projections.put("program.programName", "programName"); 
		projections.put("program.programCode", "programCode"); 
		projections.put("program.programNameLanguageOne", "programNameOtherLanguage"); 
		projections.put("course.courseCode", "courseCode"); 
		projections.put("course.courseName", "courseName"); 
		projections.put("course.courseNameLanguageOne", "courseNameOtherLanguage"); 
		
		ProjectionList proList = Projections.projectionList();
		// One row per bill header. Projections from the grouped enrollments come out per bill.
		proList.add(Projections.groupProperty("billHeader.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria4, projections, proList, ProgramBatchDetailsModel.class);
		return executeCriteria(criteria4);
	}

	/**
	 * A null id leaves that filter off. The result is true when at least one enrollment in the
	 * current section is not withdrawn.
	 */
	@Override
	public Boolean getEnrolledCoursesByAmissionAndSetupId(Long admissionId, Long registrationSetupId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("registrationTermSetupDetail.id", registrationSetupId));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// Set projection to get the count
		criteria.setProjection(Projections.rowCount());
		// Execute the query and get the count
		Long count = (Long) criteria.uniqueResult();

		return count != null && count > 0;
	}

}
