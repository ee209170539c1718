package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries for applications. Most methods project straight into models through
 * DAOUtil rather than loading entities.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public List<Application> getApplicationProgDetails(List<String> applicationCodes, Date datetimestampDate) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("code", applicationCodes));
		// A null date returns every application in the given codes. Otherwise the application
		// qualifies when it or any of its programs was updated at or after the date.
		if (datetimestampDate != null) {
			Disjunction dateDisjunction = Restrictions.disjunction();
			dateDisjunction.add(Restrictions.ge("lastUpdate", datetimestampDate));
			dateDisjunction.add(
					Restrictions.ge("applicationPrograms.lastUpdate", datetimestampDate));
			criteria.add(dateDisjunction);
		}
		// The collection joins return the root once per joined row. This collapses the duplicates
		// in memory, which happens after any SQL row limit.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Basic details and programs are loaded in two queries with the same filters, then the
	 * programs are attached to the basic records by application code.
	 */
	@Override
	public List<Application> getApplicationListByApplicationDetails(List<String> applicationCodes,
			Date datetimestampDate) {
		List<Application> appBasicDet = getBaseApplicationDetails(applicationCodes, datetimestampDate);
		List<Application> appProgDet = getApplicationProgDetails(applicationCodes, datetimestampDate);

		// The merge function keeps the first application when two share a code. LinkedHashMap
		// keeps query order, though lookups below only need the key.
		Map<String, Application> appProgDetMap = appProgDet.stream().collect(Collectors.toMap(Application::getCode,
				Function.identity(), (a, b) -> a, LinkedHashMap::new));

		// Applications missing from the program query keep whatever applicationPrograms they
		// already hold. Only matches get their programs replaced.
		for (Application appBasic : appBasicDet) {
			Application appProg = appProgDetMap.get(appBasic.getCode());
			if (appProg != null) {
				appBasic.setApplicationPrograms(appProg.getApplicationPrograms());
			}
		}
		return appBasicDet;
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramGroupBySetup(List<Long> programIds) {
		Criteria criteria = getCriteria(ProgramGroup.class);
		criteria.createAlias("programs", "programs", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no program filter, and all groups are returned.
		if (programIds != null && programIds.size() > 0)
			criteria.add(Restrictions.in("programs.id", programIds));
		criteria.addOrder(Order.asc("groupName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programGroupId");
		projections.put("groupName", "programGroupName");
		projections.put("programGroupNOLang", "programGroupNOLang");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * There is no distinct or grouping here. An application yields one row per combination of
	 * joined programs, addresses, relationships, work experiences, studies and hostel details, so
	 * a code can repeat with different timestamps.
	 */
	@Override
	public List<AIMAppCodeDateTimeStampModel> getApplicationCodeListByDateTimeStamp(Date datetimestampDate) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetails.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.postSchoolStudiesSection", "postSchoolStudiesSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("code"));
		// A match on any one joined child is enough to pick the application. A null date skips the
		// filter and returns every application that has a code.
		if (datetimestampDate != null) {
			Disjunction dateDisjunction = Restrictions.disjunction();
			dateDisjunction.add(Restrictions.ge("lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("person.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicationPrograms.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicantAddresses.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("personRelationships.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("workExperiences.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("postSchoolStudiesSection.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicantHostelDetails.lastUpdate", datetimestampDate));

			criteria.add(dateDisjunction);
		}

		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(proList);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "code");
		projections.put("lastUpdate", "applicationLastUpdate");
		projections.put("person.lastUpdate", "personLastUpdate");
		projections.put("applicationPrograms.lastUpdate", "applicationProgramsLastUpdate");
		projections.put("applicantAddresses.lastUpdate", "applicantAddressesLastUpdate");

		projections.put("personRelationships.lastUpdate", "personRelationshipsLastUpdate");

		projections.put("workExperiences.lastUpdate", "workExperiencesLastUpdate");
		projections.put("postSchoolStudiesSection.lastUpdate", "postSchoolStudiesSectionLastUpdate");
		projections.put("applicantHostelDetails.lastUpdate", "applicantHostelDetailsLastUpdate");
		// Each key is a property path and each value is the alias the bean transformer matches to
		// a setter on the model.
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}
		criteria.setProjection(proList)
		.setResultTransformer(Transformers.aliasToBean(AIMAppCodeDateTimeStampModel.class));

		return executeCriteria(criteria);
	}

	/**
	 * Looks up the student linked to one application as an id/value pair.
	 */
	@Override
	public WSNameValue findLinkStudentIdByApplicationId(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("linkStudentId.id", "id");
		projections.put("linkStudentId.code", "code");
		// This key is the same as on the line above, so this put replaces the "code" alias. Only
		// "id" and "value" are projected, and "value" carries the linked student's code.
		projections.put("linkStudentId.code", "value");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		// uniqueResult returns null when no application has this id and fails if more than one row
		// comes back. The left join keeps the row with null fields when no student is linked.
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public Set<Long> getApplicationIdByProgramSelectionProcessId(Long programSelectionProcessId) {
		Criteria criteria = getCriteria(Application.class);
		// Inner joins leave out applications without a program or without a selection stage.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programSelectionProcessStage", "programSelectionProcessStage",
				JoinType.INNER_JOIN);
		// A null id drops the stage filter, giving every application with at least one staged
		// program.
		if (programSelectionProcessId != null) {
			criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessId));
		}

		criteria.setProjection(Projections.projectionList().add(Projections.property("id"), "id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The HashSet collapses ids repeated once per matching program.
		return new HashSet<Long>(criteria.list());
	}

	/**
	 * Returns applicant profile data keyed by application id, limited to persons that have a print
	 * name.
	 */
	@Override
	public Map<Long, ApplicantDataModel> applicantInfoDetailByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId",
				"maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation",
				"salutation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.homeLanguage",
				"homeLanguage", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.IDType", "IDType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory",
				"casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality",
				"nationality", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry",
				"enquiry", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.religion", "religion",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData",
				"applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "applicantCurrentActivity",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.domicile",
				"domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.sadcCitizenship",
				"sadcCitizenship", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list applies no id filter, covering every application with a print name.
		if (!CollectionUtils.isEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("saleRefId", "candidateId");
		projections.put("code", "applicationCode");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.isWheelChairRequired", "isWheelChairRequired");
		projections.put("person.identityExpiryDate", "identityExpiryDate");
		projections.put("correspondenceLanguage.itemValue",
				"correspondenceLanguage");
		projections.put("homeLanguage.value", "homeLanguage");

		projections.put("IDType.idTypeName", "idTypeName");
		projections.put("person.printName", "name");
		projections.put("person.birthDate", "dob");
		projections.put("casteCategory.value", "casteCategory");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put(
				"applicationForm.token", "applicationFormNo");
		projections.put(
				"enquiry.code",
				"enquiryNo");

		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("genderCSM.value", "gender");

		projections.put("maritalStatusId.value", "maritalStatus");

		projections.put("person.nationalID", "nationality");

		projections.put("person.photoUrl", "photoUrl");

		projections.put("religion.value", "religion");

		projections.put("nationality.value", "applicantNationality");

		projections.put("person.category", "category");

		// This key was already put under "nationality", and this put replaces that alias, so the
		// national ID only reaches "nationalId".
		projections.put("person.nationalID", "nationalId");

		projections.put("applicantPersonCustomData.cf11",
				"cf11Id");

		projections.put(
				"applicantPersonCustomData.cf13",
				"cf13Id");
		projections.put("id", "id");
		projections.put("person.id", "applicantPersonId");

		// This key was already put under "applicantNationality", and this put replaces that alias,
		// so the value only reaches "nationalityName".
		projections.put("nationality.value", "nationalityName");

		projections.put(
				"academyLocation.path",
				"academyLocationImageUrl");

		projections.put("domicile.value", "applicantDomicile");
		projections.put("sadcCitizenship.value", "applicantSadcCitizenship");
		projections.put("applicantCurrentActivity.value", "currtentActivityValue");
		projections.put(
				"person.middleName", "middleName");
		projections.put("applicantPersonCustomData.cf12",
				"cf12Id");
		projections.put("applicantPersonCustomData.cf3",
				"cf3");
		
		
		criteria.add(Restrictions.isNotNull("person.printName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by person id and taking the lowest program priority collapses the rows
		// multiplied by the program and custom-data joins.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.min("applicationPrograms.priority"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);

		List<ApplicantDataModel> list2 = executeCriteria(criteria);
		// The map is keyed by application id, so a later row with the same id replaces the earlier
		// one and the last row wins.
		Map<Long, ApplicantDataModel> map = new HashMap<>();
		list2.forEach(a -> {
			ApplicantDataModel model = map.put(a.getId(), a);
		});

		return map;
	}

	/**
	 * Returns primary-address and contact rows keyed by application id. Brother and sister
	 * relationships are left out of the alternate-number lookup.
	 */
	@Override
	public MultiMap applicantPrimaryAddressByApplicationIds(List<Long> applicationIds) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personRelationships.relatedPerson", 
				"relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// These conditions sit in the WHERE clause on a left-joined alias. An applicant with no
		// relationship row has null columns there, fails the equality, and is dropped from the
		// result.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.ne("personRelationships.relationship",
				Relationship.BROTHER));
		criteria.add(
				Restrictions.ne("personRelationships.relationship", Relationship.SISTER));

		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Only applicants with at least one usable contact field are kept: email, mobile, phone,
		// address text or city.
		criteria.add(Restrictions.or(new Criterion[]{Restrictions.isNotNull("person.emailId"), Restrictions.isNotNull("person.mobileNumber"),
				Restrictions.isNotNull("person.phoneNo"),
				Restrictions.isNotNull("address.addressText"),Restrictions.isNotNull("city.cityName")}));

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
		projections.put("relatedPerson.mobileNumber", 
				"alternateNumber");
		projections.put("relatedPerson.mobileCountryCode", 
				"alternateMobileCountryCode");
		projections.put("address.pincode", "pinCode");
		projections.put("addressType.addressTypeName", "addressTypeName");
		projections.put("id", "id");
		projections.put("person.id", "personId");
		// This is a WHERE condition on the left-joined address, so applicants without a primary
		// address are excluded altogether.
		criteria.add(Restrictions.eq("address.whetherPrimary", true));
		ProjectionList proList = Projections.projectionList();
		// The rows are grouped by person id, the same way as the applicant details query.
		proList.add(Projections.groupProperty("person.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);

		// MultiValueMap adds rather than replaces, so each application id maps to a collection
		// holding every returned row for it.
		MultiMap map = new MultiValueMap();
		List<ApplicantAddressModel> list1 = executeCriteria(criteria);
		list1.forEach(a -> {
			map.put(a.getId(), a);
		});
		return map;
	}

	@Override
	public List<ApplicantAddressModel> getAddressByApplicantpersonId(Long personId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address",
				JoinType.LEFT_OUTER_JOIN);
		// The filter runs on the address owner through a second alias of person. Rows are not
		// grouped, so one address repeats for each application of that person and each
		// relationship row.
		criteria.createAlias("address.person", "person2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personRelationships.relatedPerson", 
				"relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person2.id", personId));		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("addressType.addressTypeName", "addressTypeName");
		projections.put("address.pincode", "pincode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantAddressModel.class);
		List<ApplicantAddressModel> list = executeCriteria(criteria);
		return list;
	}

}
