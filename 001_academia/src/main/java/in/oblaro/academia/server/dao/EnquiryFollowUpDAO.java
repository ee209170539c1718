/*
 * Declares data access for EnquiryFollowUp rows stored under Long keys. It extends the shared
 * GenericDAO contract with per-enquiry queries, searches narrowed by a role id and a list of
 * employee ids, and lookups that return name/value pairs or report models rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.EnquiryFollowupSearchCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.model.EnquiryFollowUpDetailsModel;
import in.oblaro.academia.server.model.FollowUpDashboardReportModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface EnquiryFollowUpDAO extends GenericDAO<EnquiryFollowUp, Long> {

	List<EnquiryFollowUp> getFolloupGridByEnquiryId(Long enquiryId);

	/**
	 * The first date comes in as a String while the other two use DateParam, so the caller must
	 * give it in the text form the implementation parses.
	 */
	Long getFollowupEnquiry(String fromDate, DateParam todate, DateParam fromDate2);

	Integer followupCountByEnquiryId(Long enquiryId);

	List<EnquiryFollowUp> getLastFollowUpByEnquiryId(Long enquiryId);

	List<EnquiryFollowUp> getEnquiryFollowUpAssigned(EnquiryFollowupSearchCriteria criteria, long roleId,
			List<Long> empIds, String dateSearch);

	/**
	 * Returns a raw List of Map, so the key and value types of each row are not declared and
	 * callers must cast what they read.
	 */
	List<Map> getMaxMinDate(EnquiryFollowupSearchCriteria criteria, long roleId, List<Long> empIds,
			String date);

	List<WSNameValue> gellAllReasonForFollowupId();

	List<WSNameValue> gellAllFollowUpActivityTypeId(Long followupTypeId);

	List<WSNameValue> gellAllFollowUpActivityStatusId(Long typeId);

	List<FollowUpDashboardReportModel> gridDataSearchByFilter(Long locationId, List<Long> academyIds, Long programId, Long courseId, Long admsnCyc, Long enqSource, Long enqStatus, Date currentDate, Date toDate, List<Long> roleId);

	/**
	 * includeAll is a Boolean wrapper, so null is a possible argument besides true and false.
	 */
	List<EnquiryFollowUpDetailsModel> findOpenFollowUpByCriteria(WSEnquiryUpdateModel criteria, Boolean includeAll);

	Map<Long, EnquiryFollowUp> findLatestFollowUpByEnquiryId(List<Long> enqId);
}
