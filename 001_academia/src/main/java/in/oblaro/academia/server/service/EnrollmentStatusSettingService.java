/*
 * Declares the service contract for enrollment status settings, adding three operations to the
 * GenericIDGenService base typed to EnrollmentStatusSetting; callers exchange
 * WSEnrollmentStatusSettingModel objects, not entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnrollmentStatusSettingModel;
import in.oblaro.academia.server.entity.EnrollmentStatusSetting;

import java.util.List;

public interface EnrollmentStatusSettingService extends GenericIDGenService<EnrollmentStatusSetting>{
	
	/**
	 * Takes the whole list of settings in one call and reports the outcome as a String.
	 */
	public String updateEnrollmentStatusSetting(List<WSEnrollmentStatusSettingModel> enrollmentStatusSettings);

	public List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatusSettingGridData(DataListCriteria criteria, Boolean isActive);

	public List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatus();

	
}
