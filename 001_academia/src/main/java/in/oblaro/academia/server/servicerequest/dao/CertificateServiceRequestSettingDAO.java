/*
 * Lookups over CertificateServiceRequestSetting records: by a criteria object, and by
 * service-request and certificate categories for a location and academic year. It can also find a
 * setting by one certificate id within a location, and by setting id in three variants.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSCertificateServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;

import java.util.List;

public interface CertificateServiceRequestSettingDAO extends GenericDAO<CertificateServiceRequestSetting, Long> {

	List<CertificateServiceRequestSetting> findCertificateRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria);

	List<CertificateServiceRequestSetting> findByCategories(ServiceRequestCategory serviceRequestCategory, CertificateCategory certificateCategory, 
                Long academyLocationId, Long academicYearId);

	CertificateServiceRequestSetting findByCertificate(ServiceRequestCategory serviceRequestCategory, Long certificate,
			Long academyLocationId);
    
    CertificateServiceRequestSetting findBySettingId(Long settingId);
    
    CertificateServiceRequestSetting findBySettingWithFeeDetails(Long settingId);
    
    CertificateServiceRequestSetting findBySRSettingId(Long serviceRequestSettingId);

	/**
	 * Unlike findByCategories, this takes a list of certificate categories and a primitive
	 * academic year id that cannot be null. It returns WSCertificateServiceRequestSettingAngular
	 * models, not entities.
	 */
	List<WSCertificateServiceRequestSettingAngular> findByCategoriesNew(
			ServiceRequestCategory servicecategory, List<CertificateCategory> certificateCategory,
			Long academyLocation, long academicYearId);
 
}
