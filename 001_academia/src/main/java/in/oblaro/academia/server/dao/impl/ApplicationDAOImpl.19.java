package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import in.oblaro.academia.server.model.PostSchoolStudiesModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	/**
	 * Lists every application as id and code, with the code placed in the value field.
	 */
	@Override
	public List<WSNameValue> getApplicationMap() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria();
		projections.put("id", "id");
		projections.put("code", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of applications matching every filter that is given. Null or empty arguments
	 * add no restriction, so with all of them empty every application id comes back.
	 */
	@Override
	public List<Long> findApplicationByApplicantDetails(String nationalId, String firstName, String lastName, Date dob,
			Long nationality, List<Long> intakeYearIds, String emailId) {
		Criteria criteria = this.getCriteria(Application.class);
		// Left outer joins keep applications with no nationality or program, as long as no filter
		// touches those joins; the batch alias is needed for the intake-year filter.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration" ,"programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		if (firstName != null && !firstName.isEmpty())
			criteria.add(Restrictions.eq("person.firstName", firstName).
					ignoreCase());
		if (lastName != null && !lastName.isEmpty())
			criteria.add(Restrictions.eq("person.lastName", lastName).
					ignoreCase());
		if (dob != null)
			criteria.add(Restrictions.eq("person.birthDate", dob));
		// Names and national ID are compared ignoring case; the email below is compared without
		// ignoreCase.
		if (nationalId != null && !nationalId.equals("")) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId).
					ignoreCase());
		}
		if (nationality != null)
			criteria.add(Restrictions.eq("nationality.id", nationality));
		if (CollectionUtils.isNotEmpty(intakeYearIds)) {
			criteria.add(Restrictions.in("batch.intakeYear.id", intakeYearIds));
		}
		if (StringUtils.isNotEmpty(emailId))
			criteria.add(Restrictions.eq("person.emailId", emailId));

		ProjectionList proList = Projections.projectionList();
		// Grouping on the root id returns each matching application once, even when the program
		// joins above produce one row per application program.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);

		return (List<Long>) criteria.list();
	}

	/**
	 * Builds the follow-up report rows; each null argument leaves its filter out.
	 */
	@Override
	public List<ApplicationFollowUpReportModel> gridReportDataSearchByFilter(Long applicationId, List<Long> academyLocationIdList, Long intakeYearId,
			Long owner, Long program, Long batchId, Long followUpUser, Date fromDate, Date toDate, Date sFromDate, Date sToDate) {
		Criteria criteria = this.getCriteria(Application.class);
		
		// The left outer joins keep applications that have no follow-ups, but any follow-up filter
		// or follow-up date range below drops them again, because null joined columns fail the
		// comparison.
		criteria.createAlias("applicationFollowUps", "applicationFollowUps", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms","applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration" ,"programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.userByAssignTo","userByAssignTo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.reasonForFollowUp","reasonForFollowUp",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.followUpActivityType","followUpActivityType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.followUpActivityStatus","followUpActivityStatus",JoinType.LEFT_OUTER_JOIN);
		
		if(applicationId!=null) {
			criteria.add(Restrictions.eq("id",applicationId));
		}
		
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		
		// A null list means no location restriction.
		if(academyLocationIdList!=null) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIdList));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(program!=null) {
			criteria.add(Restrictions.eq("program.id",program));
		}
		
		if(followUpUser!=null) {
			criteria.add(Restrictions.eq("userByAssignTo.id",followUpUser));
		}
	
		if(owner!=null) {
			criteria.add(Restrictions.eq("applicationOwner.id",owner));
		}
		
		// Both dates give an inclusive range; a single date gives an open-ended bound. For
		// example, only fromDate set to the first of a month keeps every follow-up done on or
		// after it.
		if (fromDate != null && toDate != null) 
			criteria.add(Restrictions.between("applicationFollowUps.actualFollowUpDate", fromDate, toDate));
		else if (fromDate != null) 
			criteria.add(Restrictions.ge("applicationFollowUps.actualFollowUpDate", fromDate));
		else if (toDate != null) 
			criteria.add(Restrictions.le("applicationFollowUps.actualFollowUpDate", toDate));
		
		// Same rules as above, but on the scheduled follow-up date rather than the actual one.
		if (sFromDate != null && sToDate != null) 
			criteria.add(Restrictions.between("applicationFollowUps.followUpDate", sFromDate, sToDate));
		else if (sFromDate != null) 
			criteria.add(Restrictions.ge("applicationFollowUps.followUpDate", sFromDate));
		else if (sToDate != null) 
			criteria.add(Restrictions.le("applicationFollowUps.followUpDate", sToDate));
		
		// The follow-up join can return one row per follow-up, so an application with three
		// follow-ups gives three rows, newest actual follow-up date first.
		criteria.addOrder(Order.desc("applicationFollowUps.actualFollowUpDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "applicationId"); 
		projections.put("code", "applicantCode"); 
		projections.put("applicationOwner.printName","assignToUserName");		
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("person.printName", "applicantName");
		projections.put("academyLocation.displayName","academyLocationName");
		projections.put("batch.batchPartTime","registrationType");
		projections.put("batch.batchName","batchName");
		projections.put("program.programNameToBePrint","programName");
		projections.put("currentStatus", "applicationStatusEnum");
		projections.put("reasonForFollowUp.value","reasonForFollowUp");
		projections.put("applicationFollowUps.followUpDate","followUpDate");
		projections.put("applicationFollowUps.actualFollowUpDate","actualFollowUpDate");
		projections.put("followUpActivityStatus.value","followUpActivityStatus");
		projections.put("enquiryPriority.priority","priorityName");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationFollowUpReportModel.class, projectionList);
		
		return executeCriteria(criteria);
}

	/**
	 * Builds report rows from DTEF program details, limited to one seat type and by default to
	 * approved, withdrawn or admission-granted applications.
	 */
	@Override
	public List<DTEFApplicationProgramReportModel> gridDTEFReportDataSearchByFilter(List<Long> academyLocationIdList,
			Long program, Long programGroup, Long batchId, ApplicationStatus applicationStatus, String response,
			String responseStatus, Date sDate, Date fDate, Long intakeYearId, String nationalId) {
		Criteria criteria = this.getCriteria(DTEFApplicationProgramDetail.class);
		// These statuses are the default filter used only when no application status is passed.
		ApplicationStatus[] statusArray = { ApplicationStatus.APPROVED, ApplicationStatus.WITHDRAWN,
				ApplicationStatus.ADMISSION_GRANTED };

		// The inner join excludes detail rows that have no application program.
		criteria.createAlias("applicationProgram","applicationProgram",JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration" ,"programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		
		// A null list means no location restriction.
		if(academyLocationIdList!=null) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIdList));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(program!=null) {
			criteria.add(Restrictions.eq("program.id",program));
		}
		
		if (programGroup != null)
		criteria.add(Restrictions.eq("program.programGroup.id", programGroup));
		
		// An explicit status replaces the default status set rather than narrowing it.
		if(applicationStatus!=null) {
			criteria.add(Restrictions.eq("application.currentStatus",applicationStatus));
		}else {
			criteria.add(Restrictions.in("application.currentStatus", statusArray));
		}
		
		if(!StringUtils.isEmpty(response)) {
			criteria.add(Restrictions.eq("response",response));
		}
		
		if(!StringUtils.isEmpty(responseStatus)) {
			criteria.add(Restrictions.eq("responseStatus",responseStatus));
		}
		
		if(!StringUtils.isEmpty(nationalId)) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}
		
		// Both dates give an inclusive range on the response date; one date alone gives an
		// open-ended bound.
		if (sDate != null && fDate != null)
			criteria.add(Restrictions.between("responseDate", sDate, fDate));
		else if (fDate != null)
			criteria.add(Restrictions.le("responseDate", fDate));
		else if (sDate != null)
			criteria.add(Restrictions.ge("responseDate", sDate));
		
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		
		criteria.addOrder(Order.desc("responseDate"));
		
		// This seat-type filter is always applied, so rows whose seat configuration has no seat
		// type are dropped even though the seatType join is a left outer join.
		criteria.add(Restrictions.eq("seatType.seatName","DTEF/Government of Botswana"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("application.id","applicationId");
		projections.put("application.code","applicantCode");
		projections.put("person.printName", "applicantName");
		projections.put("academyLocation.locationName","locationName");
		projections.put("academyLocation.academyName","academyName");
		projections.put("batch.batchName","batchName");
		projections.put("program.programNameToBePrint","programName");
		projections.put("application.currentStatus", "applicationStatus");
		projections.put("response", "response");
		projections.put("responseStatus","responseStatus");
		projections.put("responseDate","responseDate");
		projections.put("seatType.seatName","seatType");
		projections.put("applicationProgram.id","applicationProgramId");
		projections.put("person.id","applicantPersonId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, DTEFApplicationProgramReportModel.class, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns post-school study rows keyed by application id; several rows may share a key.
	 */
	@Override
	public MultiMap applicantPostSchoolStudiesByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.postSchoolStudiesSection", "postSchoolStudiesSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("postSchoolStudiesSection.qualificationType", "qualificationType", JoinType.LEFT_OUTER_JOIN);
	
		// Null or empty ids mean no id restriction.
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id",applicationIds));
		}
		
		// Requiring a qualification name drops applications with no post-school study rows, even
		// though the joins are left outer.
		criteria.add(Restrictions.isNotNull("postSchoolStudiesSection.qualificationName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("postSchoolStudiesSection.periodTo","periodTo"); 
		projections.put("postSchoolStudiesSection.periodFrom","periodFrom"); 
		projections.put("postSchoolStudiesSection.qualificationName", "qualificationName"); 
		projections.put("qualificationType.value","qualificationType"); 
		projections.put("id", "applicantId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, PostSchoolStudiesModel.class, proList);
 
		List<PostSchoolStudiesModel> list = executeCriteria(criteria);
		// MultiValueMap keeps every value put under a key, so an applicant with three
		// qualifications maps to a collection of three models rather than the last one.
		MultiMap map = new MultiValueMap();
		list.forEach(a -> map.put(a.getApplicantId(), a));
		return map;

	}
	
	/**
	 * Returns addresses of the given type keyed by application id; several addresses may share a
	 * key.
	 */
	@Override
	public MultiMap applicantResidencialAndCorrespondanceAddressMap(List<Long> applicationIds, String addressTypeCode) {
		Criteria criteria = getCriteria(Application.class);
		// Inner joins drop applications whose person has no address rows.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddress", JoinType.INNER_JOIN);
		criteria.createAlias("applicantAddress.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddress.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddress.countryRegionByParentRegionId", "countryRegions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddress.city", "cities", JoinType.LEFT_OUTER_JOIN);

		// Null or empty ids mean no id restriction, so addresses of all applications are read.
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicantAddress.addressText", "addressText");
		projections.put("applicantAddress.pincode", "pinCode");
		projections.put("country.countryName", "country");
		projections.put("countryRegions.countryRegionName", "state");
		projections.put("cities.cityName", "city");
		projections.put("applicantAddress.phoneNo", "phoneNo");
		projections.put("applicantAddress.phoneCountryCode", "phoneCountryCode");
		projections.put("applicantAddress.cellCountryCode", "mobileCountryCode");
		projections.put("applicantAddress.cellNo", "cellNo");
		projections.put("applicantAddress.primaryEmailId", "primaryEmailId");
		projections.put("id", "id");
		projections.put("addressType.addressTypeName", "addressTypeName"); 

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		List<ApplicantAddressModel> list = null;
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id",applicationIds));
		}
		// Soft-deleted addresses are left out.
		criteria.add(Restrictions.eq("applicantAddress.whetherDeleted", Boolean.FALSE));
		MultiMap map = new MultiValueMap();
		// A blank address type code skips the query entirely and returns an empty map, whatever
		// application ids were passed.
		if (StringUtils.isNotBlank(addressTypeCode)) {
			criteria.add(Restrictions.eq("addressType.code", addressTypeCode));
			DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantAddressModel.class, proList);
			list = executeCriteria(criteria);
			list.forEach(a -> map.put(a.getId(), a));
		}

		return map;

	}

	@Override
	public Long findCurrentActivityFromCSMBasedOnValue(String codeOrValue) {

		Criteria criteria = getCriteria(CurrentActivity.class);
		criteria.add(Restrictions.eq("value", codeOrValue));
		criteria.setProjection(Projections.property("id"));
		List<Long> id = executeCriteria(criteria);
		// If several activities share the value, the first id returned is used; null means no
		// match.
		if (id != null && id.size() > 0)
			return id.get(0);
		return null;

	}
	
	@Override
	public String findApplicationCodeByPersonId(Long applicationPersonId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", applicationPersonId));
		criteria.setProjection(Projections.property("code"));
		// uniqueResult returns null when no application has this person and throws when more than
		// one does.
		return (String) criteria.uniqueResult(); 
	}
	
	@Override
	public WSNameValue findApplicationAndEnqDetailsByAdmissionId(Long admisisonId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", admisisonId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "code"); 
		projections.put("application.saleRefId", "value");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		// uniqueResult returns null when the admission does not exist and throws if the joins
		// yield more than one row.
		return (WSNameValue) criteria.uniqueResult();
		
	}

	@Override
	public Application findByApplicationFormId(Long applicationFormId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationForm.id", applicationFormId));
		// Collapse duplicate root rows so uniqueResult gets a single application
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Application) criteria.uniqueResult();
	}
	
	@Override
	public WSNameValue findNationalIdByApplicationCode(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("person.nationalID", "value");
		projections.put("person.printNameOtherLanguage", "displayOtherLanguage");
		ProjectionList projectionList = Projections.projectionList();
		// The projection aliases must match WSNameValue property names for aliasToBean to fill
		// them.
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return (WSNameValue)criteria.uniqueResult();
	}
	
	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndName(String codeOrName,List<Long> academyLocationIds,Boolean isApplicationGrid,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Application.class);
		// createAlias with no join type is an inner join, so applications without a person are
		// never returned.
		criteria.createAlias("person", "person");
		// Match the search text against the application code or the applicant name
		if (StringUtils.isNotBlank(codeOrName)) {
			// The text is wrapped in percent signs to match anywhere in the code or the name;
			// percent or underscore characters in the input also act as wildcards.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(
							Restrictions.like("code" , "%"+codeOrName+"%")),
					Restrictions.disjunction().add(
							Restrictions.like("person.printName" , "%"+codeOrName+"%"))));
		}
		criteria.add(Restrictions.eq("whetherDeleted",Boolean.FALSE));
		// Restrict to applications in the given academy locations
		if(academyLocationIds != null) {
			// This inner join can produce one row per program in the listed locations, so one
			// application may appear more than once.
			criteria.createAlias("applicationPrograms", "applicationPrograms");
			criteria.add(Restrictions.in("applicationPrograms.academyLocation.id",academyLocationIds));
		}
		// The application grid leaves out token-generated and sold applications
		if(isApplicationGrid != null && isApplicationGrid) {
			Set<Object> applicationStatus = new HashSet<Object>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus",applicationStatus)));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id"); 
		projections.put("person.printName", "printName");
		projections.put("code", "code");
		projections.put("person.id", "personId");
		ProjectionList projectionList = Projections.projectionList();
		// Without list criteria no pagination is applied and every match is returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		return executeCriteria(criteria);
	}

}
