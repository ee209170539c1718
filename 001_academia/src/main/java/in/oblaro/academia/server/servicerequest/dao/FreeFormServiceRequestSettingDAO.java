/*
 * Declares the persistence contract for free-form service request settings keyed by Long. It finds
 * settings by category, by request type, by setting id and by codes, and it looks up request types
 * by code. There are variants for the Angular portal and for a grid view that returns web-service
 * models.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSFreeFormServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;

import java.util.List;

public interface FreeFormServiceRequestSettingDAO extends GenericDAO<FreeFormServiceRequestSetting, Long> {

	/**
	 * Takes a ServiceRequestSettingCriteria object, and the result is a list of settings.
	 */
	List<FreeFormServiceRequestSetting> findFreeFormRequestSettings(ServiceRequestSettingCriteria facade);

	/**
	 * Besides the category and ServiceRequestCategory, it filters by institute, program and a list
	 * of fee head ids.
	 */
	List<FreeFormServiceRequestSetting> findByFreeFormRequestCategory(Long formRequestCategoryId,
			ServiceRequestCategory category, Long instituteId, Long prgId, List<Long>feeHeadIds);

	/**
	 * Returns a single setting for one request type id, category and institute.
	 */
	FreeFormServiceRequestSetting findByFreeFormRequest(Long requestTypeID, ServiceRequestCategory category,
			Long instituteId);

	/**
	 * Both this method and findByServiceRequestSettingId take one Long id and return one setting.
	 */
	FreeFormServiceRequestSetting findBySettingId(Long settingId);

	FreeFormServiceRequestSetting findByServiceRequestSettingId(Long requestSettingId);

	/**
	 * Returns a FreeFormRequestType, not a setting, and is overloaded below with a category
	 * argument.
	 */
	FreeFormRequestType findRequestTypeByCode(String requestType);
	
	/**
	 * Every key here is a string, including instituteId, which is a Long in the other methods;
	 * only batchId is a Long.
	 */
	FreeFormServiceRequestSetting findByRequestCategoryAndType(String requestCategory, String requestType, String serviceRequestCategory, String instituteId, Long batchId);
	
	/**
	 * The two-argument overload adds the request category code to the lookup.
	 */
	FreeFormRequestType findRequestTypeByCode(String requestCategory, String code);

	/**
	 * Takes the same parameters as findByFreeFormRequest and is declared separately for the
	 * Angular portal.
	 */
	FreeFormServiceRequestSetting findByFreeFormRequestForAngularPortal(Long requestTypeID,
			ServiceRequestCategory category, Long instituteId);
	
	/**
	 * Returns web-service models for a grid, filtered by category, institute, category id and a
	 * list of type ids.
	 */
	List<WSFreeFormServiceRequestSettingAngular> findByFreeFormRequestCategoryForGrid(ServiceRequestCategory category, Long instituteId,
			Long categoryId, List<Long>typeIds);
}
