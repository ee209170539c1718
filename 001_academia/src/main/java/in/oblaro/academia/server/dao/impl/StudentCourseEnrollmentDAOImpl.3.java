package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings({ "unchecked", "rawtypes" })
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>implements StudentCourseEnrollmentDAO {

	@Override
	public Float findMinNoOfCreditsToBeEarnedForProgram(Long batchId, Long periodId, Long admissionId)
	{
		Criteria batchCriteria = getCriteria(Batch.class);
		batchCriteria.add(Restrictions.eq("id", batchId));

		ProjectionList batchCriteriaProjectionList = Projections.projectionList();
		batchCriteriaProjectionList.add(Projections.sum("minProgramCredits"));

		batchCriteria.setProjection(batchCriteriaProjectionList);
		Double minProgramCredits = (Double) batchCriteria.uniqueResult();

		DetachedCriteria periodSubQueryForSeq = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
		periodSubQueryForSeq.add(Restrictions.eq("id", periodId));
		
		ProjectionList periodSubQueryForSeqProjectionList = Projections.projectionList();
		periodSubQueryForSeqProjectionList.add(Projections.property("programPeriodSeq"));
		periodSubQueryForSeq.setProjection(periodSubQueryForSeqProjectionList);
		
		DetachedCriteria periodSubQueryForId = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
		periodSubQueryForId.add(Restrictions.eq("batch.id", batchId));
		// Takes every period of the batch whose sequence is at most that of the given period, so
		// earlier periods count along with the current one.
		periodSubQueryForId.add(Property.forName("programPeriodSeq").le(periodSubQueryForSeq));
	
		ProjectionList periodSubQueryForIdProjectionList = Projections.projectionList();
		periodSubQueryForIdProjectionList.add(Projections.property("id"));
		periodSubQueryForId.setProjection(periodSubQueryForIdProjectionList);
		
		Criteria programBatchCourseDetailCriteria = getCriteria(StudentCourseEnrollment.class);
		programBatchCourseDetailCriteria.createAlias("courseVariant", "courseVariant");
		programBatchCourseDetailCriteria.createAlias("courseVariant.course", "course");
		
		programBatchCourseDetailCriteria.add(Restrictions.eq("admission.id", admissionId));
		programBatchCourseDetailCriteria.add(Restrictions.eq("whetherCompleted", true));
		programBatchCourseDetailCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodSubQueryForId));
							
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("course.courseCredits"));
		programBatchCourseDetailCriteria.setProjection(projectionList);
		Double creditsEarnedTillNow = (Double) programBatchCourseDetailCriteria.uniqueResult();
		// If the batch has no minimum, or the student has no completed course in range, 0 is
		// returned instead of the full minimum. Callers cannot tell "nothing left" apart from
		// "nothing earned".
		if(creditsEarnedTillNow != null && minProgramCredits != null) {
			// Remaining credits are the batch minimum minus the credits of completed courses up to
			// this period, e.g. 120 - 45 = 75. The result goes negative when earned credits exceed
			// the minimum.
			return minProgramCredits.floatValue() - creditsEarnedTillNow.floatValue();
		}
		return 0f;
	}

	@Override
	public Integer deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseId) {
		DetachedCriteria subQuery = DetachedCriteria.forClass(CourseVariant.class);
		subQuery.add(Restrictions.eq("course.id", courseId));

		ProjectionList subQueryProjectionList = Projections.projectionList();
		subQueryProjectionList.add(Projections.property("id"));
		subQuery.setProjection(subQueryProjectionList);

		Criteria criteria2 = getCriteria(StudentCourseEnrollment.class);
		criteria2.add(Restrictions.eq("admission.id", admissionId));
		criteria2.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria2.add(Property.forName("courseVariant.id").in(subQuery));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"));
		criteria2.setProjection(projectionList);

		// IDs are collected first so that the number of deleted enrollments can be returned. Any
		// variant of the course in that period matches, and 0 is returned when none does.
		List<Long> idList = criteria2.list();
		deleteAll(idList);
		return idList.size();
	}

	@Override
	public List<Map> findAllCoursesExemptedByStudent(Long periodId, Long admissionId, Boolean whetherOptional) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("whetherOptional", whetherOptional));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("whetherCourseExempted", "whetherCourseExempted");

		DAOUtil.createProjection(criteria, projections);
		
		return criteria.list();
	}

	@Override
	public Map getVariantDetails(Long variantId, Long periodId) {
		Map returnMap = new HashMap();
		Criteria subQuery = getCriteria(ProgramBatchCourseParam.class);
		subQuery.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		subQuery.add(Restrictions.eq("courseVariant.id", variantId));
		// Without a periodId, the params of every period are searched.
		if(periodId != null) {
			subQuery.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		Map<String, String> projectionList = new HashMap<String, String>();
		projectionList.put("id", "id");
		projectionList.put("section.minCapacity", "sectionMinCapacity");
		projectionList.put("section.maxCapacity", "sectionMaxCapacity");
		DAOUtil.createProjection(subQuery, projectionList);
		List<Map> subQueryList = subQuery.list();
		List<Long> paramId = new ArrayList<Long>();
		
		// Only the first matching param row is used. With no order and no periodId it can be any
		// of them. The section join is outer, so a param row without a section still counts and
		// gives null capacities.
		if(subQueryList != null && subQueryList.size() != 0) {
			returnMap.put("minCapacity", subQueryList.get(0).get("sectionMinCapacity"));
			returnMap.put("maxCapacity", subQueryList.get(0).get("sectionMaxCapacity"));
			paramId.add((Long)subQueryList.get(0).get("id"));
		}
		
		// facultyList is null when no param row matched, and an empty list when the param has no
		// faculty rows.
		if(paramId.size() != 0) {
			Criteria query = getCriteria(ProgramBatchCourseFaculty.class);
			query.createAlias("facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);
			query.add(Property.forName("programBatchCourseParam.id").in(paramId));
			
			Map<String, String> facultyMap = new HashMap<String, String>();
			facultyMap.put("faculty.printName", "facultyPrintName");
			facultyMap.put("alternateFaculty.printName", "alternateFacultyPrintName");
			
			DAOUtil.createProjection(query, facultyMap);
			List<Map> facultyMapList = query.list();
			List<String> facultyList = new ArrayList<String>();
			for(Map map : facultyMapList) {
				// The primary faculty name is added even when it is null. The alternate name is
				// added only when present.
				facultyList.add((String)map.get("facultyPrintName"));
				if(map.get("alternateFacultyPrintName") != null) {
					facultyList.add((String)map.get("alternateFacultyPrintName"));
				}
			}
			returnMap.put("facultyList", facultyList);
		}
		else {
			returnMap.put("facultyList", null);
		}
		
		Criteria criteria2 = getCriteria(CourseVariant.class);
		// Course and calendar are inner joins, so a variant without a calendar adds none of the
		// detail keys below.
		criteria2.createAlias("course", "course");
		criteria2.createAlias("calendar", "calendar");
		criteria2.add(Restrictions.eq("id", variantId));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("courseVariantShortDescription", "variantShortDescription");
		projections.put("calendar.name", "calendarName");
		projections.put("course.courseEntryCriteriaQuery", "entryCriteria");
		projections.put("course.courseExitCriteriaQuery", "exitCriteria");
		projections.put("course.courseCredits", "credits");
		projections.put("course.courseDeficits", "deficits");
		projections.put("course.courseCutOff", "minMarks");
		projections.put("course.courseMaxMark", "maxMarks");
		DAOUtil.createProjection(criteria2, projections);
		List<Map> mapList = criteria2.list();
		
		if(mapList != null && mapList.size() != 0) {
			Map map = mapList.get(0);
			returnMap.put("variantShortDescription", map.get("variantShortDescription"));
			returnMap.put("calendarName", map.get("calendarName"));
			returnMap.put("entryCriteria", map.get("entryCriteria"));
			returnMap.put("exitCriteria", map.get("exitCriteria"));
			returnMap.put("credits", map.get("credits"));
			returnMap.put("deficits", map.get("deficits"));
			returnMap.put("minMarks", map.get("minMarks"));
			returnMap.put("maxMarks", map.get("maxMarks"));
		}
		return returnMap;
	}



	@Override
	public Map<String, Object> getPastPeriodRecord(List<Long> periodIdList, List<Long> variantIdList) {

		Map<String, Object> returnMap = new HashMap<String, Object>();
		

		// Each figure takes a fresh criteria from createCriteria, because setProjection replaces
		// the projection on the criteria it is called on.
		Criteria criteriaForStudentEnrolled = createCriteria(periodIdList, variantIdList);
		Integer totalRecordForStudentEnrolled = (((Number) criteriaForStudentEnrolled.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		returnMap.put("noOfStudentEnrolled", totalRecordForStudentEnrolled);


		// Passed and failed are each counted from their own flag, so together they need not equal
		// the enrolled count.
		Criteria criteriaForStudentPassed = createCriteria(periodIdList, variantIdList);
		criteriaForStudentPassed.add(Restrictions.eq("whetherPassed", true));
		Integer totalRecordForStudentPassed = (((Number) criteriaForStudentPassed.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		returnMap.put("noOfStudentPassed", totalRecordForStudentPassed);

		Criteria criteriaForStudentFailed = createCriteria(periodIdList, variantIdList);
		criteriaForStudentFailed.add(Restrictions.eq("whetherFailed", true));
		Integer totalRecordForStudentFailed = (((Number) criteriaForStudentFailed.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		returnMap.put("noOfStudentFailed", totalRecordForStudentFailed);


		Criteria criteriaForMaxMarks = createCriteria(periodIdList, variantIdList);
		Object maxMarksObject= ((Object) criteriaForMaxMarks.setProjection(Projections.max("marksObtained")).uniqueResult());
		// With no matching rows the max is null and 0 is stored, which looks the same as a real
		// top mark of 0. intValue drops any fraction, e.g. 87.5 becomes 87.
		Integer maxMarksObtained  = 0;
		if(maxMarksObject!=null) {
			maxMarksObtained  = (((Number)maxMarksObject).intValue());
		}
		
		returnMap.put("maxMarksObtained", maxMarksObtained);



		Criteria criteriaForMinMarks = createCriteria(periodIdList, variantIdList);
		Object minMarksObject = ((Object) criteriaForMinMarks.setProjection(Projections.min("marksObtained")).uniqueResult());
		Integer minMarksObtained = 0;
		if(minMarksObject!=null) {
			minMarksObtained = (((Number)minMarksObject).intValue());
		}
		returnMap.put("minMarksObtained", minMarksObtained);

		return returnMap;
	}

	@Override
	public List<Map> findAllCourseVariantsCorrespondingToAdmissionIdAndPeriodId(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch",JoinType.LEFT_OUTER_JOIN);
		// These restrictions on both ids mean the outer joins keep no rows that lack an admission
		// or a period.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("pgmBatch.id", periodId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("whetherFailed", "whetherFailed");
		
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	// Exempted enrollments are left out of every count and out of the mark range.
	private Criteria createCriteria(List<Long> periodIdList, List<Long> variantIdList) {
		Criteria criteria = getCriteria();
		criteria.add(Property.forName("courseVariant.id").in(variantIdList));
		criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodIdList));
		criteria.add(Restrictions.eq("whetherCourseExempted",false));
		return criteria;
	}

	
	@Override
	public List<StudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails(Long distributionListId, List<Long> admissionIds,String admissionId, String studentName){
		// An empty list cannot be bound to the NOT IN parameter, so one element is added. This
		// changes the caller's list, so it must be mutable.
		if(admissionIds.size() == 0) {
			admissionIds.add( 0L);
		}
		// Grouping by admission gives one row per admission, even when it has several enrollments
		// in variants of the distribution list. Each row holds the five selected columns.
		String queryString = 
				"SELECT adm.id,adm.code,std.id,std.firstName,std.lastName "
				+ "FROM StudentCourseEnrollment sce "
				+ "INNER JOIN sce.admission adm "
				+ "INNER JOIN adm.student std "
				+ "INNER JOIN sce.courseVariant cv "
				+ "INNER JOIN cv.course c "
				+"WHERE cv.id IN (SELECT cvv.id FROM CourseDistributionList cdl"
				+" INNER JOIN cdl.courseVariant cvv WHERE cdl.distributionList.id = :distributionListId)"
				+" AND adm.id not in (:admId)"
				+" AND adm.code LIKE CONCAT('%', :admissionId ,'%')"
				+" AND concat(std.firstName,' ',std.lastName) LIKE CONCAT('%', :studentName ,'%')"
				+" GROUP BY sce.admission.id ";
				
		Query query = getQueryObject(queryString);
		query.setParameter("distributionListId", distributionListId);
		query.setParameterList("admId", admissionIds);
		query.setParameter("admissionId", admissionId);
		query.setParameter("studentName", studentName);
		query.list();
		return query.list();
	}
	@Override
	public List<Map> findAllStudentListByCourseVariantId(Long courseVariantId){
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// Lists only current-section enrollments that have not been exited.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionNo");
		projections.put("admission.code", "admissionCode");
		projections.put("enrollmentDate", "enrollmentDate");
		projections.put("exitDate", "exitDate");
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		// A null temporaryInActive flag counts as active, the same as false.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}
	
	@Override
	public void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long variantId) {
		// The argument order here is admission, variant, period, unlike this method's own order.
		// Nothing is deleted when no enrollment matches.
		StudentCourseEnrollment studentCourseEnrollment = findByAdmissionVariantPeriodId(admissionId, variantId, periodId,null);
		if(studentCourseEnrollment != null) {
			delete(studentCourseEnrollment);
		}
	}
	
	@Override
	public List<Map> findAllStudentByCourseIdAndName(Long courseId, String studentName, Long academyLocationId, Long facultyId, Long programId, Long batchId, Long periodId){
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Each filter applies only when its argument is non-null. With all of them null, every
		// enrollment is returned.
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(studentName != null) {
			// Case-insensitive match anywhere in the print name.
			criteria.add(Restrictions.ilike("student.printName", studentName,MatchMode.ANYWHERE));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));	
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.firstName", "firstName");
		projections.put("admission.id", "admissionNo");
		projections.put("admission.code", "admissionCode");
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections,projList);
		return criteria.list();
	}
	
	@Override
	public List<Map> getStudentList(Long sectionId, Date attendanceDate) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("section.id", sectionId));
		// Lists only students enrolled on or before the attendance date.
		criteria.add(Restrictions.le("enrollmentDate", attendanceDate));
	
		criteria.addOrder(Order.asc("student.studentCode"));
		
		ProjectionList projectionList = Projections.projectionList();
		// The distinct applies to the whole select, so two rows for one admission stay when their
		// other columns differ.
		projectionList.add(Projections.distinct(Projections.property("admission.id")), "admissionId");
		
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("student.studentCode", "studentCode");
		projections.put("student.fullName", "studentName");
		
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return criteria.list();
	}



	@Override
	public List<Map> getStudentsEnrolledInVariant(Long courseId, Long componentId, Long sectionId,Date date, MarkAttendanceSortBy markAttendanceSortBy, Long courseVariantId) {
		Criteria criteria = getCriteria();
		
		// A given variant id overrides courseId and componentId. Otherwise variants come from
		// course params. With a component, these are the variants of child courses of courseId
		// that have that component. Without one, they are the variants of courseId itself.
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}else {
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
			if(componentId != null) {
				subQuery.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN); // component
				subQuery.add(Restrictions.eq("course.component.id", componentId));
				subQuery.add(Restrictions.eq("course.parentCourse.id", courseId));
			}else {
				subQuery.add(Restrictions.eq("course.id", courseId));
			}
			
			subQuery.setProjection(Projections.property("courseVariant"));
			criteria.add(Property.forName("courseVariant.id").in(subQuery));
		}
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));	
		}
		if(date != null) {
			criteria.add(Restrictions.le("enrollmentDate", date));	
		}
		// Lists only enrollments in the current section that have not been exited, for an active
		// admission and a student with no inactive reason.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
	
		// Sorting falls back to print name when no sort option, or another one, is given.
		if(markAttendanceSortBy != null && markAttendanceSortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {
			criteria.addOrder(Order.asc("admission.code"));
		}else if(markAttendanceSortBy != null && markAttendanceSortBy.equals(MarkAttendanceSortBy.STUDENT_CODE)) {
			criteria.addOrder(Order.asc("student.code"));
		}else {
			criteria.addOrder(Order.asc("student.printName"));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		// The distinct applies to the whole select, so rows collapse only when every projected
		// column matches.
		projectionList.add(Projections.distinct(Projections.property("admission.id")), "admissionId");
		
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("student.id", "studentId");
		
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return criteria.list();
	}

	
	
}
