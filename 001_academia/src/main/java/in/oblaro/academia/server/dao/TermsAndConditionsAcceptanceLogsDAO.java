/*
 * Declares data access for TermsAndConditionsAcceptanceLogs entities keyed by Long, with a
 * single-record lookup and a report query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TermsAndConditionsAcceptanceLogs;
import in.oblaro.academia.server.entity.WSTermsAndConditionsAcceptanceLogReportModel;

import java.util.Date;
import java.util.List;

public interface TermsAndConditionsAcceptanceLogsDAO extends GenericDAO<TermsAndConditionsAcceptanceLogs, Long>  {
	/**
	 * Returns one log entity for a section, academy location and portal page id.
	 */
	TermsAndConditionsAcceptanceLogs findTermsAndConditionsShowPopup(Long sectionId,Long academyLocationId, Long portalPageId);
	/**
	 * Takes acceptance as an Integer flag, user ids as a list and a plain Date range, with the
	 * criteria last, and returns report model rows.
	 */
	List<WSTermsAndConditionsAcceptanceLogReportModel> gridReport(Integer isAcceptedInt,List<Long> backendUserIdList,Date fromDate,Date toDate,DataListCriteria dataListCriteria);
}
