/*
 * Empty abstract base that adds nothing to CommonGraduationCertificateService.
 */
package in.oblaro.academia.server.certificate.service.impl;

public abstract class CommonBothoCertificateService extends CommonGraduationCertificateService {

}
