package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.model.FacultyWorkloadExcelReportModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO for course coverage plans, that is, scheduled sessions. Every query here excludes rows with
 * whetherDeleted set. A null or empty filter argument adds no restriction.
 */
@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {

	/**
	 * Builds the faculty workload report rows, one per live plan, ordered by faculty print name
	 * and then session date. Both date bounds are inclusive.
	 */
	@Override
	public List<FacultyWorkloadExcelReportModel> generateExcelReport(List<Long> alIds,Long facultyId,Long programId,Long batchId,Long periodId,
			Long sectionId, DateParam fromDateParam, DateParam toDateParam) {
		Date fromDate = null;
		Date toDate = null;
		// A missing DateParam leaves that side of the session date range open.
		if(fromDateParam!=null){
			fromDate = fromDateParam.getDate();
		}
		if(toDateParam!=null){
			toDate = toDateParam.getDate();
		}
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherInformations.otherInformationCustomData", "otherInformationCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Here the period comes from the course variant's batch-course parameters, not from the
		// plan's own period property. periodId is matched against that joined period.
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if(alIds!=null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
		}
		if(fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate));
		}
		if(toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("facultyByFacultyId.id", "facultyId");
		projections.put("facultyByFacultyId.printName", "facultyName");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");
		projections.put("intakeYear.value", "academicYear");
		projections.put("department.deptName", "departmentName");
		projections.put("designation.value", "designation");
		projections.put("facultyByFacultyId.employeeType", "employeeType");
		projections.put("facultyByFacultyId.facultyType", "facultyType");
		projections.put("facultyByFacultyId.status", "status");
		projections.put("facultyByFacultyId.code", "facultyIdCode");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("otherInformationCustomData.cf1", "cf1");
		projections.put("otherInformationCustomData.cf2", "cf2");
		projections.put("otherInformationCustomData.cf3", "cf3");
		projections.put("otherInformationCustomData.cf4", "cf4");
		projections.put("otherInformationCustomData.cf5", "cf5");
		projections.put("otherInformationCustomData.cf6", "cf6");
		projections.put("otherInformationCustomData.cf7", "cf7");
		projections.put("otherInformationCustomData.cf8", "cf8");
		projections.put("otherInformationCustomData.cf9", "cf9");
		projections.put("otherInformationCustomData.cf10", "cf10");
		projections.put("otherInformationCustomData.cf11", "cf11");
		projections.put("otherInformationCustomData.cf12", "cf12");
		projections.put("otherInformationCustomData.cf13", "cf13");
		projections.put("otherInformationCustomData.cf14", "cf14");
		projections.put("otherInformationCustomData.cf15", "cf15");
		projections.put("otherInformationCustomData.cf16", "cf16");
		projections.put("otherInformationCustomData.cf17", "cf17");
		projections.put("otherInformationCustomData.cf18", "cf18");
		projections.put("otherInformationCustomData.cf19", "cf19");
		ProjectionList projectionList = Projections.projectionList();
		// The projection list starts with a group on the plan id. The joins to otherInformations
		// and custom data can fan out, and grouping keeps the result at one row per plan.
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FacultyWorkloadExcelReportModel.class);
		criteria.addOrder(Order.asc("facultyByFacultyId.printName"));
		criteria.addOrder(Order.asc("sessionDate"));
		return (List<FacultyWorkloadExcelReportModel>) criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(Long admissionId,Long periodId, Long courseId, Long componentId, Date startDate, Date endDate, Long sectionId,Long programId,Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id",courseId));
		}
		if(componentId != null) {
			// The topic join is added only when a component is filtered, so queries without
			// componentId skip that join.
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id",componentId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
	
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// A plan with no attendance record always passes. A plan with attendance passes only when
		// one of its attendance detail rows belongs to admissionId and the attendance date lies
		// inside the given bounds. When a bound is null, the admission check is repeated in its
		// place, so the AND always keeps three operands and an absent bound adds no limit.
		Criterion first = Restrictions.conjunction().add
				(
						Restrictions.or
						(
								Restrictions.isNull("studentCourseAttendance"), 
								Restrictions.and
								(	
										Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
										(startDate!=null)?
												Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate):
													Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
										(endDate!=null)?
												Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate):
													Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId)
								)
						)
				);
		// A disjunction holding one criterion matches exactly what that criterion matches, so this
		// wrapper does not widen the filter.
		Criterion completeCase = Restrictions.disjunction().add(first);
		criteria.add(completeCase);
		// The left joins to attendance details are one-to-many, so a plan can come back once per
		// detail row. Distinct root entities fold those copies back to one plan each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> findByAttendanceId(List<Long> attendanceId) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.add(Restrictions.in("studentCourseAttendance.id",attendanceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public CourseCoveragePlan findByAttendanceId(Long attendanceId) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.add(Restrictions.eq("studentCourseAttendance.id", attendanceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Returns null when no live plan has this attendance. If more than one live plan shares
		// it, uniqueResult throws.
		return (CourseCoveragePlan) criteria.uniqueResult();
	}

	@Override
	public List<PendingAttendanceModel> findPendingAttendanceRecord(List<Long> courseIds,Long sectionId,Long componentId, Long programId,
																	Long batchId, Long periodId, Long facultyId,Long academyLocationId, Date startDate, Date endDate,
																	Boolean onlyPending, List<Long> courseVariantIds,Long academicTermId,Long intakeYearId,Long programCategoryId) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration","period" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "faculty",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "courseComponent",JoinType.LEFT_OUTER_JOIN);
		// This is an inner join, unlike the others. Plans whose period's batch has no intake year
		// are dropped even when intakeYearId is null, and the outer joins along course variant,
		// period and batch are made mandatory as well.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		// A plan matches when its course is one of courseIds or is a child of one of them. For
		// example, ids {7} match course 7 and any course whose parent is 7.
		if(courseIds != null && courseIds.size() > 0) {
		criteria.add(Restrictions.or(
				Property.forName("course.id").in(courseIds),
				Property.forName("course.parentCourse.id").in(courseIds)
				));
		}
		if(componentId != null) {
			criteria.add(Restrictions.eq("courseComponent.id",componentId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id",facultyId));
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		if(courseVariantIds != null && courseVariantIds.size() > 0) {
			criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
		} 
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id",intakeYearId));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id",programCategoryId));
		}
		// This filter is always applied, so only sessions in the program's current period are ever
		// reported.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram",true));
		// onlyPending is unboxed here, so a null value throws NullPointerException. Callers must
		// pass TRUE or FALSE.
		if(onlyPending) {
			criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		}
		criteria.add(Restrictions.eq("whetherDeleted",false));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id","parentCourseId");
		projections.put("course.courseName","courseName");
		projections.put("courseComponent.id", "componentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("courseVariant.courseVariantCode","courseVaraintName");
		projections.put("studentCourseAttendance.id","attendanceId");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo","endTime");
		projections.put("sessionDate", "date");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("id", "courseCoveragePlanId");
		projections.put("period.academicTerm.id", "academicTermId");
		criteria.addOrder(Order.asc("courseVariant.id"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PendingAttendanceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> getRoomWiseCalendar(Long roomId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		// Unlike the other filters, the room is always applied. A null roomId is passed straight
		// into the equality.
		criteria.add(Restrictions.eq("classRoom.id", roomId));
		if(startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return executeCriteria(criteria);
	}

	@Override
	public List<ResourceUtilizationModel> getResourceUtilizationRecord(List<Long> alIds, Long roomId,  List<Long> facultyIds, Date fromDate, Date toDate,
			String fromTime, String toTime, DataListCriteria dataListCriteria,Long calendarId) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(alIds != null && alIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id",alIds));}
		if(roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id",roomId));}
		if(facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("faculty.id",facultyIds));}
		if(fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate));}
		if(toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate));}
		// A blank or null time string adds no time limit. A session matches only when it starts at
		// or after fromTime and ends at or before toTime, so a slot that only overlaps the window
		// is excluded.
		if(fromTime != null && !fromTime.isEmpty()) {
			criteria.add(Restrictions.ge("slotFrom", DateUtil.parseTimeHHMMA(fromTime)));}
		if(toTime != null && !toTime.isEmpty()) {
			criteria.add(Restrictions.le("slotTo", DateUtil.parseTimeHHMMA(toTime)));}
		if(calendarId != null) {
			criteria.add(Restrictions.eq("courseVariant.calendar.id", calendarId));}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("classRoom.id", "roomId");
		projections.put("classRoom.name", "roomName");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("sessionDate", "date");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.code", "facultyCode");
		projections.put("faculty.printName", "facultyName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("courseVariant.id", "courseVarientId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the plan id gives one result row per plan.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ResourceUtilizationModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> findByCriteriaWithCourseType(Long courseId, Long sectionId, Date startDate,Date endDate) {
		Criteria criteria = getCriteria();
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();
	}

}
