package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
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

/**
 * Repository bean "studentDAO" whose public methods run inside a Spring transaction. Each method
 * builds a Hibernate Criteria query rooted at Student and maps selected columns into a model bean
 * through DAOUtil. Most methods filter by studentId and/or studentPersonId, whichever is non-null.
 * When both are null there is no student filter, so rows from every student are matched.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Returns one applicant summary, or null when no row matches. Passing both ids narrows to a
	 * single student; passing neither yields whichever single row the database returns first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ApplicantDataModel studentInfoDetail(Long studentId, Long studentPersonId, String templateCode,
			Long academyLocationId, Boolean isInctiveCheck) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		// templateCode must not be null, since equals is called on it directly. For the
		// "TRANSFER_CARD_FOR_VELOCITY" template, admissions are filtered by academy location only,
		// so inactive admissions are included. For every other template, only active admissions
		// are kept unless isInctiveCheck is TRUE.
		if (templateCode.equals("TRANSFER_CARD_FOR_VELOCITY")) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		} else if (isInctiveCheck == null || isInctiveCheck.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printName", "name");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("code", "studentCode");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "dob");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("castCategory.value", "category");
		projections.put("religion.value", "religion");
		projections.put("nationality.value", "nationality");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("academyLocation.displayName", "displayName");
		projections.put("person.nationalID", "nationalId");
		// Rows without a print name are dropped, so a person with no print name returns null
		// rather than a partly filled model.
		criteria.add(Restrictions.isNotNull("person.printName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping on person id with the minimum program priority folds the many admission and
		// program rows from the joins into one row per person.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.min("applicationProgram.priority"));
		// uniqueResult fails when more than one row comes back. Capping the result at one row
		// keeps the call from failing when the filters still match several people. No order is
		// set, so which person is chosen in that case is not fixed.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);
		return (ApplicantDataModel) criteria.uniqueResult();

	}

	/**
	 * Returns the non-deleted father, mother and guardian records of the student. The conditions
	 * on the joined relationship alias turn the outer join into an effective inner join, so a
	 * student with no such relationships gets an empty list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ParentDetailModel> studentParentDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER),
				Restrictions.eq("personRelationship.relationship", Relationship.MOTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN)));

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}

		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncome");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.parentDesignation", "designation");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("relatedPerson.nationalID", "nationalID");
		projections.put("salutation.salutationName", "salutationName");

		// Results are sorted by the stored relationship value. The not-null check also drops rows
		// from the outer join that have no relationship.
		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person id and relationship id gives one row per relationship record, even
		// when the joins repeat it.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IdentityDetailModel> studentIdentityDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("identityDetail.issuingAuthority", "issuingAuthority");
		projections.put("identityDetail.issuedPlace", "issuedPlace");
		projections.put("identityDetail.issuedDate", "issuedDate");
		projections.put("identityDetail.validTillDate", "validTillDate");

		criteria.addOrder(Order.asc("identityType.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);
		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SiblingDetailModel> studentSiblingDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.createAlias("relatedPerson.genderCSM", "relatedPersonGenderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.BROTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.SISTER)));

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("personRelationship.relationship", "relationShip");
		projections.put("students.code", "code");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPersonGenderCSM.value", "genderCSM");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.emailId", "emailId");

		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person id and relationship id gives one row per sibling relationship.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * studentId and academyLocationId are applied unconditionally. studentPersonId is not used by
	 * this method.
	 */
	@Override
	public List<ApplicationProgramModel> studentProgramDetails(Long studentId, Long studentPersonId,
			Long academyLocationId) {

		// Latest program batch student record of the student at the given academy location
		DetachedCriteria maxProgramBatchStudents = DetachedCriteria.forClass(ProgramBatchStudent.class);
		maxProgramBatchStudents.createAlias("admission", "admissions", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
		maxProgramBatchStudents.add(Restrictions.eq("student.id", studentId));
		maxProgramBatchStudents.add(Restrictions.eq("academyLocation.id", academyLocationId));
		maxProgramBatchStudents.setProjection(Projections.max("id"));

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// This inner join on seat type drops rows that have no seat configuration, even though the
		// seat configuration itself is outer-joined.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);

		// Only that highest-id record can match. If it is not flagged as both the current period
		// and the current section, the list is empty rather than falling back to an older record.
		// For example, with records 10 and 12 where only 10 is current, nothing is returned.
		criteria.add(Property.forName("programBatchStudents.id").in(maxProgramBatchStudents));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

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
		// Programs without a printable name are excluded.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EducationHistoryModel> studentEducationDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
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
		projections.put("educationHistory.place", "place");

		criteria.addOrder(Order.desc("educationHistory.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per education history entry for the person.
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CompetitiveExamModel> studentCompatativeDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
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

		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per competitive exam entry for the person.
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);

		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WorkExperienceModel> studentWorkExperienceDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.workType", "workType");
		projections.put("workExperience.department", "department");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "joiningDate");
		projections.put("workExperience.exitDate", "exitDate");
		projections.put("workExperience.workType", "workType");

		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per work experience entry for the person.
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		return executeCriteria(criteria);

	}

}
