/*
 * Declares lookups of certificate request settings by criteria, by request and certificate
 * categories, by certificate or by setting id, scoped by academy location and program where those
 * are passed.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSCertificateServiceRequestSettingAngular;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;

import java.util.List;

public interface CertificateServiceRequestSettingService extends GenericService<CertificateServiceRequestSetting> {

    List<CertificateServiceRequestSetting> findCertificateRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria);

    /**
     * Returns setting entities for one certificate category; programId is a Long here, so null can
     * be passed.
     */
    public List<CertificateServiceRequestSetting> findByCategories(ServiceRequestCategory serviceRequestCategory, CertificateCategory certificateCategory,
                                                                   Long academyLocationId, Long programId);

    public CertificateServiceRequestSetting findByCertificate(ServiceRequestCategory serviceRequestCategory, Long certificateId, Long academyLocationId);

    CertificateServiceRequestSetting findBySRSettingId(Long certificateServiceRequestSettingId);

    /**
     * Takes a list of certificate categories and returns web-layer objects; programId is a
     * primitive long, so a caller passing a null Long fails with a NullPointerException on
     * unboxing.
     */
    public List<WSCertificateServiceRequestSettingAngular> findByCategoriesNew(ServiceRequestCategory serviceRequestCategory, List<CertificateCategory> certificateCategories,
                                                                                Long academyLocationId, long programId);
}
