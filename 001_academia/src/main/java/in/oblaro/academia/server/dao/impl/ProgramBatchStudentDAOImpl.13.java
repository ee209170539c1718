package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Criteria queries rooted at ProgramBatchStudent. Most of them keep only current rows:
 * isCurrentSection true and exitDate null, often with isCurrentPeriod true as well.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;


	/**
	 * Return program, batch, period, section and program group of the students
	 *
	 * @param academyLocationId : academy location ids, optional set to null for all academy location
	 * @param onlyCurrentRecords : true : find only current active student
	 * @param facultyId : optional set to null for find all batch period section assigned to faculty
	 * @param programGroupId : optional set to null
	 * @return List<AttendanceProgramModel>
	 *
	 */
	@Override
	public List<AttendanceProgramModel> findAllProgramBatchPeriodSectionByStudentId(Long studentId, List<Long> academyLocationId, Boolean onlyCurrentRecords, Long facultyId, Long academicTermId, Long programGroupId) {

		// Admission, batch, program and section are inner joins, so a row missing any of them is
		// never returned. Period and program group are left outer joins, so rows without them
		// still appear, with null periodId or programGroupId, unless a later filter compares a
		// period column.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

		Map<String,String> projections = new HashMap<>();
		ProjectionList projectionList = Projections.projectionList();

		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("batch.startDate", "startDate");
		projections.put("batch.tillDate", "tillDate");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("programGroup.id", "programGroupId");

		criteria.add(Restrictions.eq("program.status",'O'));
		criteria.add(Restrictions.le("batch.startDate", new Date())); //filter out future batches
		// An empty location list is treated like null, meaning all locations. Otherwise both the
		// admission location and the programs accessible at those locations must match.
		if(academyLocationId!=null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationId));
			//Restrict to programs accessible at the locations
			criteria.add(Restrictions.in("program.id", this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationId)));
		}
		// Current means in the current period and the current section, with no exit date.
		if (onlyCurrentRecords!=null &&  onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentPeriod",true));
			criteria.add(Restrictions.eq("isCurrentSection",true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		if(facultyId!=null) {
			criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
		}
		// This compares a column of the left-joined period, so rows with no period configuration
		// are dropped whenever academicTermId is given.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(studentId!=null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		
		// Like the academic term filter, this drops rows that have no period configuration, but
		// only when onlyCurrentRecords is true.
		if(onlyCurrentRecords!=null && onlyCurrentRecords) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AttendanceProgramModel.class);
		return criteria.list();

	}

	@Override
	public List<StudentSDModel> getStudentsForResourceBooking(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<PlacementCampusStudentsModel> getStudentListForProgramAndCourseReport(Long programId, Long batchId,
			Long periodId, Long sectionId, Long programGroupId, Long studentId) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join. Rows lacking an admission, student,
		// person, batch, program, period configuration or section are therefore excluded by the
		// joins alone.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("section", "section");
		criteria.add(Restrictions.isNotNull("section.id"));

		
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
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("program.programNameToBePrint", "programCode");
		projections.put("batch.printName", "batchName");
		projections.put("programBatchPeriodConfiguration.printName", "periodName");
		projections.put("person.id", "personId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("entryDate", "entryDate");
		projections.put("exitDate", "exitDate");
		
		// Grouping by section and admission gives one row per admission per section. The same
		// admission appears once for each section it has rows in.
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("admission.id"));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementCampusStudentsModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAdmissionPeriodEndDateStudents(Long studentId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This reaches every period configured for the batch, not the row's own period. The
		// current-period filter below narrows it to the program's current period and turns the
		// outer join into an effective inner join.
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
				
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNull("exitDate"));
		// Each result map holds the admission date and the end of the batch's current period.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", Boolean.TRUE));
		//If admission is not active dont fetch
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("period.programPeriodEnd", "periodEnd");
		DAOUtil.createProjection(criteria, projections);

		List<Map> resultListOfMaps = executeCriteria(criteria);		
		return resultListOfMaps;
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findStudentIdsBySection(FeeReportModel feeReportModel) {

		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		
		if(feeReportModel.getSectionId()!=null) {
			criteria.add(Restrictions.eq("section.id", feeReportModel.getSectionId()));
		}
		// Current-section rows only, applied whether or not a section id is given. Without a
		// section id, the result covers all sections.
		criteria.add(Restrictions.eq("isCurrentSection", true));

		// Distinct student ids, so a student with several matching rows is returned once.
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));

		// On the fee head wise collection report, the active-student rules below are skipped. The
		// studentStatus string picks the status instead: "TRUE" in any case selects true, any
		// other non-empty value selects false, and null or empty applies no status filter.
		if(feeReportModel.getScreenName()!=null && (feeReportModel.getScreenName().equalsIgnoreCase("feeheadwisecollectionreportform"))) {

			if(feeReportModel.getStudentStatus()!=null && !feeReportModel.getStudentStatus().isEmpty()) {
				if(feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				}else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}

		}
		else {
			//Student inactive
			Conjunction conjuction = Restrictions.conjunction();
			//If student is not inactive
			conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
			//If admission is not active dont fetch
			conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
			// A null temporaryInActive must be listed on its own because an equality test never
			// matches NULL. Without it, students with no value would be dropped.
			Disjunction disjunction = Restrictions.disjunction();
			// If student is not temporary in active
			disjunction.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
			disjunction.add(Restrictions.isNull("student.temporaryInActive"));
			conjuction.add(disjunction);
			criteria.add(conjuction);	
		}
		return executeCriteria(criteria);
	}
	
	@Override
	public ProgramBatchStudent findStudentCurrentSectionByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.isNull("exitDate"));
		
		// Limiting to one row keeps uniqueResult from throwing when several rows match. With no
		// ordering, which matching row comes back is not fixed. No match returns null.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}
	
	@Override
	public List<NameValueModel> findFacultyTeachingStudents(String name, Long academyLocationId, Long facultyId) {
		List<NameValueModel> valueModels = new ArrayList<>();
		
		//1.  Get students of programs (nonsubject students)
		
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		
		// An empty name applies no name filter. A non-empty name matches case-insensitively
		// anywhere in first, middle, last or print name, or in the code.
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		//academy location
		if (academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			List<Long> programIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			// If no programs are accessible at the location, no program restriction is added and
			// students of all programs are included.
			if(programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIds));
			}
		}
		//Faculty
		if(facultyId != null) {
			// The class teacher alias is created only when filtering by faculty, as an inner join.
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		//Active students only
		Conjunction conjuction = Restrictions.conjunction();
		//If student is not inactive
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		//If admission is not active dont fetch
		conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		Disjunction disjunction = Restrictions.disjunction();
		// If student is not temporary in active
		disjunction.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);	
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("student.code", "code");
		projections.put("person.id", "secondId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		// The program list and the course list below are concatenated without de-duplication. A
		// student found by both queries appears twice.
		valueModels.addAll(executeCriteria(criteria));
		
		//2.  Get students of courses (subject students) from course enrollments
		Criteria courseCriteria = getCriteria(StudentCourseEnrollment.class);
		courseCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		courseCriteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// Left join so that courses without assigned faculty still match when no faculty is given.
		// Rows repeated once per assigned faculty are collapsed by the grouping on student.id.
		courseCriteria.createAlias("param.programBatchCourseFacultys", "assignFaculty", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		courseCriteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		courseCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		courseCriteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		courseCriteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		courseCriteria.add(Restrictions.isNull("exitDate"));
		courseCriteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		//academy location
		if (academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			Set<Long> courseIds = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
			// As with programs, an empty accessible-course set adds no course restriction.
			if(courseIds != null && !courseIds.isEmpty()) {
				Disjunction courseDisjunction = Restrictions.disjunction();
				//Fetch Course id in course variant -> course id
				courseDisjunction.add(Restrictions.in("course.id", courseIds));
				//Fetch Course id in course variant -> parent id
				courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
				courseCriteria.add(courseDisjunction);
			}
		}
		//Faculty
		if(facultyId != null) {
			// For subject students, faculty means a faculty assigned to the course, not the
			// section's class teacher used in the program query.
			courseCriteria.add(Restrictions.eq("assignFaculty.facultyId.id", facultyId));
		}
		
		//Filter
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));
			courseCriteria.add(nameDisjunction);
		}
		
		//Active students only
		courseCriteria.add(conjuction);
		
		Map<String, String> courseProjections = DAOUtil.getProjectionInstance();
		ProjectionList courseProList = Projections.projectionList();
		courseProList.add(Projections.groupProperty("student.id"));
		courseProjections.put("student.id", "id");
		courseProjections.put("student.printName", "value");
		courseProjections.put("student.code", "code");
		courseProjections.put("person.id", "secondId");
		DAOUtil.transformResultListToBeanClass(courseCriteria, courseProjections, courseProList, NameValueModel.class);
		valueModels.addAll(executeCriteria(courseCriteria));
		
		return valueModels;
	}

	@Override
	public List<StudentPunchTimeDetailModel> findStudentForBiometricPunch(Long academyLocationId, Long studentId, Long programId, Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		
		/*
		 * Student Status
		 */
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		// With status true in this disjunction, a temporarily inactive student still passes when
		// status is true. This differs from the rule used in the other methods.
		disjunction.add(Restrictions.eq("student.status", Boolean.TRUE));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("student.id"),"studentId");
		projectionList.add(Projections.property("student.code"),"studentCode");
		projectionList.add(Projections.property("student.printName"),"studentName");
		projectionList.add(Projections.property("program.programName"),"programName");
		projectionList.add(Projections.property("batch.batchName"),"batchName");
		projectionList.add(Projections.property("seatType.seatCode"),"seatType");
		// Grouping by student.id gives one row per student. aliasToBean maps each aliased column
		// to the StudentPunchTimeDetailModel property of the same name.
		projectionList.add(Projections.groupProperty("student.id"));
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentPunchTimeDetailModel.class));
		return criteria.list();
	}
	
	@Override
	public Long findCalendarIdByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// With studentId null there is no student filter, so uniqueResult throws as soon as more
		// than one current row exists. The same happens for a student with several current rows.
		if(studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id",studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		// The calendar is left-joined, so the result is null when the batch has no calendar, as
		// well as when no row matches.
		criteria.setProjection(Projections.property("calendar.id"));

		return (Long) criteria.uniqueResult();
	}
	
}
