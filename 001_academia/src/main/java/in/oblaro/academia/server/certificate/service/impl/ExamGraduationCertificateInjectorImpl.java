/*
 * Picks a certificate service at run time by using the template code as a Spring bean id, such as
 * the names given in the @Service annotations of the certificate implementations.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.certificate.service.ExamGraduationCertificateInjector;
import in.oblaro.academia.server.certificate.service.ExamGraduationCertificateService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Implementation for dynamic service loading.
 */
@Service
public class ExamGraduationCertificateInjectorImpl implements ExamGraduationCertificateInjector {

    /**
     * A null or blank code yields null without any lookup. Otherwise the trimmed code names the
     * bean, so " NECB_CERTIFICATE " finds "NECB_CERTIFICATE", and the cast throws
     * ClassCastException if the bean is of another type.
     */
    @Override
    public ExamGraduationCertificateService getCertificateService(String templateCode) {
        ExamGraduationCertificateService service = null;
        if (StringUtils.isNotBlank(templateCode)) {
            service = (ExamGraduationCertificateService) ServerApplicationContextUtil.getBeanById(templateCode.trim());
        }
        return service;
    }
}
