/*
 * Serves fee-related service request settings. getBaseDAO hands the injected settings DAO to the
 * generic base class, and two read-only lookups pass their arguments straight to that DAO. Each
 * lookup starts a read-only transaction when none is open and otherwise joins the caller's.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestSettingModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedServiceRequestSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeRelatedServiceRequestSettingService")
public class FeeRelatedServiceRequestSettingServiceimpl extends GenericServiceImpl<FeeRelatedServiceRequestSetting>
		implements FeeRelatedServiceRequestSettingService {
	/**
	 * Injected by bean name through the qualifier, and kept package-private rather than private.
	 */
	@Autowired
	@Qualifier("feeRelatedServiceRequestSettingDAO")
	FeeRelatedServiceRequestSettingDAO feeRelatedServiceRequestSettingDAO;

	@SuppressWarnings("unused")
	FeeRelatedServiceRequestSettingServiceimpl() {
		super();
	}

	/**
	 * Returns every setting the DAO matches for the criteria. The matching is done entirely in the
	 * DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeRelatedServiceRequestSetting> findFeeRelatedServiceRequestSettings(
			ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		return feeRelatedServiceRequestSettingDAO.findFeeRelatedServiceRequestSettings(serviceRequestSettingCriteria);
	}

	@Override
	public GenericDAO<FeeRelatedServiceRequestSetting, Long> getBaseDAO() {

		return feeRelatedServiceRequestSettingDAO;
	}

	/**
	 * Looks up one settings model for a fee category, request category, academy location and
	 * portal. All four arguments are forwarded unchanged, and whatever the DAO returns, including
	 * null, goes back to the caller.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeRelatedServiceRequestSettingModel findServiceRequestSettingDetails(FeeRelatedCategory feeRelatedCategory,
			ServiceRequestCategory serviceRequestCategory, Long academyLocationId, Long portalId) {

		return feeRelatedServiceRequestSettingDAO.findServiceRequestSettingDetails(feeRelatedCategory,
				serviceRequestCategory, academyLocationId, portalId);

	}
}
