package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationFeeModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

/**
 * Reads one section of an applicant's record each, starting from Application. Every lookup takes
 * an application id and/or an applicant person id. A null argument adds no filter, so passing both
 * null searches all applications.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public ApplicantAddressModel applicantPrimaryAddress(Long applicationId, Long applicantPersionId) {
		// Returns the applicant's primary-address contact details, or null when no row matches.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// These conditions on the left-joined relationship sit in the WHERE clause. So an
		// applicant with no non-deleted relationship other than a sibling gets no row at all, and
		// the result is null.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// Brother and sister links are excluded, so alternateNumber only comes from another kind
		// of related person.
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.SISTER));

		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		// At least one contact or address field must be present, so a row with nothing to show is
		// dropped.
		criteria.add(Restrictions.or(Restrictions.isNotNull("person.emailId"),
				Restrictions.isNotNull("person.mobileNumber"), Restrictions.isNotNull("person.phoneNo"),
				Restrictions.isNotNull("address.addressText"), Restrictions.isNotNull("city.cityName")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode", "phoneCountryCode");
		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		// With several qualifying relationships, which related person's number appears depends on
		// which row the database returns first.
		projections.put("relatedPerson.mobileNumber", "alternateNumber");
		projections.put("relatedPerson.mobileCountryCode", "alternateMobileCountryCode");
		// uniqueResult throws when more than one row comes back. Capping at one row keeps it
		// returning a single row even when joins multiply them.
		criteria.setMaxResults(1);
		// Only the address flagged primary counts. An applicant without one gets null here, even
		// if other addresses exist.
		criteria.add(Restrictions.eq("address.whetherPrimary", true));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);
		return (ApplicantAddressModel) criteria.uniqueResult();
	}

	@Override
	public ApplicantDataModel applicantInfoDetail(Long applicationId, Long applicantPersionId) {
		// Returns the applicant's headline data for one application, or null when nothing matches.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);


		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);		

		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("saleRefId", "candidateId");
		projections.put("code", "applicationCode");
		projections.put("person.printName", "name");
		projections.put("person.birthDate", "dob");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("applicationForm.token", "applicationFormNo");
		projections.put("enquiry.code", "enquiryNo");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("genderCSM.value", "gender");
		projections.put("person.nationalID", "nationality");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("casteCategory.value", "casteCategory");
		// Rows without a print name are dropped, so a person with no print name yields null.
		criteria.add(Restrictions.isNotNull("person.printName"));
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The smallest priority value among the application's programs. The academy fields are
		// projected from the same program join.
		proList.add(Projections.min("applicationProgram.priority"));
		// The program and enquiry joins can produce many rows per person. One row is kept so
		// uniqueResult does not throw.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);
		return (ApplicantDataModel) criteria.uniqueResult();
	}

	@Override
	public List<ParentDetailModel> applicantParentDetails(Long applicationId, Long applicantPersionId) {
		 
		// Returns the applicant's non-sibling relationships, one entry per relationship, ordered
		// by relationship.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// Deleted links and sibling links are left out, and so are links with no relationship set.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.SISTER));
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncomeString");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.middleName", "middleName");
		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by relationship id as well keeps one row per relationship rather than one per
		// person.
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);
		List<ParentDetailModel> parentList = executeCriteria(criteria);
		// The display name is rebuilt from the name parts, replacing the projected print name.
		// Null parts are skipped. For example, "Ravi", null, "Kumar" gives "Ravi Kumar". A first
		// name alone keeps a trailing space, as in "Ravi ", and all nulls give "".
		parentList.forEach(parent -> {
			String parentName = "";
			if (parent.getFirstName() != null)
				parentName += parent.getFirstName() + " ";
			if (parent.getMiddleName() != null)
				parentName += parent.getMiddleName() + " ";
			if (parent.getLastName() != null)
				parentName += parent.getLastName();
			parent.setRelationShipDisplayValue();
			parent.setPrintName(parentName);
		});
		return parentList;
	}

	@Override
	public List<IdentityDetailModel> applicantIdentityDetails(Long applicationId, Long applicantPersionId) {
		// Returns the applicant's non-deleted identity documents, one per identity detail, ordered
		// by type name.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		// Identity details without a type are dropped.
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("identityDetail.issuedDate", "issuedDate");
		projections.put("identityDetail.validTillDate", "validTillDate");
		projections.put("identityDetail.issuingAuthority", "issuingAuthority");
		projections.put("identityDetail.issuedPlace", "issuedPlace");
		criteria.addOrder(Order.asc("identityType.value"));
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EducationHistoryModel> applicantEducationDetails(Long applicationId, Long applicantPersionId) {
		// Returns non-deleted education entries, one per history row, oldest year of examination
		// first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		// Entries with no exam-passed value are left out.
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examPassed.value", "examName");
		projections.put("educationHistory.examConductedBy", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.percentage", "marksOrGradeObtained");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		projections.put("educationHistory.enrollmentNumber", "enrollmentNumber");
		projections.put("educationHistory.id", "id");
		projections.put("resultStatus.value", "resultStatus");
		projections.put("examBoard.value", "examBoard");
		criteria.addOrder(Order.asc("educationHistory.yearOfExamination"));
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CompetitiveExamModel> applicantsCompatativeDetails(Long applicationId, Long applicantPersionId) {
		// Returns non-deleted competitive exam entries, newest first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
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
		projections.put("competitiveExamDetail.yearOfExam", "examinationYear");

		// yearOfExamination orders first. yearOfExam only breaks ties between entries with the
		// same yearOfExamination.
		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExamination"));
		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExam"));
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WorkExperienceModel> applicantsWorkExperienceDetails(Long applicationId, Long applicantPersionId) {
		// Returns non-deleted work experience entries that name an employer, latest joining date
		// first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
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
		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationProgramModel> applicantsProgramDetails(Long applicationId, Long applicantPersionId) {
		// Returns the programs applied for, in ascending priority order, one per application
		// program.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		criteria.addOrder(Order.asc("applicationProgram.priority"));
		// Programs without a printable name are dropped. This also removes rows from applications
		// with no programs.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("applicationProgram.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationFeeModel> applicantsFeesDetails(Long applicationId, Long applicantPersionId) {
		// Returns fee receipts for the application, latest transaction date first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.transactionDate", "transactionDate");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "amount");
		projections.put("receiptHeader.receiptType", "receiptType");
		projections.put("paymentMode.paymentModeName", "voucherMode");
		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
		// Fee details without a receipt number are left out. This also removes rows from
		// applications that have no fee details.
		criteria.add(Restrictions.isNotNull("receiptHeader.receiptNo"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping is by fee detail. A receipt with several payment instruments still yields one
		// row per fee detail.
		proList.add(Projections.groupProperty("applicationFeeDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationFeeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ParentDetailModel findApplicantParentDeatils(Long applicantId, Relationship relationship) {
		// Looks up one related person of the given relationship for an application. It returns
		// null when no non-deleted link of that relationship exists.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		// applicantId is matched against the application's own id, not the person id.
		criteria.add(Restrictions.eq("id", applicantId));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("code", "code");
		proj.put("person.printName", "name");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
		// Setting the limit after the transformer still takes effect, because the query only runs
		// at uniqueResult.
		criteria.setMaxResults(1);
		return (ParentDetailModel) criteria.uniqueResult();
	}

	@Override
	public Application findApplicantByCodeAndNameSearch(String applicantCodeOrNameFromFS) {
		// Returns the first application whose "code/printName" string matches the given LIKE
		// pattern, or null.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// search text is bound as a parameter, not concatenated into the SQL
		criteria.add(Restrictions.sqlRestriction(
				" concat(this_.code,'/',person1_ .printName) like ?", applicantCodeOrNameFromFS,
				StandardBasicTypes.STRING));
		// A pattern with wildcards can match many applications. Only the first row is kept so
		// uniqueResult does not throw.
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();
	}
}
