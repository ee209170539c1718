/*
 * Declares HRLeaveCreditSetting queries by academic term, leave type, date period, active flag or
 * unique code, on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface HRLeaveCreditSettingDAO extends GenericDAO<HRLeaveCreditSetting, Long>{

     public List<HRLeaveCreditSetting> getHRLeaveCreditSettingCodeList();

     public List<HRLeaveCreditSetting> gridData(DataListCriteria criteria, Long academicTermId, Long leaveTypeId);

     public List<HRLeaveCreditSetting> getListOfCurrentLeaveCreditSetting(boolean active);

	 public List<HRLeaveCreditSetting> findByLeaveTypeAndPeriod(Date fromDate, Date toDate, Long leaveTypeId);

     /**
      * Returns one HRLeaveCreditSetting rather than a list, so a term and code pair resolves to a
      * single setting.
      */
     public HRLeaveCreditSetting findForUniqueCode(Long academicTermId, String uniqueCode);

	/**
	 * Like getLeaveRequestByLeaveTypeIdsAndDate, takes a map from leave type id to a single Date.
	 */
	List<HRLeaveCreditSetting> getListByLeaveTypeIdAndPEDate(Map<Long, Date> leaveTypeIdEndDate);
}
