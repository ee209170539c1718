package in.oblaro.academia.server.certificate.service;

/**
 * This interface is used to inject the ExamGraduationCertificateService implementation based on the given key.
 */
public interface ExamGraduationCertificateInjector {
    ExamGraduationCertificateService getCertificateService(String serviceKey);
}
