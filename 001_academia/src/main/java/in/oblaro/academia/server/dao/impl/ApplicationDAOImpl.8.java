package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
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

/**
 * Criteria queries over applications and related records, mostly projected into report or form
 * beans rather than loaded as entities.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	/**
	 * Builds guardian report rows. An applicant with no matching program, or with no gender value,
	 * is never returned, because person and genderCSM are inner joins.
	 */
	@Override
	public List<ApplicantDetailsModel> getApplicantsGuardianForReport(Long programId, Long batchId,
			Long seatTypeId, Date startDate, Date endDate, List<Long> programIds, Long intakeYearId,
			Long programGroupId, String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");

		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// to hide relation that has soft deleted
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));

		if(programId != null) {
			// A single programId takes precedence, and programIds is then ignored.
			criteria.add(Restrictions.eq("program.id", programId));
		} else {
			if(programIds !=null && programIds.isEmpty()) {
				// to prevent error in sql syntax
				programIds.add(0L);
			}
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		// The date filter applies only when both ends are given. between includes both ends; one
		// open end means no date filter at all.
		if(startDate != null && endDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Despite the parameter name, this matches the application code exactly. There is no
		// partial match and no name search.
		if (applicantNameOrId != null && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}


		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn","applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.printName", "guardianName");
		projections.put("relatedPerson.emailId", "guardianEmail");
		projections.put("relatedPerson.mobileNumber", "guardianMobile");


		criteria.add(Restrictions.isNotNull("code"));

		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		// or for relationShip filter
		criteria.add(Restrictions.disjunction()

				.add(Restrictions.eq("personRelationship.relationship", Relationship.FATHER))
				.add(Restrictions.eq("personRelationship.relationship", Relationship.MOTHER))
				.add(Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN))
				);

		// Rows for one application stay together, with their relationships in a fixed order within
		// that application.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("personRelationship.relationship"));

		// group by applicant and related person to avoid duplicate rows
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("relatedPerson.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsFormDataModel> findApplicantDetail(Long applicantPersonId,Long applicationId) {
		final Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The person id is always applied. Without applicationId, every application of that person
		// is returned.
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "applicantCode");
		projections.put("saleRefType", "saleRefType");
		projections.put("enquiryStudentDetail.id", "enquiryStudentDetailId");
		projections.put("isRegisteredUniversity", "isRegisteredUniversity");
		projections.put("registeredStudentId", "registeredStudentId");

		projections.put("saleRefId", "enquiryId");
		projections.put("person.id", "applicantPersonId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthDate", "birthDate");
		projections.put("person.gender", "gender");
		projections.put("person.emailId", "emailId");
		projections.put("person.nationalID", "nationalID");
		projections.put("nationality.id", "nationality");
		projections.put("person.version", "version");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("person.genderCSM", "genderCSM");
		projections.put("maritalStatus.value", "maritalStatusCsm");


		// No grouping here, so each matching application gives exactly one row.
		final ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ApplicantDetailsFormDataModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public Boolean isUniqueEmailId(String emailId) {

		final Criteria criteria = this.getCriteria(User.class);

		criteria.add(Restrictions.eq("emailId", emailId));

		// Counts users with exactly this email id. Any match means the address is taken.
		final Integer totalRecords = (((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue());

		if (totalRecords > 0) {
			return false;
		}

		return true;
	}

	@Override
	public List<FeePayerDetailsModel> getFeePayerDetails(Long applicationId, Long applicantPersonId) {


		final Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Inner join: an application whose person has no fee payer details returns an empty list.
		criteria.createAlias("person.feePayerDetailsSet", "feePayerDetails", JoinType.INNER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);

		// Both filters are optional. With neither set, fee payers of every application are
		// returned.
		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersonId!=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("feePayerDetails.companyName", "companyName");
		projections.put("feePayerDetails.firstName", "firstName");
		projections.put("feePayerDetails.middleName", "middleName");
		projections.put("feePayerDetails.lastName", "lastName");
		projections.put("feePayerDetails.payerType", "feePayerType");
		projections.put("feePayerDetails.countryCode", "countryCode");
		projections.put("feePayerDetails.mobileNumber", "mobileNumber");
		projections.put("feePayerDetails.workTelephoneCountryCode", "workTelephoneCountryCode");
		projections.put("feePayerDetails.workTelephone", "workTelephone");
		projections.put("feePayerDetails.emailWork", "emailWork");

		projections.put("feePayerDetails.doesFeePayerConsentToCreditCheck", "doesFeePayerConsentToCreditCheck");
		projections.put("feePayerId.id", "feePayerId");
		projections.put("feePayerLatestPayslip.id", "feePayerLatestPayslipId");

        ProjectionList proList = Projections.projectionList();
        // One row per fee payer of the person, however many times the payslip or payer joins
        // repeat it.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("feePayerDetails.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				FeePayerDetailsModel.class);

		return this.executeCriteria(criteria);

	}



	@Override
	public List<FeePlanJasperReportModel> getFeePlanDetails(Long applicationId, Long applicantPersonId) {
		final Criteria criteria = this.getCriteria(FeePlan.class);

		DetachedCriteria programBatchSeatConfigId=DetachedCriteria
				.forClass(Application.class);
		programBatchSeatConfigId.createAlias("applicationPrograms", "ap", JoinType.LEFT_OUTER_JOIN);
		programBatchSeatConfigId.createAlias("ap.programBatchSeatConfiguration", "pbs", JoinType.LEFT_OUTER_JOIN);
		programBatchSeatConfigId.add(Restrictions.eq("id",applicationId));
		programBatchSeatConfigId.setProjection(Projections.property("pbs.id"));

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// This joins back from the seat configuration to its applications so the plan can be tied
		// to one application at line 308.
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		// These names are compared exactly with the stored stage names, so a change in spelling or
		// case stops that stage from matching.
		List<String> feeStageMasters = new ArrayList<>();
		feeStageMasters.add("Application form sale");
		feeStageMasters.add("Application submission");
		feeStageMasters.add("Selection process");
		feeStageMasters.add("Admission commitment");
		criteria.add(
				Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.in("feePlanStage.stageName", feeStageMasters))
				);

		// The subquery collects every seat configuration linked to the application, and the plan's
		// seat configuration must be one of them. Line 308 adds the same application through the
		// direct join as well.
		criteria.add(Property.forName("programBatchSeatConfiguration.id").in(programBatchSeatConfigId));

		criteria.add(Restrictions.eq("application.id", applicationId));


		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");

		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanRules.feeRuleDesc", "feeRuleDescription");

		projections.put("id", "feePlanId");
		projections.put("feePlanRules.id", "feePlanRuleId");


        ProjectionList proList = Projections.projectionList();

        // One row per fee plan rule, even when a rule has several stages in the list above.
        proList.add(Projections.groupProperty("feePlanRules.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				FeePlanJasperReportModel.class);

		return this.executeCriteria(criteria);
	}



	@Override
	public List<ServiceOptInOptOutModel> getServiceOptInDetails(Long applicationId, Long applicantPersonId) {
		final Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.serviceOpteds", "serviceOpt", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceOpt.service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceOpt.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersonId!=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("service.serviceName", "serviceName");
		projections.put("serviceOpt.fromDate", "startDate");
		projections.put("serviceOpt.tillDate", "endDate");
		projections.put("serviceOpt.amountToBePaid", "serviceAmount");
		projections.put("serviceOpt.remarks", "remark");
		projections.put("feePlan.feePlanName", "feePlan");

		// This is applied to a left-joined alias, so an application with no services gives no row
		// at all rather than a row of nulls.
		criteria.add(Restrictions.eq("serviceOpt.isDeleted", false));
		criteria.addOrder(Order.asc("service.serviceName"));


        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("serviceOpt.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ServiceOptInOptOutModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<CommunityOptInModel> getCommunityOptInDetails(Long applicationId, Long applicantPersonId) {
		final Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.communities", "applicantCommunities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantCommunities.community", "community", JoinType.LEFT_OUTER_JOIN);


		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersonId!=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("community.communityName", "communityName");
		projections.put("applicantCommunities.joiningDate", "dateOfJoining");
		projections.put("applicantCommunities.exitDate", "dateOfExit");
		projections.put("applicantCommunities.remark", "remark");

		// As with services, an applicant with no community rows gives an empty list, not a blank
		// row.
		criteria.add(Restrictions.eq("applicantCommunities.isDeleted", false));

		criteria.addOrder(Order.asc("community.communityName"));


        ProjectionList proList = Projections.projectionList();
        // One row per community membership, even when the same community was joined more than
        // once.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("applicantCommunities.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CommunityOptInModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public FeePlanJasperReportModel getHeadAndAmount(Long feePlanRuleId) {
		final Criteria criteria = this.getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// Only top-level heads count here, those without a parent head. Child heads are left out
		// of both the count and the sum.
		criteria.add(
				Restrictions.conjunction()
				.add(Restrictions.eq("feePlanRule.id",feePlanRuleId))
				.add(Restrictions.isNull("parentFeeHead.id"))
				);

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.rowCount(),"numberOfHead");
        proList.add(Projections.sum("feeAmount"),"totalFeeAmount");
        proList.add(Projections.groupProperty("feePlanRule.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				FeePlanJasperReportModel.class);
		// Grouping by rule gives at most one row for a single rule id. When no head matches,
		// nothing comes back and the result is null.
		return (FeePlanJasperReportModel) criteria.uniqueResult();
	}

	@Override
	public Boolean isUniqueExternalUserLoginId(String emailId) {

		final Criteria criteria = this.getCriteria(ExternalUser.class);
		criteria.add(Restrictions.eq("emailId", emailId));
		// Same count as for users, but against external user login records.
		final Integer totalRecords = (((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue());
		if (totalRecords > 0) {
			return false;
		}
		return true;
	}

	/** this method will return all information related to application. */
	@Override
	public Application findApplicationInfo(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);

		// The collection joins repeat the application row once per program and address
		// combination. This folds those rows back into one Application so uniqueResult sees a
		// single entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);


		// Without an id there is no filter at all, and uniqueResult then fails once more than one
		// application exists.
		if(applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		return (Application) criteria.uniqueResult();
	}
}
