/*
 * Declares the Certificate service, adding nothing to the generic operations it inherits.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.service.GenericService;

public interface CertificateService extends GenericService<Certificate> {
}
