/*
 * Declares data access for EnrollmentStatusSetting with Long keys by extending GenericIDGenDAO
 * rather than GenericDAO. It adds a lookup by id, plus grid and full listings returned as
 * WSEnrollmentStatusSettingModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnrollmentStatusSettingModel;
import in.oblaro.academia.server.entity.EnrollmentStatusSetting;

import java.util.List;

public interface EnrollmentStatusSettingDAO extends GenericIDGenDAO<EnrollmentStatusSetting, Long> {

	EnrollmentStatusSetting findEnrollmentStatusSettingById(Long enrollmentStatusSettingId);

	/**
	 * isAll is a Boolean wrapper, so null is a possible third value besides true and false.
	 */
	List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatusSettingGridData(DataListCriteria criteria,
			Boolean isAll);

	List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatus();
	
	

}
