package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPrintCertificatePeriod;

/**
 * Local service interface for StudentPrintCertificatePeriod
 */
public interface StudentPrintCertificatePeriodService extends GenericService<StudentPrintCertificatePeriod> {

}
