package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository(value = "studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Builds the medical-detail report, with one row per student, across every admission. Each
	 * filter argument is optional: a null argument adds no restriction, so passing all nulls
	 * returns every student.
	 */
	@Override
	public List<MedicalDetailReportModel> getStudentMedicalDetailReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationId, Long studentId, Long intakeYearId, Long programGroupId, Long programCategory,
			Long programId, Long batchId, Long periodId, String status) {
		// Person is inner-joined, so a student with no person row never appears. The remaining
		// joins are left outer joins, so students without an admission, section, program or
		// medical detail still appear, with null columns.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);

		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.medicalDetails", "medicalDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

		// The list is applied exactly as passed. A null list leaves the location unfiltered.
		if (academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));

		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programCategory != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategory));

		}

		// Only the exact, case-sensitive values "INACTIVE" and "ACTIVE" filter on status. Null,
		// empty or any other text leaves status unrestricted.
		if (null != status && !status.isEmpty() && status.equals("INACTIVE")) {
			criteria.add(Restrictions.eq("status", false));

		}

		if (null != status && !status.isEmpty() && status.equals("ACTIVE")) {
			criteria.add(Restrictions.eq("status", true));

		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocation");

		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentSurname");
		projections.put("program.programName", "program");
		projections.put("batch.batchName", "batch");
		projections.put("section.sectionCode", "section");

		projections.put("medicalDetail.scheme", "scheme");
		projections.put("medicalDetail.option", "option");
		projections.put("medicalDetail.principleMember", "principalMember");
		projections.put("medicalDetail.membershipNumber", "membershipNo");
		projections.put("medicalDetail.validTill", "validTill");
		projections.put("medicalDetail.bloodType", "bloodType");
		projections.put("medicalDetail.childDependentCode", "childDependentCode");
		// Putting the same path again leaves the projection for childDependentCode unchanged.
		projections.put("medicalDetail.childDependentCode", "childDependentCode");
		projections.put("medicalDetail.familyPractionerName", "practitionerName");
		projections.put("medicalDetail.familyPractionerContactNumber", "practitionerContactNo");

		projections.put("id", "studentId");

		projections.put("person.printName", "studentName");
		projections.put("code", "studentCode");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Grouping on the student id gives one result row per student, even though the admission
		// and program-batch joins can produce several rows per student.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MedicalDetailReportModel.class);

		// Pagination is added only when a criteria object is supplied. Without one, the full
		// result list is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		List<MedicalDetailReportModel> reportList = executeCriteria(criteria);

		return reportList;
	}

	/**
	 * Returns program and batch placement for the given students, limited to their current period
	 * and current section. The lists and the location id all feed "in"/"eq" restrictions directly,
	 * so passing null for them is not handled here.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public MultiMap programDetailsByStudentIds(List<Long> studentIds, Long academyLocationId,
			List<Long> admissionIds) {
		// The subquery selects the program-batch-student ids that belong to the given students and
		// admissions at the one location. The outer query accepts only rows whose id is in that
		// set.
		DetachedCriteria maxProgramBatchStudents = DetachedCriteria.forClass(ProgramBatchStudent.class);
		maxProgramBatchStudents.createAlias("admission", "admissions", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
		maxProgramBatchStudents.add(Restrictions.in("student.id", studentIds));
		maxProgramBatchStudents.add(Restrictions.in("admission.id", admissionIds));
		maxProgramBatchStudents.add(Restrictions.eq("academyLocation.id", academyLocationId));
		maxProgramBatchStudents.setProjection(Projections.property("id"));

		Criteria studentCriteria = getCriteria(Student.class);

		studentCriteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		studentCriteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// Inner joins here drop any admission that has no program-batch-student row, batch,
		// program or period configuration.
		studentCriteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		studentCriteria.createAlias("programBatchStudents.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		studentCriteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		studentCriteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		studentCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		studentCriteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration", JoinType.INNER_JOIN);

		studentCriteria.add(Property.forName("programBatchStudents.id").in(maxProgramBatchStudents));
		// Both flags must be true, so historical period and section rows are excluded. An
		// admission with no current row yields nothing.
		studentCriteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		studentCriteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		studentCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("admissions.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("admissions.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("id", "id");
		// Rows whose program has no printable name are discarded before mapping.
		studentCriteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(studentCriteria, projections, proList, ApplicationProgramModel.class);
		List<ApplicationProgramModel> list = executeCriteria(studentCriteria);
		// MultiValueMap keeps every value put under a key in insertion order instead of replacing
		// it, so entries that compute the same key share one collection.
		MultiMap map = new MultiValueMap();
		list.forEach(model -> {
			map.put(model.getId() + model.getAdmissionId(), model);

		});
		return map;

	}

	/**
	 * Returns education history for the given students, keyed by student id. Each key maps to that
	 * student's records in query order, which is newest year of examination first.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap educationDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the outer-joined history's isDeleted flag also removes students with no
		// history at all, because the null flag fails the equality check.
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		// Records without a passed-exam value are skipped.
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examPassed.value", "examName");
		projections.put("examBoard.value", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.enrollmentNumber", "enrollmentNumber");
		projections.put("educationHistory.marksOrGradeObtained", "marksOrGradeObtained");
		projections.put("educationHistory.percentage", "percentage_GPA");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		projections.put("resultStatus.code", "resultStatus");
		projections.put("id", "id");
		projections.put("educationHistory.place", "place");
		criteria.addOrder(Order.desc("educationHistory.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		// Grouping on both person and history id yields one row per history record rather than one
		// per student.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		List<EducationHistoryModel> educationList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		educationList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns competitive exam details keyed by student id, ordered newest year first. Students
	 * without a non-deleted record that names an exam are absent from the map.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap compatativeDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		// The null isDeleted from a student with no exam rows fails this check, so such students
		// drop out.
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.add(Restrictions.isNotNull("examinationName.value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examinationName.value", "examName");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.score", "score");
		projections.put("competitiveExamDetail.percentile", "percentile");
		projections.put("competitiveExamDetail.rankOne", "rankOne");
		projections.put("competitiveExamDetail.rankTwo", "rankTwo");
		projections.put("competitiveExamDetail.specialization", "specialization");
		projections.put("competitiveExamDetail.yearOfExamination", "yearOfExamination");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);
		List<CompetitiveExamModel> examList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		examList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns work experience keyed by student id, latest joining date first. Only non-deleted
	 * rows that name an employer are kept.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap workExperienceDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.workType", "workType");
		projections.put("workExperience.department", "department");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "joiningDate");
		projections.put("workExperience.exitDate", "exitDate");
		// Repeats the workType mapping put two lines above with the same alias.
		projections.put("workExperience.workType", "workType");
		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));

		ProjectionList proList = Projections.projectionList();
		// One row per work-experience record: the person id plus the record id form the group.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		List<WorkExperienceModel> experienceList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		experienceList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns research details keyed by student id, latest research date first. Person is
	 * outer-joined here, unlike the sibling methods, but the isDeleted and researchType
	 * restrictions still require a research row to exist.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap researchDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personResearchDetails", "personResearchDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.conferenceJournalType", "conferenceJournalType",
				JoinType.LEFT_OUTER_JOIN);
		// Joining documents can repeat a research record once per document. Grouping on the
		// research id below collapses those repeats into one row.
		criteria.createAlias("personResearchDetails.personResearchDocuments", "personResearchDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personResearchDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetails.researchTitle", "researchTitle");
		projections.put("personResearchDetails.researchDate", "researchDate");
		projections.put("personResearchDetails.yearOfPublication", "publicationYear");
		projections.put("personResearchDetails.authorName", "authorName");
		projections.put("personResearchDetails.projectType", "projectType");
		projections.put("conferenceJournalType.value", "journalType");
		projections.put("document.status", "document");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("personResearchDetails.researchDate"));
		criteria.add(Restrictions.isNotNull("personResearchDetails.researchType"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personResearchDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResearchDetailsModel.class);
		List<ResearchDetailsModel> researchList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		researchList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns medical history keyed by student id, most recent start date first. Only non-deleted
	 * histories that name a consulting doctor are included.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap medicalDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("medicalHistories.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("conditionType.value", "conditionType");
		projections.put("medicalHistories.medicalCondition", "medicalCondition");
		projections.put("medicalHistories.consultingDoctor", "consultingDoctor");
		projections.put("medicalHistories.remarks", "remarks");
		projections.put("medicalHistories.dateSince", "sinceWhen");
		projections.put("medicalHistories.doctorTelephoneNo", "contactNumber");
		projections.put("medicalHistories.doctorTelephoneCountryCode", "doctorTelephoneCountryCode");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("medicalHistories.dateSince"));
		criteria.add(Restrictions.isNotNull("medicalHistories.consultingDoctor"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per history record, so a student with several conditions gets several entries
		// under the same key.
		proList.add(Projections.groupProperty("medicalHistories.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MedicalDetailsModel.class);
		List<MedicalDetailsModel> medicalList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		medicalList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns vaccination records keyed by student id, newest vaccination date first. Students
	 * without a non-deleted vaccination row are absent.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap vacinationDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("vaccinationInfo.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("vaccinationInfo.name", "vacinationName");
		projections.put("vaccinationInfo.vaccinationDate", "vacinationDate");
		projections.put("vaccinationInfo.purpose", "purpose");
		projections.put("vaccinationInfo.remarks", "remarks");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("vaccinationInfo.vaccinationDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("vaccinationInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, VacinationDetailsModel.class);
		List<VacinationDetailsModel> vacinationList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		// Insertion follows the query order, so each student's collection keeps the newest-first
		// ordering.
		vacinationList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}
}
