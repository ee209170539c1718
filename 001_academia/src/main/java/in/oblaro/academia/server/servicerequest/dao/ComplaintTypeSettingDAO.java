/*
 * Data access for ComplaintTypeSetting. It declares a criteria-driven list and a total count, both
 * per academic year, and one setting per request type and location. It also returns all settings
 * for a location and the in-progress statuses of one setting.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSetting;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSettingStatus;

import java.util.List;

public interface ComplaintTypeSettingDAO extends GenericDAO<ComplaintTypeSetting, Long> {

	List<ComplaintTypeSetting> findComplaintTypeSettings(DataListCriteria dataListCriteria, Long academicYearId);

	Long findTotalCount(Long academicYearId);

	ComplaintTypeSetting findComplaintSetting(Long requestTypeId, Long academyLocationId);

	List<ComplaintTypeSetting> findComplaintTypesByAcademyLocation(Long academyLocationId);

	/**
	 * The parameter carries the type's name but is a Long id.
	 */
	List<ComplaintTypeSettingStatus> findInProgressStatusByRequestSetting(Long ComplaintTypeSetting);
}
