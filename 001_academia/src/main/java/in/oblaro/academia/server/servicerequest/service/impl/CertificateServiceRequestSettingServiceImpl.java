/*
 * Looks up certificate service request settings. Each query method joins or opens a Spring
 * transaction marked read-only, passes its arguments unchanged to the settings DAO and returns the
 * DAO's result as is. The same DAO, chosen by bean name, also backs the inherited generic
 * operations through getBaseDAO.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSCertificateServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.CertificateServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("certificateServiceRequestSettingService")
public class CertificateServiceRequestSettingServiceImpl extends GenericServiceImpl<CertificateServiceRequestSetting> implements CertificateServiceRequestSettingService {

	/**
	 * The qualifier binds this field to the settings DAO bean by name, so getBaseDAO and every
	 * query below share one DAO.
	 */
	@Autowired
	@Qualifier("certificateServiceRequestSettingDAO")
	private CertificateServiceRequestSettingDAO certificateServiceRequestSettingDAO;

	/**
	 * Package-private; Spring still creates the bean by reflection.
	 */
	CertificateServiceRequestSettingServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CertificateServiceRequestSetting, Long> getBaseDAO() {
		return this.certificateServiceRequestSettingDAO;
	}

	/**
	 * With REQUIRED propagation this query joins a caller's open transaction; otherwise a new
	 * read-only transaction is started just for the lookup.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CertificateServiceRequestSetting> findCertificateRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		return this.certificateServiceRequestSettingDAO.findCertificateRequestSettings(serviceRequestSettingCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CertificateServiceRequestSetting> findByCategories(ServiceRequestCategory serviceRequestCategory, CertificateCategory certificateCategory, Long academyLocationId,
			Long portalId) {
		return this.certificateServiceRequestSettingDAO.findByCategories(serviceRequestCategory, certificateCategory, academyLocationId, portalId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CertificateServiceRequestSetting findByCertificate(ServiceRequestCategory serviceRequestCategory, Long certificateId, Long academyLocationId) {
		return certificateServiceRequestSettingDAO.findByCertificate(serviceRequestCategory, certificateId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CertificateServiceRequestSetting findBySRSettingId(Long settingId) {
		return this.certificateServiceRequestSettingDAO.findBySRSettingId(settingId);
	}
	 
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCertificateServiceRequestSettingAngular> findByCategoriesNew(ServiceRequestCategory serviceRequestCategory,
			List<CertificateCategory> certificateCatgry, Long academyLocationId, long portalId) {

		return this.certificateServiceRequestSettingDAO.findByCategoriesNew(serviceRequestCategory, certificateCatgry, academyLocationId, portalId);
	}

}
