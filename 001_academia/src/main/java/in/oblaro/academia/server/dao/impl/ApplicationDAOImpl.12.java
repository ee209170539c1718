package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SignUpReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

// Data access methods that build and run Hibernate criteria queries for applications,
// sign-ups, applicants and related person records.
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	//This method is used to get all applications id list.
	@Override
	public List<WSNameValue> findAllApplicationsId(Long userId, List<Long> academyLocationids) {
		// Every join is a left outer join, so the owner, follow-up, appointment and reviewer
		// branches below can each match even when the other relations are absent. Collection joins
		// can repeat an application row once per follow-up or reviewer.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReview", "applicationReview", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReview.users", "reviewerUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps", "applicationFollowUps", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.userByAssignTo", "followupUsers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgAppointment", "sgAppointment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgAppointment.personToMeetId", "personToMeetUserId", JoinType.LEFT_OUTER_JOIN);
		// An application is visible to the user if they own it, hold its latest non-deleted
		// follow-up, are the appointment's person to meet, or review it. The three follow-up
		// conditions sit in one conjunction, so a deleted or superseded follow-up only blocks that
		// branch.
		criteria.add(Restrictions.or(new Criterion[] {
				Restrictions.disjunction().add(Restrictions.eq("applicationOwner.id", userId)),
				Restrictions.conjunction()
						.add(Restrictions.eq("followupUsers.id", userId))
						.add(Restrictions.eq("applicationFollowUps.isLatestFollowUp", Boolean.valueOf(true)))
						.add(Restrictions.eq("applicationFollowUps.whetherDeleted", Boolean.valueOf(false))),
						
				Restrictions.disjunction().add(Restrictions.eq("personToMeetUserId.id", userId)),
				Restrictions.disjunction().add(Restrictions.eq("reviewerUser.id", userId)) }));

		// This location filter always applies, unlike the other methods in this class, which skip
		// it for a null or empty list.
		criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationids));
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "code");
		projections.put("id", "id");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<Long> getAdmissionEnableProgramForAIM(){
		// Inner joins drop any program that has no batch, seat configuration or selection process.
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
	    criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
	    criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		
	    criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
	    ProjectionList proList = Projections.projectionList();
		// Grouping on id returns each program once, even when several of its selection processes
		// have admission open.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		return criteria.list();
	}


	@Override
	public List<WSApplication> findApplicationDocuments(String applicationCode) {
		List<WSApplication> appList = new ArrayList<WSApplication>();
		return appList;
	}

	@Override
	public List<BuzzApiApplicationDetailModel> buzzApplicationDetail(String applicationCode) {
		
		// The person, program, seat configuration and batch joins are inner, so an application
		// missing any of them gives no row. Nationality is a left join, so a missing nationality
		// only leaves its fields null.
		Criteria criteria = getCriteria(Application.class);
		
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		
		// With a null or empty code, neither the code restriction nor the projections are set.
		if(applicationCode != null && !applicationCode.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicationCode).ignoreCase());
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if(applicationCode != null && !applicationCode.isEmpty()) {

			projections.put("applicationPrograms.academyLocation.id", "academyLocationId");
			projections.put("batch.intakeYear.id", "intakeYearId");
			projections.put("applicationPrograms.program.id", "programId");
			projections.put("id", "applicationId");
			projections.put("person.isLearnerSACitizen", "isStudentSACitizen");
			projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId"); 
			projections.put("person.isPermanentResident", "isPermanentResident");
			projections.put("person.isAsylumSeeker", "isAsylumSeeker");
			projections.put("nationality.id", "nationalityId");
			projections.put("nationality.code", "nationalityCode");
			projections.put("nationality.value", "nationalityValue");
			projections.put("person.id", "personId");

			ProjectionList proList = Projections.projectionList();
			// Grouping on id gives one row per application, even when it has several application
			// programs.
			proList.add(Projections.groupProperty("id"));
			criteria.setProjection(proList);
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BuzzApiApplicationDetailModel.class);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<SignUpReportModel> gridDataSearchByFilter(List<Long> academyLocationIdList, Long signUpUserId,
			Date fromDate, Date toDate, Boolean showSubmissionRecord) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(Application.class);

		// The value is compared with the application's own id, not the person's.
		if (signUpUserId != null) {
			criteria.add(Restrictions.eq("id", signUpUserId));
		}

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationInformationSource", "applicationInformationSource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationInformationSource.applicationInformationSource", "applicationInformationSourceO", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIdList != null && academyLocationIdList.size() > 0) {
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationIdList));
		}
		criteria.add(Restrictions.eq("whetherSignUp", true));
		// The date range applies only when both bounds are given. SQL BETWEEN includes both ends.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", fromDate, toDate));
		}
		// Only TRUE restricts to submitted records; null or FALSE returns submitted and
		// unsubmitted sign-ups alike.
		if(showSubmissionRecord != null && showSubmissionRecord.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.isNotNull("submissionDate"));
		}

		projections.put("person.id", "ID");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.lastName", "lastName");
		projections.put("applicationForm.token", "formNo");
		projections.put("id", "applicationId");
		projections.put("code", "applicationCode");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "countryCode");
		projections.put("person.mobileNumber", "mobileNo");
		projections.put("issuedFromAcademyLocation.locationName", "preferredCampus");
		projections.put("applicationCreatedOn", "signUpDate");
		projections.put("submissionDate", "submissionDate");
		projections.put("applicationInformationSourceO.enquirySource", "sourceOfInformation");
		projections.put("sourceOfSignup", "sourceOfSignup");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id gives one row per sign-up application.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, SignUpReportModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findSignUpUserName(List<Long> academyLocationIdList, String applicantName) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(Application.class);


		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIdList != null && academyLocationIdList.size() > 0) {
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationIdList));
		}
		criteria.add(Restrictions.eq("whetherSignUp", true));
		// The case-insensitive substring match runs over the code and every name field. For
		// example, "ann" matches a first name "Anna" or a print name "Joanne". A blank name adds
		// no name filter.
		if (StringUtils.isNotBlank(applicantName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.firstName", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.middleName", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.lastName", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.printName", applicantName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.printName", "printName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationRequiredDocuments> findApplicationDocumentDetails(String applicationCode) {
		Criteria criteria = getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("applicationId", "application", JoinType.INNER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.INNER_JOIN);
		criteria.createAlias("extendedDocument", "documents", JoinType.LEFT_OUTER_JOIN);
		// With a null or empty code, documents for every application are returned. A document
		// without a document type is always dropped, while one without an extended document is
		// kept.
		if (applicationCode != null && !applicationCode.isEmpty()) {
			criteria.add(Restrictions.eq("application.code", applicationCode).ignoreCase());
		}
		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicationByCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		// With a blank code no restriction is added, so uniqueResult sees every application and
		// Hibernate throws when more than one exists.
		if (StringUtils.isNotBlank(applicationCode)) {
			criteria.add(Restrictions.eq("code", applicationCode));
		}
		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<Long> findApplicantAcademyLocationByApplicantCode(String userCode) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The program and location joins are left outer joins, so an application with no program
		// yields a single null id. One entry is returned per program row, so the same location id
		// can repeat.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", userCode));
		criteria.setProjection(Projections.property("academyLocation.id"));
		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcess> checkPBSConfigureWithoutValidation(List<Long> pbsIds) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbsIds));

		return criteria.list();
	}

	
	//Get applicant count grouped by application code
	@Override
	public List<Long> findApplicantCount(String codeOrName, List<Long> academyLocationIds,Boolean isApplicationGrid) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms","applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		// like is case-sensitive here, unlike the ilike search used for sign-ups.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code",
					"%" + codeOrName + "%" )
					),Restrictions
					.disjunction().add(Restrictions.like("person.printName",
							"%" + codeOrName + "%" ))));
		}
		criteria.add(Restrictions.eq("whetherDeleted",Boolean.FALSE));
		// Only null skips the location filter; an empty list is still passed to the IN
		// restriction.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// The grid view leaves out applications still at a token-generated or sold status.
		if(isApplicationGrid!=null && isApplicationGrid) {
			Set<Object> applicationStatus = new HashSet<>();
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
		}

		// Row count comes first and the grouped code second in each row. The second setProjection
		// call replaces the first with the combined list.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);

		// Counts are taken over joined rows, so an application with three programs in the given
		// locations counts as 3 for its code.
		projectionList.add(Projections.groupProperty("code"));
		criteria.setProjection(projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public Application findPersonDetailByApplicationId(Long id) {
		// The person join is inner, so an application without a person returns null. The
		// collection joins repeat rows for the same application; these resolve to one entity
		// instance, which uniqueResult accepts.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.personRelationships", "relationShip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relationShip.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.nationality", "relatedPersonNationality",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.country", "relatedPersonCountry",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.casteCategory", "relatedPersonCasteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.religion", "relatedPersonReligion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.domicile", "relatedPersonDomicile",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondaryCitizenship","secondaryCitizenship",JoinType.LEFT_OUTER_JOIN);

		// Only this id restriction narrows the result. The aliases only bring the related person
		// data into the same query.
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}
	
	@Override
	public Boolean findAppDuplicateMobileNumber(String countryCode, Long mobileNumber) {
		Criteria criteria = getCriteria(Application.class);
		// mobileNumber must not be null. Long.toString gives digits with no leading zeros, and
		// only a stored string in that exact form matches.
		String mobile = mobileNumber.toString();
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.mobileCountryCode", countryCode));
		criteria.add(Restrictions.eq("person.mobileNumber", mobile));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		// Returns true when no application already uses this country code and number, and false as
		// soon as one does.
		if (totalRecords > 0) {
			return false;
		}
		return true;
	}

	
	@Override
	public Application findEducationInterventionsForApplication(Long id) {
		// The person join is inner, so an application without a person returns null. The education
		// intervention joins can repeat rows for the single application matched by id.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.domicile", "domicile",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonEducationInterventions.educationInterventions", "educationInterventions",	JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
		}
	
	@Override
	public Application findPendingApplication(String code,String applicantEmailId,ApplicationStatus applicationStatus) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationForm", "applicationForm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",	JoinType.INNER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.customData","customData",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistories.subjectMarkInfo","subjectMarkInfo",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.applicantAddresses", "parentAdd",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode", "applicationEnquiryMultipleMode",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode.enquiryMode", "enquiryMode",	JoinType.LEFT_OUTER_JOIN);
		// A match needs all three: the given status, online creation, and the exact code. The
		// email is checked only when one is given.
		criteria.add(Restrictions.eq("currentStatus", applicationStatus));
		criteria.add(Restrictions.eq("applicationCreationSource", ApplicationSource.ONLINE));
		criteria.add(Restrictions.eq("code", code));
		if(applicantEmailId != null && !applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}
		// The many collection joins repeat rows for one application. A code shared by more than
		// one application matching these filters makes uniqueResult throw.
		return (Application) criteria.uniqueResult();
	}

}
