/*
 * Service contract for PrivysealCertificateMapping entities; it adds nothing to the generic
 * service it extends.
 */
package in.oblaro.academia.server.privyseal.service;

import in.oblaro.academia.server.entity.PrivysealCertificateMapping;
import in.oblaro.academia.server.service.GenericService;

public interface PrivysealCertificateMappingService extends GenericService<PrivysealCertificateMapping> {

}
