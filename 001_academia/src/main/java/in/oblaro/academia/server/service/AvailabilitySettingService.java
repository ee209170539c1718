package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAvailabilitySetting;
import in.oblaro.academia.common.wsentity.WSAvailabilitySettingModel;
import in.oblaro.academia.server.entity.AvailabilitySetting;

import java.util.Date;
import java.util.List;

/**
 * Interface for AvailabilitySettingService.
 */
public interface AvailabilitySettingService extends GenericService<AvailabilitySetting> {

    /**
     * Fetching filtered availability setting for the grid.
     *
     * @param dataListCriteria
     * @return
     */
    List<WSAvailabilitySettingModel> findbySettingDetails(DataListCriteria dataListCriteria);

    /**
     * Fetching filtered availability setting for the grid.
     *
     * @param academicYearId
     * @param forDate
     * @return
     */
    List<WSAvailabilitySetting> findbyAvailabilitySetting(Long academicYearId, Date forDate);

    /**
     * Differs from findbyAvailabilitySetting above only in the case of "B". It takes a list of
     * setting ids instead of a year and a date, and returns entities rather than WS models.
     */
    List<AvailabilitySetting> findByAvailabilitySetting(List<Long> availabilitySettingIds);
}
