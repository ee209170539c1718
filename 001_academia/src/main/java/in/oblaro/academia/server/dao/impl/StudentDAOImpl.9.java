package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Report queries for student details. Each finder starts from ProgramBatchStudent, so a bare "id"
 * (in filters and ordering) is the program batch student id, not the student id.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findParentsAndGuardianDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Students with no father, mother or guardian record return no rows. The left outer joins
		// below keep them, but the WHERE restrictions on personRelationships then drop them.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();

		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.printName", "guardianName");
		projections.put("relatedPerson.emailId", "guardianEmail");
		projections.put("relatedPerson.mobileNumber", "guardianMobile");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");

		// These restrictions must stay in sync with the relationship joins above: only non-deleted
		// FATHER, MOTHER or GUARDIAN links are reported.
		criteria.add(Restrictions.isNotNull("personRelationships.relationship"));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("personRelationships.relationship", Relationship.FATHER))
		.add(Restrictions.eq("personRelationships.relationship", Relationship.MOTHER))
		.add(Restrictions.eq("personRelationships.relationship", Relationship.GUARDIAN)));
		// Rows come out grouped by program batch student, with each student's relatives ordered by
		// relationship.
		criteria.addOrder(Order.asc("id"));	
		criteria.addOrder(Order.asc("personRelationships.relationship"));

		// Groups on student and related person, so each pair is a distinct result even if one
		// student has several program batch rows.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("relatedPerson.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Keys are entity property paths and values are ApplicantDetailsModel property names. Every
	 * path must use an alias created in commonJoinStudentDetailsReport. Callers add their own
	 * entries to the returned map before the transform.
	 */
	private Map<String, String> commonProjectionStudentDetailsReport() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");
		projections.put("student.code","applicationCode");
		projections.put("admission.code", "admissionCode");
		projections.put("person.printName", "name");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("section.alternateName", "section");
		projections.put("seatType.seatCode", "seatType");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.birthDate", "dob");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode","phoneCountryCode");
		projections.put("person.phoneNo","phoneNo");
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.shortName", "shortName");
		projections.put("nationality.value", "nationality");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("religion.value","religion");
		projections.put("castCategory.value", "ethnicity");
		projections.put("student.status", "studentstatus");
		projections.put("person.isLearnerSACitizen", "isSACitizen");
		projections.put("currentEducationalInterventions.value", "currentEducationInt");
		projections.put("homeLanguage.value", "homelang");
		projections.put("secondLanguage.value", "secondlang");
		projections.put("person.nationalID", "nationalid");
		projections.put("student.code","candidateId");
		projections.put("country.countryName", "country");
		projections.put("person.id", "personId");
		return projections;
	}

	/**
	 * Adds the shared report filters. A null argument adds no restriction, except for status,
	 * which drives the exit-date logic.
	 */
	private void commonFilterStudentDetailReport(List<Long> studentsIdList,Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, Criteria criteria,List<Long> programBatchStudentIds) {
		// A status of true keeps only current placements: no exit date, and the current period and
		// section.
		if(status != null && status) {
			criteria.add(Restrictions.isNull("exitDate"));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
		} else if(status != null && !status) {
			criteria.add(Restrictions.in("id", programBatchStudentIds));
			criteria.add(Restrictions.isNotNull("exitDate"));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", status));
		criteria.add(Restrictions.eq("student.status", status));
	
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// A null or empty list adds no restriction, so every student is eligible.
		if(studentsIdList != null && !studentsIdList.isEmpty() && studentsIdList.size() > 0) {
			criteria.add(Restrictions.in("student.id",studentsIdList));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.code",admissionId));
		}
		
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id",programGroupId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		
        if(seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id",seatTypeId));
		}
        // The course aliases are created only when filtering by course, so the caller must not
        // create them too. The join condition ties each enrollment to the same period
        // configuration as the root row ("this"). Without it, enrollments from other periods would
        // match.
        if(courseId != null) {
			criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"));
			criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.course.id",courseId));
		}

        if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
        if(status != null) {
			criteria.add(Restrictions.eq("student.status",status));
		}
        if(admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus",admissionStatus ));
		}
        if(emailId != null) {
			criteria.add(Restrictions.eq("person.emailId",emailId));
		}
        if(gender != null) {
			criteria.add(Restrictions.eq("person.gender",gender));
		}
        // Substring match: "987" matches any mobile number containing 987. Email, by contrast, is
        // matched exactly.
        if(phoneNo != null) {
			criteria.add(Restrictions.like("person.mobileNumber",phoneNo, MatchMode.ANYWHERE));
		}
	}

	/**
	 * Builds the shared join graph. Inner joins drop placements that lack an admission, academy
	 * location, student, person, period configuration or seat configuration. Optional lookups use
	 * left outer joins so a missing value gives a null column, not a lost row. A filter on a
	 * left-joined alias such as programGroup.id still excludes rows where it is null.
	 */
	private Criteria commonJoinStudentDetailsReport() {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondLanguage", "secondLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentEducationalInterventions", "currentEducationalInterventions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The alias "period" names the period configuration itself. Both "period.id" filters and
		// "period.printName" read from it.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		return criteria;
	}
		
	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findAddressDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Inner joins: only students whose address has a city, a parent region and that region's
		// country are listed.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.INNER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.INNER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.INNER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.INNER_JOIN);
		criteria.createAlias("state.country", "addressCountry", JoinType.INNER_JOIN);

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		// A row needs at least one contact value: email, mobile, phone, address text or city.
		criteria.add(Restrictions.or(new Criterion[]{
				Restrictions.isNotNull("person.emailId"),
				Restrictions.isNotNull("person.mobileNumber"),
				Restrictions.isNotNull("person.phoneNo"),
				Restrictions.isNotNull("address.addressText"),
				Restrictions.isNotNull("city.cityName")
				}));
		projections.put("address.addressText", "communicationAddress");
		projections.put("addressCountry.countryName", "country");
		projections.put("state.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("address.pincode", "pin");
		projections.put("address.cellNo", "mobileNo");
		projections.put("address.cellCountryCode", "mobileCountryCode");

		// Only the primary address is reported, giving at most one address row per placement.
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
		criteria.addOrder(Order.asc("id"));	
		// Groups on student and address, so a student placed in several program batches lists each
		// address once.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("address.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findIdentityDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Only students with at least one identity record of a known type appear.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.INNER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");

		// Each student's identity documents are listed together, ordered by type name.
		criteria.addOrder(Order.asc("id"));								   
		criteria.addOrder(Order.asc("identityType.value"));
		// Grouped on student and identity record: one row per document.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findEducationDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// The exam passed is required (inner join), but the exam board is optional.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.INNER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		criteria.add(Restrictions.isNotNull("examPassed.value"));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("examPassed.value", "examPassed");
		projections.put("examBoard.value", "boardUniversity");
		projections.put("educationHistory.specialization", "specialization");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		projections.put("educationHistory.maximumMarks", "maxMarks");
		projections.put("educationHistory.marksOrGradeObtained", "obtainedMarksGrade");
		projections.put("educationHistory.gradeMark", "markingType");
		projections.put("educationHistory.percentage", "percentage");
		// Each student's education rows are ordered by exam name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examPassed.value"));
		// Grouped on student and education record: one row per history entry.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findCompetitveDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Both exam name and exam year are inner joins. A record without a year is dropped even
		// though the year lookup itself is not projected.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.INNER_JOIN);

		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.INNER_JOIN);

		criteria.createAlias("competitiveExamDetail.examinationYear", "examinationYear", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));

		criteria.add(Restrictions.isNotNull("examinationName.value"));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("examinationName.value", "compExamName");
		projections.put("competitiveExamDetail.yearOfExam", "compAppearingYear");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.specialization", "compSpecialization");
		projections.put("competitiveExamDetail.score", "competitiveScore");
		projections.put("competitiveExamDetail.rankOne", "competitiveRank");
		projections.put("competitiveExamDetail.percentile", "compPercentile");

		// Each student's competitive exam rows are ordered by exam name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examinationName.value"));
		// Grouped on student and exam record: one row per exam.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findWorkExperienceDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Only non-deleted experience entries that name an employer are listed. The employer check
		// is added further down.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("workExperience.employer", "employerName");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.joiningDate", "dateOfJoining");
		projections.put("workExperience.duration", "duration");

		// Each student's work history is ordered by joining date, earliest first.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("workExperience.joiningDate"));

		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		// Grouped on student and experience entry: one row per job.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

}
