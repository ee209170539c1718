package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Service implementation for generating graduation certificates.
 * <p>
 * This implementation extends {@link CommonBuzzCertificateService} to provide additional
 * logic related to student-specific details. It fetches student details for a list of student IDs
 * based on the provided program ID and formats them accordingly.
 * </p>
 */
@Service("BUZZ_CCS_QCTO_CERTIFICATE")
public class BuzzCapsicumCertificateServiceImpl extends CommonBuzzCertificateService {

    /**
     * Retrieves the graduation certificate details for the students belonging to a specific program.
     *
     * @param studentIds List of student IDs for whom the certificate details are to be fetched.
     * @param completionCertification List of completion certifications (unused in this implementation).
     * @param programId The ID of the program associated with the students.
     * @return List of {@link ExamGraduationCertificateModel} containing certificate details of the students.
     */
    @Override
    public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> studentIds, List<CertificateModel> completionCertification, Long programId) {
        // Delegates the call to fetch student details based on the provided IDs and program ID.
        return studentDetails(studentIds, programId);
    }

    /**
     * Fetches detailed student information for the process of generating graduation certificates.
     *
     * @param studentIds List of student IDs to fetch details for.
     * @param programId The ID of the program linked to the students.
     * @return List of {@link ExamGraduationCertificateModel} containing student details.
     */
    public List<ExamGraduationCertificateModel> studentDetails(List<Long> studentIds, Long programId){
        // Fetches student details using the DAO method.
        List<ExamGraduationCertificateModel> basicDetailsOfStudent = completionDAO.findBasicDetailForBuzz(studentIds, programId);

        // Processing fetched student details to adjust specific properties.
        if (basicDetailsOfStudent != null && !basicDetailsOfStudent.isEmpty()) {
            basicDetailsOfStudent.stream().forEach(model -> {
                model.setStudentPrintName(getStudentName(model)); // Sets the formatted student name.
                model.setProgramName(model.getProgramName().toUpperCase()); // Converts program name to uppercase.
                model.setGraduationCertificate(model.getGraduationCertificate()); // Sets graduation certificate details.
                model.setStudentCode(model.getStudentCode()); // Sets student code.
            });
        }

        // Returns the processed list of student details.
        return basicDetailsOfStudent;
    }
}
