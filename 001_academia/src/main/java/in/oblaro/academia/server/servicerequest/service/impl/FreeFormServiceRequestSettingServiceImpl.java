/*
 * Read-only query facade for free-form service request settings and request types. Each method
 * except getBaseDAO opens or joins a read-only transaction and passes its arguments unchanged to
 * the settings DAO, so filtering, matching and null handling all live in that DAO. The generic
 * base supplies the remaining operations through getBaseDAO.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSFreeFormServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FreeFormServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("freeFormServiceRequestSettingService")
public class FreeFormServiceRequestSettingServiceImpl extends GenericServiceImpl<FreeFormServiceRequestSetting> implements FreeFormServiceRequestSettingService {

	/**
	 * Package-private and injected by bean name; it is the single data source for every query in
	 * this service.
	 */
	@Autowired
	@Qualifier("freeFormServiceRequestSettingDAO")
	FreeFormServiceRequestSettingDAO freeFormServiceRequestSettingDAO;

	@Override
	public GenericDAO<FreeFormServiceRequestSetting, Long> getBaseDAO() {
		return freeFormServiceRequestSettingDAO;
	}

	/**
	 * The only method here that pins isolation to READ_COMMITTED, so it sees only committed
	 * setting rows even if the data source default differs.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public List<FreeFormServiceRequestSetting> findFreeFormRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		return freeFormServiceRequestSettingDAO.findFreeFormRequestSettings(serviceRequestSettingCriteria);
	}

	/**
	 * Filters by a single category id, the request category enum, the location and the portal, and
	 * also takes a list of category ids; the DAO decides how these combine.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FreeFormServiceRequestSetting> findByFreeFormRequestCategory(Long freeFormRequestCategoryId, ServiceRequestCategory serviceRequestCategory, Long academyLocationId,Long portalId,List<Long> freeFormRequestCategoryIds) {
		return freeFormServiceRequestSettingDAO.findByFreeFormRequestCategory(freeFormRequestCategoryId, serviceRequestCategory, academyLocationId,portalId,freeFormRequestCategoryIds);
	}

	/**
	 * Returns one setting for a location, request category and type id; whether a missing match
	 * gives null or an exception depends on the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FreeFormServiceRequestSetting findByFreeFormRequest(Long academyLocationId, ServiceRequestCategory serviceRequestCategory, Long freeFormRequestTypeId) {
		return freeFormServiceRequestSettingDAO.findByFreeFormRequest(academyLocationId, serviceRequestCategory, freeFormRequestTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FreeFormServiceRequestSetting findByServiceRequestSettingId(Long serviceRequestSettingId) {
		return freeFormServiceRequestSettingDAO.findByServiceRequestSettingId(serviceRequestSettingId);
	}

	/**
	 * Looks up a request type by its code alone; the overload below narrows the match with a
	 * category code as well.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FreeFormRequestType findRequestTypeByCode(String requestTypeCode) {
		return freeFormServiceRequestSettingDAO.findRequestTypeByCode(requestTypeCode);
}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FreeFormRequestType findRequestTypeByCode(String requestTypeCode,String requestTypeCategoryCode) {
		return freeFormServiceRequestSettingDAO.findRequestTypeByCode(requestTypeCode,requestTypeCategoryCode);
	}

	/**
	 * Matches on both code and value for the category and for the type, plus the location id, and
	 * returns a single setting.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FreeFormServiceRequestSetting findByRequestCategoryAndType(
			String requestCategoryCode,
			String requestCategoryValue,
			String requestTypeCode,
			String requestTypeValue,
			Long academyLocationId) {
		return freeFormServiceRequestSettingDAO
				.findByRequestCategoryAndType(
						requestCategoryCode,
						requestCategoryValue,
						requestTypeCode,
						requestTypeValue,
						academyLocationId);
	}


	/**
	 * Takes the same inputs as findByFreeFormRequest but is served by the DAO query dedicated to
	 * the Angular portal.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FreeFormServiceRequestSetting findByFreeFormRequestForAngularPortal(Long academyLocationId, ServiceRequestCategory serviceRequestCategory, Long freeFormRequestTypeId) {
		return freeFormServiceRequestSettingDAO.findByFreeFormRequestForAngularPortal(academyLocationId, serviceRequestCategory, freeFormRequestTypeId);
	}

	/**
	 * Returns grid rows as WSFreeFormServiceRequestSettingAngular objects rather than entities;
	 * unlike findByFreeFormRequestCategory, it takes no single category id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSFreeFormServiceRequestSettingAngular> findByFreeFormRequestCategoryForGrid(ServiceRequestCategory serviceRequestCategory, Long academyLocationId, Long portalId, List<Long> freeFormRequestCategoryIds) {
		return freeFormServiceRequestSettingDAO.findByFreeFormRequestCategoryForGrid(serviceRequestCategory, academyLocationId,portalId,freeFormRequestCategoryIds);
	}

}
