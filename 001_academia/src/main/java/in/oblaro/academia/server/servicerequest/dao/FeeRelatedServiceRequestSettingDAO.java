/*
 * Declares the persistence contract for fee-related service request settings keyed by Long. It
 * offers a criteria-based search that returns entities and a lookup of one setting's details that
 * returns a model.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestSettingModel;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequestSetting;

import java.util.List;

public interface FeeRelatedServiceRequestSettingDAO extends GenericDAO<FeeRelatedServiceRequestSetting, Long> {

	/**
	 * Filters by a ServiceRequestSettingCriteria object and returns entities.
	 */
	List<FeeRelatedServiceRequestSetting> findFeeRelatedServiceRequestSettings(ServiceRequestSettingCriteria criteria);

	/**
	 * Combines the fee category, the service request category, an institute id and a program id,
	 * and returns one model rather than an entity.
	 */
	FeeRelatedServiceRequestSettingModel findServiceRequestSettingDetails(FeeRelatedCategory feeRelatedCategory,
			ServiceRequestCategory category, Long instituteId, Long prgId);

}
