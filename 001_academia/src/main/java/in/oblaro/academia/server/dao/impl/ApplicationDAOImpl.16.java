package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered under the name "applicationDAO". Each query method returns a
 * MultiMap from application id to row models, and a null or empty id list widens most of them to
 * every application.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {
	
	/**
	 * Builds the parent and guardian rows for each applicant. Brother and sister links are left
	 * out here and read by applicantSiblingDetailsByApplicationIds.
	 */
	@Override
	public MultiMap applicantParentDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.applicantPersonCustomData", "applicantPersonCustomData",JoinType.LEFT_OUTER_JOIN);
		
		// The filters on the joined relationship sit in the WHERE clause, so an applicant with no
		// relationship rows gets no entry in the map, despite the outer joins.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		// Inequality never matches a NULL relationship, so those rows drop out here too; the
		// isNotNull check further down states that rule outright.
		criteria.add(Restrictions.ne("personRelationships.relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationships.relationship", Relationship.SISTER));
		
		// A null or empty list adds no id filter, so the query then covers every application.
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncomeString");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("applicantPersonCustomData.cf11", "cf11Id");
		// The application id is projected as applicantId and becomes the map key below.
		projections.put("id", "applicantId");
		
		// The relationship order is kept within each applicant's list, because MultiValueMap
		// appends values in insertion order.
		criteria.addOrder(Order.asc("personRelationships.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationships.relationship"));
		
		ProjectionList proList=Projections.projectionList();
		// Grouping by person and relationship id gives one row per relationship. Two people
		// reached through different joins stay separate rows.
		proList.add(Projections.groupProperty("person.id"));
		proList.add((Projections.groupProperty("personRelationships.id")));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);
		List<ParentDetailModel> list2= executeCriteria(criteria);
		// MultiValueMap adds each value under its key instead of replacing it, so one applicant
		// can hold several parent rows.
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getApplicantId(), a));
		return map;
	}
	
	/**
	 * Builds the brother and sister rows for each applicant, with the referred student's code and
	 * gender where the sibling is linked to a student.
	 */
	@Override
	public MultiMap applicantSiblingDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		// These joins can find nothing, so siblings not linked to a student still appear, with
		// null code and genderCSM.
		criteria.createAlias("relatedPerson.referredStudent", "referredStudent",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("referredStudent.person", "studentPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPerson.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		
		// Keeps only brother or sister links. This is the complement of the parent query's filter.
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.eq("personRelationships.relationship", Relationship.BROTHER))
				.add(Restrictions.eq("personRelationships.relationship", Relationship.SISTER));
		criteria.add(nameDisjunction);
		
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.emailId", "emailId");
		// A repeated put replaces the earlier entry under the same key, so emailId is projected
		// once.
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("referredStudent.code", "code");
		projections.put("id", "applicantId");
		
		criteria.addOrder(Order.asc("personRelationships.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationships.relationship"));
		
		// No group properties are added here, so one row comes back per matching relationship
		// join.
		ProjectionList proList=Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);
		List<SiblingDetailModel> list= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list.forEach(a -> map.put(a.getApplicantId(), a));
		return map;
	}
	
	/**
	 * Builds the fee payer rows for each application, keyed by application id.
	 */
	@Override
	public MultiMap getFeePayerDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		// Inner join, so an application with no fee payer details gets no entry in the map.
		criteria.createAlias("person.feePayerDetailsSet", "feePayerDetails",JoinType.INNER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerId", "feePayerId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerLatestPayslip", "feePayerLatestPayslip",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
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
		projections.put("id", "id");
		
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per fee payer detail of the applicant's person.
		proList.add(Projections.groupProperty("feePayerDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePayerDetailsModel.class);
		List<FeePayerDetailsModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}
	/**
	 * Builds the identity document rows for each application, ordered by identity type value.
	 */
	@Override
	public MultiMap applicantIdentityDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetails.identityType", "identityType",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Requiring a type value drops untyped details and also applications with no identity
		// details at all, since the outer join leaves that column null.
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("identityType.value", "idTypeValue");
		projections.put("identityDetails.idNumber", "idNumber");
		projections.put("identityDetails.issuedDate", "issuedDate");
		projections.put("identityDetails.validTillDate", "validTillDate");
		projections.put("identityDetails.issuingAuthority", "issuingAuthority");
		projections.put("identityDetails.issuedPlace", "issuedPlace");
		projections.put("id", "id");
		
		criteria.addOrder(Order.asc("identityType.value"));
		// Deleted identity details are excluded. Like the type filter, this also removes
		// applications that have none.
		criteria.add(Restrictions.eq("identityDetails.isDeleted", false));
		
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);
		List<IdentityDetailModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}
	
	/**
	 * Builds the program preferences for each application. Each list is ordered by
	 * applicationPrograms.priority, lowest first.
	 */
	@Override
	public MultiMap applicantsProgramDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("programGroup.programGroupName", "programGroupName");
		criteria.addOrder(Order.asc("applicationPrograms.priority"));
		// Preferences whose program has no printable name are left out.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add((Projections.groupProperty("applicationPrograms.id")));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);
		List<ApplicationProgramModel> list2= executeCriteria(criteria);
		
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}
	
	/**
	 * Builds the competitive exam rows for each application.
	 */
	@Override
	public MultiMap applicantsCompetetiveDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetails.examinationName", "examinationName",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetails.competitiveExamDetailCustomData", "competitiveExamDetailCustomData",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Exams without a name value are skipped. Because this filter sits on an outer-joined
		// column, applications with no exams are skipped as well.
		criteria.add(Restrictions.isNotNull("examinationName.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("examinationName.value", "examName");
		projections.put("competitiveExamDetails.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetails.score", "score");
		projections.put("competitiveExamDetails.percentile", "percentile");
		projections.put("competitiveExamDetails.rankOne", "rankOne");
		projections.put("competitiveExamDetails.rankTwo", "rankTwo");
		projections.put("competitiveExamDetails.specialization", "specialization");
		projections.put("competitiveExamDetails.yearOfExamination", "yearOfExamination");
		projections.put("competitiveExamDetails.yearOfExam", "examinationYear");
		projections.put("competitiveExamDetails.monthOfExamination", "monthOfExamination");
		projections.put("competitiveExamDetails.remarks", "remarks");
		projections.put("id", "id");
		projections.put("competitiveExamDetailCustomData.cf11", "cf11Id");
		
		// Newest exams come first. yearOfExamination is sorted first, and yearOfExam only breaks
		// ties.
		criteria.addOrder(Order.desc("competitiveExamDetails.yearOfExamination"));
		criteria.addOrder(Order.desc("competitiveExamDetails.yearOfExam"));
		criteria.add(Restrictions.eq("competitiveExamDetails.isDeleted", false));
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("competitiveExamDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);
		List<CompetitiveExamModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}
	
	/**
	 * Builds the work experience rows for each application, most recent joining date first.
	 */
	@Override
	public MultiMap applicantsWorkExperienceDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperiences",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("workExperiences.employer", "employer");
		projections.put("workExperiences.workType", "workType");
		projections.put("workExperiences.department", "department");
		projections.put("workExperiences.designation", "designation");
		projections.put("workExperiences.duration", "duration");
		projections.put("workExperiences.joiningDate", "joiningDate");
		projections.put("workExperiences.exitDate", "exitDate");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("workExperiences.joiningDate"));
		criteria.add(Restrictions.eq("workExperiences.isDeleted", false));
		// Entries without an employer are dropped, and so are applications that have no work
		// experience.
		criteria.add(Restrictions.isNotNull("workExperiences.employer"));
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add((Projections.groupProperty("workExperiences.id")));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		List<WorkExperienceModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}
	
	/**
	 * Finds the active, mapped fee plan rules for the program seat configurations the given
	 * applications applied to. The id of every rule found is added to the caller's feeRules set,
	 * so that set must be mutable. As a Set, it also holds each rule id only once across
	 * applications.
	 */
	@Override
	public MultiMap getFeePlanDetailsByApplicationIds(List<Long> applicationIds,Set<Long> feeRules) {
		Criteria criteria = getCriteria(FeePlan.class);
		
		// Subquery that lists the program batch seat configuration ids of the given applications.
		// It is applied to the fee plan's seat configuration further down.
		DetachedCriteria programBatchSeatConfigId = DetachedCriteria.forClass(Application.class);
		programBatchSeatConfigId.createAlias("applicationPrograms", "applicationProgramId", JoinType.LEFT_OUTER_JOIN);
		programBatchSeatConfigId.createAlias("applicationProgramId.programBatchSeatConfiguration", "pbs", JoinType.LEFT_OUTER_JOIN);
		// Unlike the other methods, this id filter is always applied, with no check for a null or
		// empty list.
		programBatchSeatConfigId.add(Restrictions.in("id", applicationIds));
		programBatchSeatConfigId.setProjection(Projections.property("pbs.id"));
		
		criteria.createAlias("feePlanType", "feePlanType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage",JoinType.LEFT_OUTER_JOIN);
		

		// Stage names are compared as exact strings. A plan's rule qualifies only if one of its
		// stages has one of these names.
		List<String> feeStageMasters = new ArrayList<>();
		feeStageMasters.add("Application form sale");
		feeStageMasters.add("Application submission");
		feeStageMasters.add("Selection process");
		feeStageMasters.add("Admission commitment");
		
		// All three conditions must hold on the same joined row, so each returned rule has a
		// matching stage.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.in("feePlanStage.stageName", feeStageMasters))
				);

		criteria.add(Property.forName("programBatchSeatConfiguration.id").in(programBatchSeatConfigId));
		
		// The application join also limits rows to the given applications. Without it, other
		// applicants on the same seat configuration would show up.
		criteria.add(Restrictions.in("application.id", applicationIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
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
		// The application id is stored in the model's pbs property, and the map below is keyed by
		// it.
		projections.put("application.id", "pbs");

		ProjectionList proList=Projections.projectionList();
		// Grouping is on the rule id alone, so each fee plan rule yields one row.
		proList.add(Projections.groupProperty("feePlanRules.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanJasperReportModel.class);
		
		List<FeePlanJasperReportModel> list1= executeCriteria(criteria);
		
		// results are keyed by application id; the rule ids found are collected into feeRules
		MultiMap map=new MultiValueMap();
		list1.forEach(a -> {
			map.put(a.getPbs(), a);
			feeRules.add(a.getFeePlanRuleId());
		});
		return map;
	}
	
	
	
}
