package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This class is implementation of {@link StudentCourseEnrollmentDAO}.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

	/**
	 * It finds enrolled admission Id based on module enrollment.
	 * 
	 * @param admissionIds is the values of parameter {@link List<Long>}. It must not null.
	 * @param status is the values of parameter {@link Boolean}.
	 * @return it returns the value of type {@link Long}
	 */
	@Override
	public Long findAdmissionIdBasedOnModuleEnrollment(List<Long> admissionIds, Boolean status) {
		// admissionIds must be non-null, since it goes straight into an IN restriction.
		Criteria crit = getCriteria(StudentCourseEnrollment.class);
		// These are left joins, so that when status is not TRUE, enrollments without a period or
		// academic term still count.
		crit.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		crit.add(Restrictions.in("admission.id", admissionIds));
		// A null status is treated like false, and no current-section or current-term filter is
		// added.
		if(Boolean.TRUE.equals(status)) {
			crit.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			crit.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
		}
		// The newest admission comes first, so the single row kept by setMaxResults(1) is the most
		// recently admitted id among the matches.
		crit.addOrder(org.hibernate.criterion.Order.desc("admission.admissionDate"));
		crit.setProjection(Projections.property("admission.id"));
		crit.setMaxResults(1);
		// The result is null when nothing matches. It is cast to Number rather than Long so that
		// any numeric id type the projection returns converts cleanly.
		Number id = (Number) crit.uniqueResult();
		return id != null ? id.longValue() : null;
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateExamCenter(Long examCenterId, Long admissionId, Long courseVarientId, Long sectionId,
			Long ProgramBatchPeriodConfigId) {
		// This is native SQL, so the names are table columns, not entity properties. The bulk
		// update bypasses the session, and StudentCourseEnrollment instances already loaded there
		// keep their old examCenterId.
		String shql = " UPDATE student_course_enrollment SET examCenterId=:examCenterId WHERE admissionId=:admissionId  and courseVarientId=:courseVarientId and sectionId=:sectionId and programBatchPeriodConfigId=:programBatchPeriodConfigId ";
		Query sQuery = getCrntSession().createSQLQuery(shql);
		sQuery.setParameter("examCenterId", examCenterId);
		sQuery.setParameter("admissionId", admissionId);
		sQuery.setParameter("courseVarientId", courseVarientId);
		sQuery.setParameter("sectionId", sectionId);
		sQuery.setParameter("programBatchPeriodConfigId", ProgramBatchPeriodConfigId);
		sQuery.executeUpdate();

	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(List<Long> academyLocationIdlist,
			Long programId, Long batchId, Long periodId, String responseStatus, String response, String admissionStatus,
			Date startDate, Date finishDate, Long intakeYearId, Long admissionId) {
		Criteria crit = getCriteria(StudentCourseEnrollment.class);
		// All joins here are inner, except the DTEF join, so enrollments missing any of these
		// links are left out of the grid.
		crit.createAlias("admission", "admission",JoinType.INNER_JOIN);
		crit.createAlias("admission.student", "user",JoinType.INNER_JOIN);
		crit.createAlias("programBatchPeriodConfiguration", "period",JoinType.INNER_JOIN);
		crit.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		crit.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		crit.createAlias("batch.intakeYear", "intakeYear",JoinType.INNER_JOIN);
		crit.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		crit.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
		crit.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfigurationPBS",JoinType.INNER_JOIN);
		crit.createAlias("programBatchStudents.programBatchSeatConfiguration", "seat",JoinType.INNER_JOIN);
		crit.createAlias("seat.seatType", "seatType",JoinType.INNER_JOIN);
		crit.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		crit.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		// The extra ON conditions pin the DTEF row to the same student, period and admission.
		// Because it is a left join, students with no DTEF record still appear, with null response
		// fields. The response, status and date filters below drop those rows whenever they are
		// supplied.
		crit.createAlias("programBatchStudents.dtefCourseEnrollment", "dtefCourseEnrollment",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.id", "dtefCourseEnrollment.programBatchStudent.id"),
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "dtefCourseEnrollment.period.id"),
						Restrictions.eqProperty("programBatchStudents.admission.id", "dtefCourseEnrollment.admission.id")));
		// This ties the programBatchStudents row to the enrollment's own period. Without it, each
		// enrollment would repeat once for every period the admission has.
		crit.add(Restrictions.eqProperty("programBatchPeriodConfigurationPBS.id", "period.id"));
		if (academyLocationIdlist != null && !academyLocationIdlist.isEmpty()) {
			crit.add(Restrictions.in("academyLocation.id", academyLocationIdlist));
		}
		if (programId != null)
			crit.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			crit.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			crit.add(Restrictions.eq("period.id", periodId));
		if (!StringUtils.isEmpty(admissionStatus)) {
			// Any non-empty status other than the ACTIVE code value, compared case-insensitively,
			// selects inactive admissions.
			if (admissionStatus.equalsIgnoreCase(AdmissionStatusEnum.ACTIVE.getCodeValue())) {
				crit.add(Restrictions.eq("admission.activeStatus", true));
			} else {
				crit.add(Restrictions.eq("admission.activeStatus", false));

			}
		}
		if(!StringUtils.isEmpty(response)) {
			crit.add(Restrictions.eq("dtefCourseEnrollment.response", response));
		}
		if(!StringUtils.isEmpty(responseStatus)) {
			crit.add(Restrictions.eq("dtefCourseEnrollment.responseStatus", responseStatus));
		}
		// When both dates are given the range is inclusive at both ends. When only one is given,
		// the range is open on the other side.
		if(startDate!=null && finishDate!=null) {
			crit.add(Restrictions.between("dtefCourseEnrollment.responseDate", startDate, finishDate));
		}else if(finishDate!=null) {
		crit.add(Restrictions.le("dtefCourseEnrollment.responseDate", finishDate));
		}else if(startDate!=null){
		 crit.add(Restrictions.ge("dtefCourseEnrollment.responseDate", startDate));
		} 
		if(intakeYearId!=null)
			crit.add(Restrictions.eq("intakeYear.id", intakeYearId));
		if(admissionId!=null)
			crit.add(Restrictions.eq("admission.id", admissionId));
		// Only enrollments under this exact seat type name are returned.
		crit.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		crit.add(Restrictions.isNotNull("programBatchStudents.section.id"));
		crit.add(Restrictions.isNull("exitDate"));
		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		pMap.put("user.code", "studentCode");
		pMap.put("user.printName", "studentName");
		pMap.put("academyLocation.academyName", "academyName");
		pMap.put("academyLocation.locationName", "locationName");
		pMap.put("program.programNameToBePrint", "programName");
		pMap.put("batch.batchName", "batchName");
		pMap.put("period.programPeriodName", "periodName");
		pMap.put("seatType.seatName", "seatType");
		pMap.put("programBatchStudents.id", "pbsId");
		// The enrollment's own id is projected as sceId. It is also the grouping key below.
		pMap.put("id", "sceId");
		pMap.put("course.courseName", "courseName");
		pMap.put("course.courseCode", "courseCode");
		pMap.put("admission.id", "admissionId");
		pMap.put("period.id", "periodId");
		pMap.put("dtefCourseEnrollment.response", "response");
		pMap.put("dtefCourseEnrollment.responseStatus", "responseStatus");
		pMap.put("dtefCourseEnrollment.responseDate", "responseDate");
		ProjectionList groupProperty = Projections.projectionList();
		// This groups by enrollment id, so the one-to-many joins above collapse to one row per
		// enrollment.
		groupProperty.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(crit, pMap, DTEFModuleRegistrationModel.class, groupProperty);
		return executeCriteria(crit);

	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSBlackBoardCourseStudentMappingModel> getStudentEnrolledInCourseVariantBB() {
		// This calls a stored procedure, quoted with MySQL backticks. addEntity maps each returned
		// row onto WSBlackBoardCourseStudentMappingModel, so the procedure's columns must match
		// that entity's mapping.
		String shql = "CALL `fatchCourseStMappingbb`;";
		Query squery = getCrntSession().createSQLQuery(shql).addEntity(WSBlackBoardCourseStudentMappingModel.class);
		return squery.list();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PeriodBasicModel> findEnrolledCoursesByPeriod(String courseName, List<Long> periodID, List<Long> courseID,
			List<Long> courseVarientId, List<Long> acdlocationId, Long acdTermId) {
		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		crt.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		crt.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		crt.createAlias("admission", "admission",JoinType.INNER_JOIN);
		
		
		// A null name skips the filter. An empty string, with MatchMode.ANYWHERE, becomes like
		// '%%' and matches every course with a non-null name or code.
		if (courseName != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE));
			crt.add(disjunction);
		}
		if (courseID != null && !courseID.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseID));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		// The same three rules appear in every listing method here: the current section only, no
		// exit date, and an active admission.
		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// This groups by course id, so each course appears once however many students are enrolled
		// in it.
		proList.add(Projections.groupProperty("course.id"));
		pMap.put("course.id", "courseId");
		pMap.put("course.courseCode", "courseCode");
		pMap.put("course.courseName", "coursePrintName");

		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PeriodBasicModel.class);

		return executeCriteria(crt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PeriodBasicModel> findEnrolledStudentsByPeriodAndCourses(String studentName, String studentIdInputValue,
			List<Long> periodList, List<Long> courseId, List<Long> courseVarientId, List<Long> acdLocationId,
			Long acdTermId) {
		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		crt.createAlias("programBatchPeriodConfiguration", "period",JoinType.INNER_JOIN);
		crt.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		// This is a left join, so variants with no academy location still appear unless a location
		// filter is given.
		crt.createAlias("courseVariant.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("period.academicTerm", "academicTerm",JoinType.INNER_JOIN);
		crt.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		crt.createAlias("admission", "admission",JoinType.INNER_JOIN);
		crt.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		crt.createAlias("student.person", "person",JoinType.INNER_JOIN);
		// A null or empty name skips the filter. The name is matched against either the print name
		// or the student code.
		if (studentName != null && !studentName.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", studentName, MatchMode.ANYWHERE));
			crt.add(disjunction);
		}
		if (acdLocationId != null && !acdLocationId.isEmpty()) {
			crt.add(Restrictions.in("academyLocation.id", acdLocationId));
		}
		if (acdTermId != null) {
			crt.add(Restrictions.eq("academicTerm.id", acdTermId));
		}
		// Only null skips this filter. An empty string still adds like '%%', which drops students
		// whose externalSysRefOne is null.
		if (studentIdInputValue != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("person.externalSysRefOne", studentIdInputValue, MatchMode.ANYWHERE));
			crt.add(disjunction);
		}
		if (periodList != null && !periodList.isEmpty()) {
			crt.add(Restrictions.in("period.id", periodList));
		}
		if (courseId != null && !courseId.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseId));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		// No grouping property is added, so there is one row per matching enrollment. A student
		// enrolled in several selected courses appears once per enrollment.
		ProjectionList proList = Projections.projectionList();
		pMap.put("student.code", "studentId");
		pMap.put("student.printName", "studentName");
		pMap.put("student.id", "userId");
		pMap.put("person.externalSysRefOne", "suNumber");

		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PeriodBasicModel.class);
		return executeCriteria(crt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(List<Long> alIds, Long acdTermId,
			Long programId, List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientId, DataListCriteria dataListCriteria, List<Long> batchId, List<Long> periodId) {

		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		// Default createAlias is an inner join. Enrollments whose course has no requisite, or
		// whose requisite has no criteria row, are therefore excluded.
		crt.createAlias("programBatchPeriodConfiguration", "period");
		crt.createAlias("period.batch", "batch");
		crt.createAlias("batch.program", "program");
		crt.createAlias("program.academyLocation", "academyLocation");
		crt.createAlias("courseVariant", "courseVariant");
		crt.createAlias("period.academicTerm", "academicTerm");
		crt.createAlias("courseVariant.course", "course");
		crt.createAlias("course.courseRequisites", "courseRequisites");
		crt.createAlias("courseRequisites.courseRequisiteCriterias", "courseRequisiteCriterias");
		crt.createAlias("admission", "admission");
		crt.createAlias("admission.student", "student");
		crt.createAlias("student.person", "person");
		if (alIds != null && !alIds.isEmpty()) {
			crt.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (acdTermId != null) {
			// The nested path resolves to the term's foreign key on the period, so the
			// academicTerm alias is not needed for this filter.
			crt.add(Restrictions.eq("period.academicTerm.id", acdTermId));
		}
		// filter by SU number only when at least one non-blank value is given
		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			// The whole list is passed as given, including any blank or null entries alongside the
			// non-blank ones.
			crt.add(Restrictions.in("person.externalSysRefOne", suNumber));
		}
		if (programId != null) {
			crt.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null && !batchId.isEmpty()) {
			crt.add(Restrictions.in("batch.id", batchId));
		}
		if (periodId != null && !periodId.isEmpty()) {
			crt.add(Restrictions.in("period.id", periodId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			crt.add(Restrictions.in("student.id", studentIds));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		if (dataListCriteria != null) {
			// Criteria builds its SQL at execution time, so restrictions added after the
			// pagination settings still apply to the paged result.
			DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
		}

		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));
		// Together with the ne("") check below, this keeps only requisites whose additional
		// criteria hold a non-empty value. The UI variant selects the opposite set (null or
		// empty), so the two reports split the requisites between them.
		crt.add(Restrictions.isNotNull("courseRequisiteCriterias.additionalCriteriaPreReq"));
		// This must equal the stored courseRelation value exactly.
		crt.add(Restrictions.eq("courseRequisites.courseRelation", "PRE_REQUISITE"));
		crt.add(Restrictions.ne("courseRequisiteCriterias.additionalCriteriaPreReq", ""));

		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		pMap.put("academyLocation.displayName", "academyLocationName");
		pMap.put("program.programCode", "programCode");
		pMap.put("program.programName", "programName");
		pMap.put("batch.id", "batchId");
		pMap.put("course.id", "courseId");
		pMap.put("batch.batchName", "batchName");
		pMap.put("period.programPeriodName", "periodName");
		pMap.put("student.code", "studentId");
		pMap.put("student.printName", "studentName");
		pMap.put("person.externalSysRefOne", "suNumber");
		pMap.put("student.id", "userId");
		pMap.put("admission.id", "admissionId");
		// The raw criteria value is returned unparsed, under the name preRequisiteJson.
		pMap.put("courseRequisiteCriterias.additionalCriteriaPreReq", "preRequisiteJson");

		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PreRequistieNotMetModel.class);
		return executeCriteria(crt);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudentForUI(List<Long> alIds, Long acdTermId,
			Long programId, List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientId, DataListCriteria dataListCriteria, List<Long> batchId, List<Long> periodId) {

		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		crt.createAlias("programBatchPeriodConfiguration", "period");
		crt.createAlias("period.batch", "batch");
		crt.createAlias("batch.program", "program");
		crt.createAlias("program.academyLocation", "academyLocation");
		crt.createAlias("courseVariant", "courseVariant");
		crt.createAlias("period.academicTerm", "academicTerm");
		crt.createAlias("courseVariant.course", "course");
		crt.createAlias("course.courseRequisites", "courseRequisites");
		crt.createAlias("courseRequisites.courseRequisiteCriterias", "courseRequisiteCriterias");
		crt.createAlias("admission", "admission");
		crt.createAlias("admission.student", "student");
		crt.createAlias("student.person", "person");
		if (alIds != null && !alIds.isEmpty()) {
			crt.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (acdTermId != null) {
			crt.add(Restrictions.eq("period.academicTerm.id", acdTermId));
		}
		// filter by SU number only when at least one non-blank value is given
		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			crt.add(Restrictions.in("person.externalSysRefOne", suNumber));
		}
		if (programId != null) {
			crt.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null && !batchId.isEmpty()) {
			crt.add(Restrictions.in("batch.id", batchId));
		}
		if (periodId != null && !periodId.isEmpty()) {
			crt.add(Restrictions.in("period.id", periodId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			crt.add(Restrictions.in("student.id", studentIds));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
		}

		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));
		crt.add(Restrictions.eq("courseRequisites.courseRelation", "PRE_REQUISITE"));
		// This is the complement of the non-report method's filter. It keeps only requisites with
		// no additional criteria, where null and empty string count alike.
		Disjunction orRes = Restrictions.disjunction();
		// An empty string is tested separately because SQL null and '' are distinct values.
		orRes.add(Restrictions.isNull("courseRequisiteCriterias.additionalCriteriaPreReq"));
		orRes.add(Restrictions.eq("courseRequisiteCriterias.additionalCriteriaPreReq", ""));
		crt.add(orRes);
		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		pMap.put("academyLocation.displayName", "academyLocationName");
		pMap.put("course.id", "courseId");
		pMap.put("course.courseCode", "courseCodetoDeenroll");
		// The requisite id is projected, so one enrollment yields one row per matching requisite
		// criterion.
		pMap.put("courseRequisites.id", "courseRequisiteId");
		pMap.put("program.programCode", "programCode");
		pMap.put("program.programName", "programName");
		pMap.put("batch.id", "batchId");
		pMap.put("batch.batchName", "batchName");
		pMap.put("period.programPeriodName", "periodName");
		pMap.put("student.code", "studentId");
		pMap.put("student.printName", "studentName");
		pMap.put("person.externalSysRefOne", "suNumber");
		pMap.put("student.id", "userId");
		pMap.put("admission.id", "admissionId");
		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PreRequistieNotMetModel.class);
		return executeCriteria(crt);
	}
}
