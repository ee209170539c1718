package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.EnquiryDetailsUpdateModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This is registered as the Spring bean "enquiryDAO". It builds Hibernate Criteria queries on
 * Enquiry for the enquiry loader and the enquiry count dashlet.
 */
@Repository("enquiryDAO")
@SuppressWarnings({ "unchecked", "rawtypes" })
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

	@Override
	public List<EnquiryDetailsUpdateModel> getOpenEnquiryForLoader(WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission) {
		
		// Each alias must be declared before any restriction or projection names it. Left outer
		// joins keep enquiries whose associations are missing, and those columns come back as
		// null.
		Criteria criteria = this.getCriteria(Enquiry.class);
		criteria.createAlias("campaign","campaign",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew","campaignNew",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool","campaignSchool",JoinType.LEFT_OUTER_JOIN);
		// This join reaches campaignSchoolPriorityMapping through the campaignSchool alias, so it
		// depends on the join above.
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping","campaignSchoolPriorityMapping",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource","enquirySource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails","enquiryStudentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType","enqIntermediateType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation","salutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.fatherSalutation","fatherSalutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses","enquiryAddresses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address","address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByCountryRegionId","countryRegionByCountryRegionId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.city","city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.country","country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.applications","applications",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applications.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedToUser","assignedToUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority","enquiryPriority",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType","enquiryType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user","user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refUser","refUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy","userByRegisteredBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser","followUpUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails","admissionEnquiryDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup","programGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.genderCSM","genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode","enquiryMultipleMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode","enquiryMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment","educationDepartment",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReferrerType","enquiryReferrerType",JoinType.LEFT_OUTER_JOIN);
		
		// Soft-deleted enquiries are excluded no matter what the caller passes.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		// A null status selects open enquiries ("O"). Any other non-null value, whatever it is,
		// selects closed ones ("C").
		if(wsEnquiryUpdateModel.getEnquiryStatus() != null && !wsEnquiryUpdateModel.getEnquiryStatus().equals("O")) {
			criteria.add(Restrictions.eq("status", "C"));
		}else {
			criteria.add(Restrictions.eq("status", "O"));			
		}
		
		// Every filter below this point, including the date range, applies only when at least one
		// academy location id is given. With a null or empty location list, the query returns
		// every undeleted enquiry with the chosen status.
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			// isAdmission must be non-null whenever location ids are present, because equals is
			// called on it. When it is FALSE, the location ids only act as the gate for the other
			// filters and do not restrict the rows.
			if(isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
			if(wsEnquiryUpdateModel.getEnquiryType() != null) {
				criteria.add(Restrictions.eq("enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
				// This path goes through the batch alias to intakeYear, which is also aliased
				// separately as intakeYear.
				criteria.add(Restrictions.in("batch.intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
			}
			if(wsEnquiryUpdateModel.getProgramGroup() != null) {
				criteria.add(Restrictions.eq("programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
				criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())) {
				criteria.add(Restrictions.in("batch.id", wsEnquiryUpdateModel.getBatchId()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())) {
				// This path goes through the programBatchSeatConfiguration alias to seatType.
				criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsEnquiryUpdateModel.getSeatTypeId()));
			}
			if(wsEnquiryUpdateModel.getSchoolId() != null) {
				criteria.add(Restrictions.eq("campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
			}
			if(wsEnquiryUpdateModel.getBatchPartTime() != null) {
				criteria.add(Restrictions.eq("batch.batchPartTime", wsEnquiryUpdateModel.getBatchPartTime()));
			}
			if(wsEnquiryUpdateModel.getModeofDeliveryId() != null) {
				criteria.add(Restrictions.eq("batch.modeOfDelivery.id", wsEnquiryUpdateModel.getModeofDeliveryId()));
			}
			if(wsEnquiryUpdateModel.getEnquiryOwner() != null) {
				criteria.add(Restrictions.eq("user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
			}
			if(wsEnquiryUpdateModel.getFollowUpUser() != null) {
				criteria.add(Restrictions.eq("followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
			}
			if(wsEnquiryUpdateModel.getIntermediateType() != null) {
				criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
				criteria.add(Restrictions.in("campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
				criteria.add(Restrictions.in("campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
				criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
				criteria.add(Restrictions.in("enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
			}
			if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
				criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
			}
			
	 		// Restrictions.between includes both ends. If only one bound is set, the range is open
	 		// on the other side.
	 		if(wsEnquiryUpdateModel.getDateFrom()!=null && wsEnquiryUpdateModel.getDateTo()!=null) {
				criteria.add(Restrictions.between("enquiryDate",DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()),DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
			}else if(wsEnquiryUpdateModel.getDateFrom() !=null) {
				criteria.add(Restrictions.ge("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
			}else if(wsEnquiryUpdateModel.getDateTo() !=null) {
				criteria.add(Restrictions.le("enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
			}
		}
		
		// Keys are property paths built on the aliases declared above. Values are the names the
		// results carry in EnquiryDetailsUpdateModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "enquiryCode");
		projections.put("registeredByType", "enquiredBy");
		projections.put("enquiryDate", "enquiryDate");
		
		projections.put("salutation.salutationName", "salutation");
		projections.put("fatherSalutation.salutationName", "fatherSalutation");
		projections.put("firstName", "enquirerFirstName");
		projections.put("middleName", "enquirerMiddleName");
		projections.put("lastName", "enquirerLastName");
		projections.put("primaryeEmailId", "emailId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("phoneNo", "mobileNumber");
		projections.put("phoneCountryCode", "mobileCountryCode");
		projections.put("alternatePhoneNo", "alternateMobileNo");
		projections.put("alternateCountryCode", "alternateMobileCountryCode");
		projections.put("country.countryName", "country");
		projections.put("city.cityName", "city");
		projections.put("countryRegionByCountryRegionId.countryRegionName", "countryRegion");
		projections.put("enquiryStudentDetails.studentDateOfBirth", "studentDateOfBirth");
		projections.put("enquiryStudentDetails.nationalId", "nationalId");
		projections.put("enquiryStudentDetails.isLearnerSACitizen", "isLearnerSACitizen");
		
		projections.put("enquiryStudentDetails.fatherFirstName", "fatherFirstName");
		projections.put("enquiryStudentDetails.fatherLastName", "fatherLastName");
		projections.put("enquiryStudentDetails.fatherPhoneCountryCode","fatherMobileCountryCode");
		projections.put("enquiryStudentDetails.fatherPhoneNo", "fatherMobileNumber");
		projections.put("enquiryStudentDetails.fatherEmailId", "fatherEmail");
		
		projections.put("campaign.campaignName", "campaignName");
		projections.put("campaignNew.campaignType", "campaignType");
		projections.put("campaignNew.campaignName", "newCampaignName");
		projections.put("campaignNew.presentationType", "presentationMediumType");
		projections.put("educationDepartment.value", "educationDepartment");
		projections.put("whetherCompanySponsored", "companySponsored");
		projections.put("enquiryReferrerType.referrerType", "referredBy");
		
		projections.put("whetherReceiveCommunication", "automaticCommunication");
		projections.put("remark", "comment");
		projections.put("enquirySource.enquirySource", "sourceOfEntry");
		projections.put("enquiryMode.value", "modOfEnquiry");
		projections.put("campaignSchool.itemValue", "school");
		projections.put("campaignSchoolPriorityMapping.schoolPriority", "schoolPriority");
		projections.put("user.printName", "enquiryowner");
		
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the enquiry id is needed because the left joins to collections such as
		// enquiryAddresses, applications and enquiryMultipleMode can return several rows for one
		// enquiry.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, EnquiryDetailsUpdateModel.class);
		
		return executeCriteria(criteria);
	}
	
		@Override
	public List<Map> getOpenEnquiryByProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria){
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		
		if(enquiryCountCriteria!= null) {
			// The location id list is used only when no single dashlet location is set. In that
			// case getAcademyLocationIds must be non-null, since size() is called on it.
			if(enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}
			if(enquiryCountCriteria.getAccessibleProgramIds()!= null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}
			if(enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				// These bounds are used exactly as given. Unlike getOpenEnquiryForLoader, they do
				// not pass through DateUtil.getDateWithOutTime.
				criteria.add(Restrictions.between("enquiryDate",enquiryCountCriteria.getStartDate(),enquiryCountCriteria.getEndDate()));
			}else if(enquiryCountCriteria.getStartDate() !=null) {
				criteria.add(Restrictions.ge("enquiryDate",enquiryCountCriteria.getStartDate()));
			}else if(enquiryCountCriteria.getEndDate() !=null) {
				criteria.add(Restrictions.le("enquiryDate",enquiryCountCriteria.getEndDate()));
			}
			// The single dashlet location replaces the location list from the first check in this
			// block.
			if(enquiryCountCriteria.getDashletFilterAl() !=null) {
				criteria.add(Restrictions.eq("academyLocation.id",enquiryCountCriteria.getDashletFilterAl()));
			}
			if(enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id",enquiryCountCriteria.getProgramId()));
			}
			if(enquiryCountCriteria.getBatchId() !=null && enquiryCountCriteria.getBatchId().size() > 0 ) {
				criteria.add(Restrictions.in("batch.id",enquiryCountCriteria.getBatchId()));
			}
			if(enquiryCountCriteria.getSeatTypeId() !=null &&enquiryCountCriteria.getSeatTypeId().size() > 0 ) {
				criteria.add(Restrictions.in("seatType.id",enquiryCountCriteria.getSeatTypeId()));
			}
			if(enquiryCountCriteria.getIntakeYearId() !=null) {
				criteria.add(Restrictions.eq("intakeYear.id",enquiryCountCriteria.getIntakeYearId()));
			}
			
			
		}
		
		if(enquiryCountCriteria.getSourceEnqId()!=null) {
			criteria.add(Restrictions.eq("enquirySource.id", enquiryCountCriteria.getSourceEnqId()));
		}
		
		if(enquiryCountCriteria.getProgramGroupId()!=null) {
			criteria.add(Restrictions.eq("programGroup.id", enquiryCountCriteria.getProgramGroupId()));
			
		}
		if(enquiryCountCriteria.getProgramCategoryId()!=null) {
			criteria.add(Restrictions.eq("programCategory.id", enquiryCountCriteria.getProgramCategoryId()));
		}
		
		if(enquiryCountCriteria.getCreatedUserId()!=null) {
			criteria.add(Restrictions.eq("user.id", enquiryCountCriteria.getCreatedUserId()));
			
		}
		// This equality is added on top of any location restriction above, so a row must satisfy
		// both.
		if(enquiryCountCriteria.getAcadmyLocationId()!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getAcadmyLocationId()));	
		}
		// This method always returns open, undeleted enquiries. No status from the criteria can
		// change that.
		criteria.add(Restrictions.eq("status", "O"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		// Keys are alias-based property paths. Values are the map keys in each result row.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		// Because of the status filter, this column is always "O".
		projections.put("status", "openEnquiry");
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("enquirySource.id", "sourceEnqId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("user.id", "createdUserId");
		
		ProjectionList projectionList = Projections.projectionList();
		// With status fixed to "O", counting status counts the joined rows in each program, batch
		// and location group. For example, three open enquiries for program 5, batch 9 and
		// location 2 give one row with countEnquiry 3.
		projectionList.add(Projections.count("status"), "countEnquiry");
		// Enquiries with no program, batch or location still appear, because of the left joins,
		// and are grouped under null keys.
		projectionList.add(Projections.groupProperty("program.id"),"programId");
		projectionList.add(Projections.groupProperty("batch.id"),"batchId");
		projectionList.add(Projections.groupProperty("academyLocation.id"),"acadmyLocationId");
		
		DAOUtil.createProjection(criteria,projections, projectionList);
		return executeCriteria(criteria);
	}
	
}
