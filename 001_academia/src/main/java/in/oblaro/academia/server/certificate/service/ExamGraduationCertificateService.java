package in.oblaro.academia.server.certificate.service;

import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;

import java.util.List;

/**
 * This service is used for getting graduation certificate details.
 */
public interface ExamGraduationCertificateService {

    /**
     * This will provide the list of graduation certificate details.
     */
    public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> studentIds, List<CertificateModel> completionCertification, Long programId);
}
