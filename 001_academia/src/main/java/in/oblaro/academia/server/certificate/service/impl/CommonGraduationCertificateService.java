/*
 * Abstract base that ties certificate services to ExamGraduationCertificateService and declares no
 * members of its own.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.certificate.service.ExamGraduationCertificateService;

public abstract class CommonGraduationCertificateService implements ExamGraduationCertificateService {

}
