package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSAADStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ProgramBatchStudent, the placement of an admission in a batch,
 * period and section, plus a related query over StudentCourseEnrollment.
 */
@Repository("programBatchStudentDAO")	
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Returns current, not-completed placements of active students. Every id argument is optional,
	 * and a null id means no restriction on that field.
	 */
	@Override
	public List<ProgramBatchStudent> findByStudentByAcademyLocationId(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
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
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Current placement only: not exited, the current period and section, and the period not
		// yet completed.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		// Active student: no inactive reason and an active admission. A null temporaryInActive
		// counts as active, just like false.
		Conjunction conjuction=Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		
		conjuction.add(disjunction);
		criteria.add(conjuction);
		return executeCriteria(criteria);
	}
	
	/**
	 * Builds the list from two independent queries: students in sections where the faculty is
	 * class teacher, then students enrolled in courses the faculty is assigned to. The results are
	 * appended without merging, so an admission that matches both appears twice.
	 */
	@Override
	public List<WSStudentDetails> findFacultyTeachingStudentDetails(String name, Long academyLocationId, Long facultyId) {
		List<WSStudentDetails> valueModels = new ArrayList<>();
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// Only a non-empty name filters. ilike with ANYWHERE is a case-insensitive substring
		// match, so "ann" matches "Joanna" and any code containing "ann".
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			List<Long> programIds  = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			// A null or empty result from the helper adds no program filter, so every program's
			// students stay in the result rather than none.
			if(programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIds));
			}
		}
		
		if(facultyId != null) {
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("student.code", "studentCode");
		projections.put("student.printName","studentName");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("admission.code","admissionCode");
		projections.put("admission.activeStatus","admissionActiveStatus");
		projections.put("student.status","status");
		ProjectionList proList = Projections.projectionList();
		// Grouping by admission id gives at most one row per admission within this first query.
		proList.add(Projections.groupProperty("admission.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentDetails.class);
		valueModels.addAll(executeCriteria(criteria));
		
		Criteria courseCriteria = getCriteria(StudentCourseEnrollment.class);
		courseCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		courseCriteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// Left join so that, when no facultyId is given, enrollments whose course has no assigned
		// faculty are still returned. When facultyId is given, the equality below drops those rows
		// anyway.
		courseCriteria.createAlias("param.programBatchCourseFacultys", "assignFaculty", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		courseCriteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		courseCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		courseCriteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		courseCriteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		
		if(academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
			if(courseIds != null && !courseIds.isEmpty()) {
				Disjunction courseDisjunction = Restrictions.disjunction();
				courseDisjunction.add(Restrictions.in("course.id", courseIds));
				// A course passes if it, or its parent course, is among the accessible courses for
				// the location.
				courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
				courseCriteria.add(courseDisjunction);
			}
		}
		
		if(facultyId != null) {
			courseCriteria.add(Restrictions.eq("assignFaculty.facultyId.id", facultyId));
		}
		
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
			courseCriteria.add(nameDisjunction);
		}
		
		Map<String, String> courseProjections = DAOUtil.getProjectionInstance();
		ProjectionList courseProList = Projections.projectionList();
		// Grouping by admission id gives at most one row per admission within this query, even
		// when several enrollments or faculty rows join to it.
		courseProList.add(Projections.groupProperty("admission.id"));
		courseProjections.put("admission.id", "id");
		courseProjections.put("student.code", "studentCode");
		courseProjections.put("student.printName","studentName");
		courseProjections.put("person.id", "personId");
		courseProjections.put("student.id", "studentId");
		courseProjections.put("admission.code","admissionCode");
		courseProjections.put("admission.activeStatus","admissionActiveStatus");
		courseProjections.put("student.status","status");
		
		DAOUtil.transformResultListToBeanClass(courseCriteria, courseProjections, courseProList, WSStudentDetails.class);
		valueModels.addAll(executeCriteria(courseCriteria));
		return valueModels;
	}
	
	/**
	 * Same activity and current-placement filters as findByStudentByAcademyLocationId, but the
	 * joins are outer, so missing section or program data does not drop a row. The location is
	 * matched on the admission.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramByAdmissionAndAlId(Long studentId,Long academyLocationId,Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		// No join type given, so this is an inner join. Rows without a period configuration are
		// excluded even though the other joins are outer.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
		Conjunction conjuction=Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		
		
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(studentId != null ) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if(admissionId != null ) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Joins can repeat the root row. This transformer removes the duplicates after loading.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Unlike findProgramByAdmissionAndAlId, applies no activity, exit or current-period filters,
	 * so past placements are included. The location is matched on the program, not the admission.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramByAdmissionAndAlIds(Long studentId,Long academyLocationId,Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		// Default inner join, so rows without a period configuration are excluded.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		// Highest id first.
		criteria.addOrder(Order.desc("id"));
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(studentId != null ) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if(admissionId != null ) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	

	/**
	 * Returns flattened student rows for export. Every filter is optional, and a null or empty
	 * value leaves that field unfiltered.
	 */
	@Override
	public List<WSAADStudentDetails> getAADStudentDetails(String companyName, Boolean studentIDStatus,
			String enrollmentStatus, String academicTerm, Date lastUpdateDateFrom, Date lastUpdateDateTo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.INNER_JOIN);
		// The extra join condition keeps only journey rows belonging to this same admission, so
		// rows from other students on the same period do not multiply the result.
		criteria.createAlias("period.studentJourney", "studentJourney", JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("studentJourney.admission.id", "admission.id"));
		criteria.createAlias("studentJourney.academyLocationCampus", "academylocationcampus", JoinType.INNER_JOIN);
		criteria.createAlias("academylocationcampus.campus", "campus", JoinType.INNER_JOIN);
		
		if(companyName != null && !companyName.isEmpty()) {
			criteria.add(Restrictions.eq("academy.academyName", companyName));
		}
		if(studentIDStatus != null) {
			// Compared against the Boolean as passed, so only true or false narrows the result.
			criteria.add(Restrictions.eq("student.status", studentIDStatus));
		}
		if(academicTerm != null && !academicTerm.isEmpty()) {
			criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
		}
		
		// between is inclusive at both ends. With only one bound, the range is open on the other
		// side, and with neither, no date filter is applied.
		if (lastUpdateDateFrom != null && lastUpdateDateTo != null) {
			criteria.add(Restrictions.between("admission.admissionDate", lastUpdateDateFrom, lastUpdateDateTo));
		} else if (lastUpdateDateFrom != null) {
			criteria.add(Restrictions.ge("admission.admissionDate", lastUpdateDateFrom));
		} else if (lastUpdateDateTo != null) {
			criteria.add(Restrictions.le("admission.admissionDate", lastUpdateDateTo));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academy.academyName", "companyName");
		projections.put("admission.activeStatus", "admissionIDStatus");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.emailId", "studentEmail");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("campus.value", "campus");
		projections.put("person.externalSysRefOne", "inStudentIdGIHE");
		projections.put("person.externalSysRefTwo", "inStudentIDLRCM");
		projections.put("person.externalSysRefThree", "inStudentIDLRM");
		projections.put("person.firstNameOtherLanguage", "nickName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("program.programName", "program");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "programBatchPeriod");
		projections.put("student.code", "studentId");
		projections.put("admission.inactiveReasonCode", "admissionInactiveReason");
		projections.put("person.nationalID", "nationalId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrintLanguageThree", "programIdentifier");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		// Grouped by admission and period together, so an admission spread over several periods
		// yields one row per period.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAADStudentDetails.class);
		return executeCriteria(criteria);

	}

}
