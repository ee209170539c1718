/*
 * Declares enquiry follow-up operations: per-enquiry follow-up history, counts and latest entries,
 * and saving a follow-up with its enquiry. It also covers dashlet data returned as lists of string
 * maps, name-value option lists for reasons, activity types and statuses, and filtered report and
 * open-follow-up queries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.EnquiryFollowupSearchCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.model.EnquiryFollowUpDetailsModel;
import in.oblaro.academia.server.model.FollowUpDashboardReportModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface EnquiryFollowUpService extends GenericService<EnquiryFollowUp> {

	public List<EnquiryFollowUp> getFolloupGridByEnquiryId(Long enquiryId);
	
	/**
	 * Date bounds arrive as DateParam rather than Date, unlike the report query below.
	 */
	public Long getFollowupEnquiry(String searchText, DateParam activityFromDate, DateParam activityToDate);
	
	public String followUpSave(EnquiryFollowUp enqFollowUp, Enquiry enquiry, EnquiryFollowUp followUp, Boolean status);
	
	public Integer followupCountByEnquiryId(Long enquiryId);
	
	public List<EnquiryFollowUp> getLastFollowUpByEnquiryId(Long enquiryId);

	/**
	 * Both dashlet methods take the same criteria and displayType and return rows as
	 * string-to-string maps.
	 */
	public List<Map<String, String>> enquiryFollowupDashlet(EnquiryFollowupSearchCriteria enquiryFollowupSearchCriteria,
			String  displayType);

	public List<Map<String, String>> enquiryFollowupDashletGraphIt(EnquiryFollowupSearchCriteria enquiryFollowupSearchCriteria,
			String displayType);

	List<WSNameValue> getReasonFollowupId();

	List<WSNameValue> getFollowupActivityTypeId(Long activityTypeId);

	List<WSNameValue> getFollowupActivityStatusTypeId(Long activityTypeId);
	
	public List<FollowUpDashboardReportModel> gridReportDataSearchByFilter(Long campusId, List<Long> departmentId,
			Long activityTypeId, Long followupStatusId, Long followupStageId, Long overFlowEmpId, Long prevEmpId, Date fromDate,
			Date toDate, List<Long> userIds);

	List<EnquiryFollowUpDetailsModel> findOpenFollowUpByCriteria(WSEnquiryUpdateModel updateModel);

	/**
	 * Accepts a batch of enquiry ids and returns a map keyed by Long, so one call covers many
	 * enquiries.
	 */
	public Map<Long, EnquiryFollowUp> findLatestFollowUpByEnquiryId(List<Long> ids);
}
