package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Data-access methods for enquiries: lookups of applicant sign-up details, earlier-enquiry checks,
 * school priority and new school lists, sales and admission enrollment reports,
 * and enquiry status and code searches.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {	
	
	/**
	 * Find the applicant/student details(Name, mobile, email) of the enquiry
	 */
	@Override
	public WSApplicantNewSignUpBuzzModel findEnqInfo(String code, String emailId) {
		// Only enquiries with student details, admission details, location, program, seat
		// configuration, seat type, batch and intake year are returned, because those are inner
		// joins; source, mode of delivery and registration type are left joins and may be absent.
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.program", "program", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admissionEnquiryDetails.registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		c.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.INNER_JOIN);
		c.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		
		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> properties = DAOUtil.getProjectionInstance();
				
		properties.put("id", "enquiryStudentDetailId");
		properties.put("admissionEnquiryDetails.id", "admissionEnquiryDetailId");
		properties.put("studentFirstName", "firstName");
		properties.put("studentMiddleName", "middleName");
		properties.put("studentLastName", "lastName");
		properties.put("admissionEnquiryDetails.modeofDelivery", "modeofDelivery");		
		properties.put("admissionEnquiryDetails.batchPartTime", "batchPartTime");		
		properties.put("academyLocation.id", "academyLocationId");
		properties.put("program.id", "programId");
		properties.put("batch.id", "batchId");	
		properties.put("seatType.id", "seatTypeId");

		properties.put("mobileCountryCode", "mobileCountryCode");
		properties.put("mobileNumber", "mobileNumber");
		properties.put("alternateMobileCountryCode", "alternateMobileCountryCode");
		
		properties.put("alternateMobileNo", "alternateMobileNo");
		properties.put("emailId", "emailId");
		
		properties.put("studentDateOfBirth", "dateOfBirth");
		properties.put("isLearnerSACitizen", "isLearnerSACitizen");
		properties.put("nationalId", "nationalId");
		DAOUtil.createProjection(c, properties);
		DAOUtil.transformResultListToBeanClass(c, properties, WSApplicantNewSignUpBuzzModel.class);
		
		// Capping the rows at one keeps uniqueResult from throwing when several enquiries match;
		// it returns null when none do.
		c.setMaxResults(1);
		return (WSApplicantNewSignUpBuzzModel) c.uniqueResult();
	}
	
	/**
	 * Find the enquiry detail id for given national id, email and mobile number
	 */
	@Override
	public List<NameValueModel> findEnquiryIdForEnquiredEarlier(String nationalId, String emailId, String mobileNumberStr, List<Long> academyLocationIdsForAdmissionDetailList, String callFromStr) {
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		// These aliases default to inner joins, so enquiries without a program, batch or seat
		// configuration are dropped even though the two joins above are left outer.
		c.createAlias("admissionEnquiryDetails.program", "program");
		c.createAlias("admissionEnquiryDetails.batch", "batch");
		c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		// The location join and IN filter are added only for a non-empty list, since an empty list
		// would produce an empty IN clause. The filter uses the program's academy location, not
		// the admission detail's.
		if((academyLocationIdsForAdmissionDetailList != null && !academyLocationIdsForAdmissionDetailList.isEmpty())) {
			c.createAlias("program.academyLocation", "academyLocation");
			c.add(Restrictions.in("academyLocation.id", academyLocationIdsForAdmissionDetailList));
		}
		
		// National id is compared by equality on every path, so a null value matches no row.
		c.add(Restrictions.eq("enquiryStudentDetails.nationalId", nationalId));
		
		//For FSB calls, also filter on email and mobile number only when they are given
		if(callFromStr != null && callFromStr.equals("FSB")) {
			if(emailId != null && !emailId.isEmpty()) {
				c.add(Restrictions.eq("enquiryStudentDetails.emailId", emailId));
			}
			if(mobileNumberStr != null && !mobileNumberStr.isEmpty()) {
				c.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumberStr));
			}
		}		
		//Find the enquiry based on Email and mobile number
		else {
			c.add(Restrictions.eq("enquiryStudentDetails.emailId", emailId));
			c.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumberStr));
		}		
		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		
		properties.put("id", "id");
		properties.put("code", "code");
		properties.put("printName", "value");		
		
		DAOUtil.createProjection(c, properties);
		DAOUtil.transformResultListToBeanClass(c, properties, NameValueModel.class);
						
		return executeCriteria(c);
	}

	/**
	 * Find the list of priorities of schools for the applicant
	 */
	@Override
	public List<WSNameValue> findSchoolPriority(Long academyLocationId, Long campaignId, String query, List<Long> schoolIds, List<Long> inteakeYearIdList) {
		Criteria c = getCriteria(CampaignSchoolMapping.class);
		c.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("campaignNew.intakeYear", "campaignNewIntakeYear", JoinType.INNER_JOIN);
		
		c.createAlias("campaignSchool", "campaignSchool", JoinType.INNER_JOIN);
		c.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping", JoinType.INNER_JOIN);
		c.createAlias("campaignSchoolPriorityMapping.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("campaignSchoolPriorityMapping.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		if (academyLocationId != null) {
			c.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Case-insensitive substring match on the priority text.
		if (query != null && StringUtils.isNotBlank(query)) {
			c.add(Restrictions.ilike("campaignSchoolPriorityMapping.schoolPriority", query, MatchMode.ANYWHERE));
		}		
		
		// Empty lists are skipped here and below, since they would produce an empty IN clause.
		if (schoolIds != null && !schoolIds.isEmpty()) {
			c.add(Restrictions.in("campaignSchool.id", schoolIds));
		}		
		if (inteakeYearIdList != null && !inteakeYearIdList.isEmpty()) {
			c.add(Restrictions.in("intakeYear.id", inteakeYearIdList));
		}
		//Restricted with given Campaign 
		if (campaignId != null) {
			c.add(Restrictions.eq("campaignNew.id", campaignId));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		
		projections.put("campaignSchoolPriorityMapping.schoolPriority", "value");
		
		c.addOrder(Order.asc("campaignSchoolPriorityMapping.schoolPriority"));
		// Grouping on the priority returns one row per distinct priority, sorted ascending as
		// text.
		projectionList.add(Projections.groupProperty("campaignSchoolPriorityMapping.schoolPriority"));
		DAOUtil.transformResultListToBeanClass(c, projections, projectionList, WSNameValue.class);
	
		return executeCriteria(c);
	}

	/**
	 * Find the School for given Priority
	 */
	@Override
	public List<WSNameValue> findNewSchool(Long campaignId, String priority, String query, List<Long> academyLocationIds, List<Long> intakeYearIdList) {
		Criteria c = getCriteria(CampaignSchoolMapping.class);
		c.createAlias("campaignSchool", "campaignSchool", JoinType.INNER_JOIN); 
		c.createAlias("campaignNew", "campaignNew", JoinType.INNER_JOIN);
		c.createAlias("campaignNew.intakeYear", "campaignNewIntakeYear", JoinType.INNER_JOIN);
		// Left join, but the inner join on its intake year below still drops schools without a
		// priority mapping.
		c.createAlias("campaignSchool.campaignSchoolPriorityMapping", "school", JoinType.LEFT_OUTER_JOIN); 
		c.createAlias("school.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("school.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			c.add(Restrictions.in("academyLocation.id", academyLocationIds));
		} 

		//Restricted with given school name 
		if (StringUtils.isNotBlank(query)) {
			// Case-insensitive substring match on the school name.
			c.add(Restrictions.ilike("campaignSchool.itemValue", query, MatchMode.ANYWHERE));
		}
		
		//Restricted with given Campaign 
		if (campaignId != null) {
			c.add(Restrictions.eq("campaignNew.id", campaignId));
		}
		
		if (priority != null && !priority.isEmpty()) {
			c.add(Restrictions.eq("school.schoolPriority", priority));
		}

		if (intakeYearIdList != null && !intakeYearIdList.isEmpty()) {
			c.add(Restrictions.in("intakeYear.id", intakeYearIdList));
		}

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("campaignSchool.id", "id");
		projections.put("campaignSchool.itemValue", "value");
		// Grouping on the school id returns one row per school even when several priority mappings
		// or campaigns match it.
		projectionList.add(Projections.groupProperty("campaignSchool.id"));
		DAOUtil.transformResultListToBeanClass(c, projections, projectionList, WSNameValue.class);		
		return executeCriteria(c);
	}	

	
	/**
	 * This method is used to find Sales and Admission Enrollment Report Summary
	 */
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport(List<Long> academyLocationIdList, List<Long> intakeYearIdList, List<Long> programGroupIds, List<Long> academyId, Long programId,
			Long batchId, String loggedInUserType,Date startDate,Date endDate, Boolean isByDay, List<Long> seatTypeIds) {
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.program", "program", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.INNER_JOIN);
		c.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
				
		//Restricted with selected Academy Location Ids
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			c.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		// Filtering by program group needs loggedInUserType PROGRAM_GROUP_WISE or PROGRAM_WISE,
		// because the programGroup alias is only created for those types below. Criteria resolves
		// aliases when the SQL is built, so the later creation is enough.
		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			c.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		//Restricted with selected Intake Year Ids
		if(intakeYearIdList != null && !intakeYearIdList.isEmpty()) {
			c.add(Restrictions.in("intakeYear.id", intakeYearIdList));
		}
		
		//Restricted with selected Program Ids
		if(programId != null) {
			c.add(Restrictions.eq("program.id", programId));
		}
		
		//Restricted with selected Batch Ids
		if(batchId != null) {
			c.add(Restrictions.eq("batch.id", batchId));
		}

		// Filtering by academy likewise needs loggedInUserType ACADEMY_WISE, the only type that
		// creates the academy alias.
		if (academyId != null && !academyId.isEmpty()) {
			c.add(Restrictions.in("academy.id", academyId));
		}
		
		// Both date bounds are inclusive.
		if(startDate != null) {
			c.add(Restrictions.ge("enquiryDate", startDate));
		}
		
		if(endDate != null) {
			c.add(Restrictions.le("enquiryDate", endDate));
		}
		//Restricted with SeatType
		if(CollectionUtils.isNotEmpty(seatTypeIds)) {
			c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			 c.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			 c.add(Restrictions.in("seatType.id", seatTypeIds));
		}
		
		// Soft-deleted enquiries and soft-deleted admission details are both excluded.
		c.add(Restrictions.eq("whetherDeleted", false));
		c.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		
		
		Map<String, String> properties = DAOUtil.getProjectionInstance();
		
		properties.put("intakeYear.value", "intakeYear");
		properties.put("intakeYear.id", "intakeYearId");
		properties.put("status", "enqStatus");
		
		properties.put("enquiryDate", "date");
		
		ProjectionList proList = Projections.projectionList();
		// Counts distinct enquiry ids, so an enquiry joined to several student or admission detail
		// rows is counted once per group.
		proList.add(Projections.countDistinct("id"), "noOfEnquiry");
		
		// loggedInUserType must not be null, since equals is called on it. The grouping keys
		// follow from it: for example, PROGRAM_WISE with isByDay groups by program group, program,
		// academy location, enquiry date and intake year.
		if(loggedInUserType.equals("PROGRAM_GROUP_WISE") || loggedInUserType.equals("PROGRAM_WISE")) {
			c.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			
			properties.put("programGroup.groupName", "programGroupName");
			properties.put("programGroup.id", "programGroupId");
			
			proList.add(Projections.groupProperty("programGroup.id"));
			
			properties.put("academyLocation.id", "academyLocationId");
		}
		
		// For ACADEMY_WISE rows are grouped by academy instead of location, and
		// academyLocationName carries the academy name.
		if(loggedInUserType.equals("ACADEMY_WISE")) {
			c.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);

			properties.put("academy.id", "academyId");
			properties.put("academy.academyName", "academyLocationName");
			
			proList.add(Projections.groupProperty("academy.id"));
			
		}
		
		if(loggedInUserType.equals("PROGRAM_WISE")) {
			properties.put("program.id", "programId");
			properties.put("program.programName", "programName");
			properties.put("program.programSequence", "programSequence");
			
			proList.add(Projections.groupProperty("program.id"));
			
			properties.put("academyLocation.id", "academyLocationId");
		}
		
		if(!loggedInUserType.equals("ACADEMY_WISE")) {
			
			proList.add(Projections.groupProperty("academyLocation.id"));
			properties.put("academyLocation.displayName", "academyLocationName");
			properties.put("academyLocation.id", "academyLocationId");
		}
		
		// Each enquiry date becomes its own group, and enquiries without a date are left out only
		// in this mode.
		if(isByDay != null && isByDay) {
			 
			 proList.add(Projections.groupProperty("enquiryDate"));
			 c.add(Restrictions.isNotNull("enquiryDate"));
			
		}
		
		proList.add(Projections.groupProperty("intakeYear.id"));
		DAOUtil.transformResultListToBeanClass(c, properties, proList, SalesAndAdmissionEnrollmentReport.class);
		
		return executeCriteria(c);
		
	}
	
	
	/**
	 * This method is used to find Enquiry Status By AcademyLocation And IntakeYear
	 */
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findEnquiryStatusByAcademyLocationAndIntakeYear(List<Long> academyLocationIdList, Long academyId, List<Long> intakeYearIdList,
			Long programGroupId, Long programId, Long batchId, String loggedInUserType,Date startDate,Date endDate, List<Long> seatTypeIds) {
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
		c.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.program", "program", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.INNER_JOIN);
		c.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		c.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// Left join, so an enquiry without an application yields a null enquiryStudentDetailId.
		c.createAlias("enquiryStudentDetails.applications", "applications", JoinType.LEFT_OUTER_JOIN);
		
		//Restricted with selected Academy Location Ids
		if(CollectionUtils.isNotEmpty(academyLocationIdList)) {
			c.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		
		//Restricted with selected Program Group Id
				if(programGroupId != null && programGroupId > 0L) {
					c.add(Restrictions.eq("programGroup.id", programGroupId));
				}

		//Restricted with selected Intake Year Ids
		if(CollectionUtils.isNotEmpty(intakeYearIdList)) {
			c.add(Restrictions.in("intakeYear.id", intakeYearIdList));
		}
		
		//Restricted with selected Program Ids
		if(programId != null && programId > 0L) {
			c.add(Restrictions.eq("program.id", programId));
		}
		
		//Restricted with selected Batch Ids
		if(batchId != null) {
			c.add(Restrictions.eq("batch.id", batchId));
		}

		if(startDate != null) {
			c.add(Restrictions.ge("enquiryDate", startDate));
		}
		
		if(endDate != null) {
			c.add(Restrictions.le("enquiryDate", endDate));
		}
		//Restricted with SeatType
		if(CollectionUtils.isNotEmpty(seatTypeIds)) {
			c.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			 c.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			 c.add(Restrictions.in("seatType.id", seatTypeIds));
		}
		if(academyId != null && academyId > 0L) {
			c.add(Restrictions.eq("academy.id", academyId));
		}
		if(loggedInUserType.equals("PROGRAM_GROUP_WISE") || loggedInUserType.equals("PROGRAM_WISE")) {
			c.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		}
		
		if(loggedInUserType.equals("ACADEMY_WISE")) {
			c.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		}
		
		c.add(Restrictions.eq("whetherDeleted", false));
		c.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", false));
		
		// Grouping by enquiry id yields rows per enquiry; aliasToBean fills the bean through the
		// enqStatus and enquiryStudentDetailId aliases.
		c.setProjection(Projections.projectionList()
				.add(Projections.property("status"),"enqStatus")
				.add(Projections.property("applications.enquiryStudentDetail.id"),"enquiryStudentDetailId")
				.add(Projections.groupProperty("id")))
				.setResultTransformer(Transformers.aliasToBean(SalesAndAdmissionEnrollmentReport.class));
		
		return executeCriteria(c);
	}

	/**
	 * This method is used to find Enquiry By Enquiry Code
	 */
	@Override
	public Enquiry findEnquiryByCode(String enquiryCode) {
		Criteria c = getCriteria(Enquiry.class);
		c.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		
		// A blank code adds no restriction, so the result is unique only when at most one enquiry
		// exists; otherwise uniqueResult throws, and it returns null when nothing matches.
		if (StringUtils.isNotBlank(enquiryCode)) {
			c.add(Restrictions.eq("code", enquiryCode));
		}
		
		return (Enquiry) c.uniqueResult();
	}

	/**
	 * Returns each distinct school priority stored on enquiries, counting only values that are
	 * code names in the enum's all-priority list.
	 */
	@Override
	public List<String> findEnquiryForAllSchoolPriority() {
		Criteria criteria = getCriteria(Enquiry.class);
		List<String> priorityList = new ArrayList<>();
		
		for(CampaignSchoolPriorityEnum SchoolPriorityEnum : CampaignSchoolPriorityEnum.getCampaignAllSchoolPriorityEnum()) {
			priorityList.add(SchoolPriorityEnum.getCodeName());
		}
		criteria.add(Restrictions.in("schoolPriority", priorityList));
		criteria.setProjection(Projections.distinct(Projections.property("schoolPriority")));
		return executeCriteria(criteria);
	}

}
