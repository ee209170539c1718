package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Map> findStudentDetailsForFeePlanperonImoprtUtility(String studentNameOrCode, final Long studentId,
	        List<Long> programBatchSeatConfigIds) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// The seat configuration is reached through programBatchStudents here, so the id filter
		// below matches the student's placement rows, not
		// admissions.programBatchSeatConfiguration.
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		        JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// One student can appear once per address row, since each address adds its own row.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);

		// Only null skips the filter. An empty string becomes "%%" and matches every code, so no
		// student is excluded.
		if (null != studentNameOrCode) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
			        Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		// These conditions are on an outer-joined alias, yet a missing row yields null and fails
		// each equality. So students without a programBatchStudents row are dropped, as if the
		// join were inner.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// A null or empty list means no seat-configuration filter rather than matching nothing.
		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		// Keys are property paths and values are the aliases used as keys in each result map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admissionID");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findAllStudentsFromAnAcademyLoaction(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// A null exitDate means the student has not left that program batch.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// Students whose person has no last name are left out.
		criteria.add(Restrictions.isNotNull("person.lastName"));

		return executeCriteria(criteria);
	}

	/*
	 * FIND BY STUDENT ID
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(final Long studentId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);

		return executeCriteria(criteria);
	}

	/*
	 * FIND BY ADMISSION IDS
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByAdmissionIds(final List<Long> admissionIds) {

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", admissionIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("id", "studentId");
		projections.put("calendar.id", "calendarId");
		projections.put("id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);

		return executeCriteria(criteria);

	}
	
	// For Moodle
		@Override
		public List<Student> findAllByAcademyLocationsAndTimeForMoodle(final Long academyLocationId, Date jobLastRunTimestamp) {
			Criteria criteria = getCriteria();
			// Inner joins exclude students without an admission, a person or an admission academy
			// location.
			criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
			criteria.createAlias("person", "person", JoinType.INNER_JOIN);
			criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			// ge is inclusive, so a student updated exactly at the last run timestamp is picked up
			// again rather than missed.
			criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			criteria.add(Restrictions.eq("status", Boolean.TRUE));
			return executeCriteria(criteria);
		}
		
	/*
	 * FIND BY STUDENT ID AND MAKE IT FOR DROPDOWN
	 */
	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentId(final Long studentId, Boolean flag, Boolean isInactive) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// isInactive TRUE takes precedence over flag and requires both the admission and the
		// student to be inactive. Otherwise flag must be non-null or equals() throws a
		// NullPointerException.
		if (isInactive != null && isInactive) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
			criteria.add(Restrictions.eq("status", Boolean.FALSE));
		} else {
			if (flag.equals(Boolean.FALSE)) {
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			}
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatCode", "seatCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		final List<Map> lists = executeCriteria(criteria);
		return setProgramBatchSeatConfigNameForDDL(lists);
	}


	@Override
	public Long findProgramBatchSeatPBSTByStudentId(final Long studentId, Boolean flag) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// flag must be non-null. FALSE keeps only active admissions and TRUE keeps all of them.
		if (flag.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}
		// Only the first row is returned and no ordering is set, so with several distinct
		// configurations the one chosen is whichever the database yields first. An empty result
		// makes get(0) fail, so the student must have at least one row.
		criteria.setProjection(Projections.distinct(Projections.property("admissions.programBatchSeatConfiguration.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Long) executeCriteria(criteria).get(0);
	}

	@Override
	public List<StudentDocumentDMSModel> findStudentDocumentsForDMSJob() {
		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		// Inner joins here drop documents whose student lacks an active admission with a seat
		// configuration, batch, program and location.
		criteria.createCriteria("document", "document", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		// Only documents with no document type are picked up for the DMS job.
		criteria.add(Restrictions.isNull("document.documentType.id"));
		criteria.add(Restrictions.isNotNull("document.id"));

		Disjunction disjunction = Restrictions.disjunction();
		// A null sentToDMS counts as not yet sent. An equality test against false alone would skip
		// null rows, because SQL null never equals false.
		disjunction.add(Restrictions.eq("sentToDMS", Boolean.FALSE)).add(Restrictions.isNull("sentToDMS"));
		criteria.add(disjunction);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentDocumentId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admissions.id", "admissionId");
		projections.put("document.id", "documentId");
		projections.put("document.path", "documentPath");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		projections.put("person.printName", "studentName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDocumentDMSModel.class);
		return executeCriteria(criteria);
	}

	/**** Builds dropdown models named "program#batch#seatCode" *******/

	public List<ProgramBatchSeatConfigurationModel> setProgramBatchSeatConfigNameForDDL(final List<Map> lists) {
		// Null or empty input yields an empty list, never null. The capacity matches the row
		// count.
		final List<ProgramBatchSeatConfigurationModel> returnlList = new ArrayList<ProgramBatchSeatConfigurationModel>(lists != null ? lists.size() : 0);

		if (lists != null && !lists.isEmpty()) {
			for (Map map : lists) {
				ProgramBatchSeatConfigurationModel model = new ProgramBatchSeatConfigurationModel();
				// Keys are the projection aliases set by the caller, not the entity property
				// paths.
				model.setProgramBatchSeatConfigId((Long) map.get("programBatchSeatConfigId"));
				// Null parts are concatenated as the text "null". Example: programName "BSc",
				// batchName "A1", seatCode "GEN" gives "BSc#A1#GEN".
				final String conCat = (String) map.get("programName") + "#" + (String) map.get("batchName") + "#" + (String) map.get("seatCode");
				model.setProgramBatchSeatConfigName(conCat);
				model.setProgramName((String) map.get("programName"));
				model.setSeatType((String) map.get("seatCode"));
				model.setIntakeYearId((Long) map.get("intakeYearId"));
				returnlList.add(model);
			}
		}
		return returnlList;
	}
	
	@Override
	public List<Map> findStudentDetailsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds, List<Long> programIdList, Long programGroupId, Long intakeYearId,Long academicTermId,
			List<Long> programGroupIdList,Long courseId,Long courseVariantId,Long courseCategoryId,List<Long> courseVariantList, Integer limit) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		// Course joins are added only when a course filter is present, so unfiltered searches are
		// not multiplied by one row per batch course parameter.
		if(courseId!=null || courseVariantId!=null || (courseVariantList!=null && !courseVariantList.isEmpty()) || courseCategoryId!=null) {
			criteria.createCriteria("period.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			// The course alias is created whenever courseId or courseCategoryId is set. The
			// courseCategory join further down relies on this, because it only runs when
			// courseCategoryId is non-null.
			if(courseId!=null || courseCategoryId!=null) {
				criteria.createCriteria("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.createCriteria("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		}

		// Unlike the null-only check elsewhere, a blank or whitespace-only search term skips the
		// filter entirely.
		if(StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE)).add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// A single courseVariantId takes precedence; courseVariantList is used only when no single
		// id is given.
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		else if (courseVariantList!=null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}
		if(courseCategoryId!=null) {
			criteria.createCriteria("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseCategory.id", courseCategoryId));
		}
		// A null, zero or negative limit leaves the result unbounded.
		if(limit != null && limit > 0) {
			criteria.setMaxResults(limit);
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("status", "status");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		ProjectionList projectionList = Projections.projectionList();
		// The student id is added as a group-by before the mapped projections are appended.
		projectionList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}	
	
		
	@Override
	public List<Student> findStudentByAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Student.class);
		// The inner join keeps only students linked to the location through userAcademyLocations,
		// not through an admission.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		// Only active, non-deleted students without an inactive reason code are returned, ordered
		// by code.
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("code"));
		return executeCriteria(criteria);
	}

	
	@Override
	public List<Map> findStudentByAcademyLocationLoader(Long academyLocationId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "code");
		projections.put("printName", "printName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
	
	
}
