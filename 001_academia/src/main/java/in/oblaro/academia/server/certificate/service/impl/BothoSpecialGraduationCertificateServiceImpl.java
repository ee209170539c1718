package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;
import in.oblaro.academia.server.service.EvaluationProgramRankService;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Certificate service for specialisation graduation certificates.
 * <p>
 * This implementation extends the common certificate logic and adds:
 * <ul>
 *   <li>Dynamic degree classification assignment based on evaluated CGPA/percentage.</li>
 *   <li>Insertion of a Deputy Pro Vice Chancellor's signature into the certificate data.</li>
 * </ul>
 */
@Service("BOTHO_SPECIALISATION_GRADUATION_CERTIFICATE")
public class BothoSpecialGraduationCertificateServiceImpl extends CommonBothoCertificateService {


    @Lazy
    @Autowired
    private DegreeClassificationBatchMappingService degreeClassificationBatchMappingService;

    @Lazy
    @Autowired
    private EvaluationProgramRankService evaluationProgramRankService;

    @Lazy
    @Autowired
    private CompletionDAO completionDAO;

    @Lazy
    @Autowired
    private FacultyDocumentDAO facultyDocumentDAO;

    @Value("${document.constant.base.dir}")
    private String baseDir;

    @Lazy
    @Autowired
    private FileHandler fileHandler;

    /**
     * Retrieves graduation certificate details for specialisation programs.
     * <p>
     * <b>Logic Overview:</b>
     * <ol>
     *     <li>Extracts unique completion (certificate) IDs from the input list.</li>
     *     <li>Fetches student completion details from the database using {@code completionDAO}.</li>
     *     <li>Collects {@code admissionId}s and {@code batchId}s for rank and degree classification lookup.</li>
     *     <li>Retrieves CGPA/percentage ranks and degree classification mappings for all relevant admissions/batches.</li>
     *     <li>Fetches the Deputy Pro Vice Chancellor's signature file location.</li>
     *     <li>For each student/completion:
     *         <ul>
     *             <li>Assigns a location code to the first record of each admission.</li>
     *             <li>Evaluates the student's CGPA/percentage against all applicable degree classification ranges to assign a remark.</li>
     *             <li>Sets the student's classification remark and signature path for the certificate.</li>
     *         </ul>
     *     </li>
     *     <li>Returns the enriched list of graduation certificate models.</li>
     * </ol>
     *
     * @param studentIds          List of student IDs (not used in this core logic)
     * @param completionList      List of certificate (completion) entities
     * @param programId           Program ID (unused here; for interface consistency)
     * @return List of {@link ExamGraduationCertificateModel} containing certificate and classification details
     */
    @Override
    public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> studentIds, List<CertificateModel> completionList, Long programId) {
        if (completionList == null || completionList.isEmpty()) {
            return Collections.emptyList();
        }

        final Set<Long> completionIds = new HashSet<Long>();
        final Set<Long> uniqueAdmissions = new HashSet();

        // 1. Extract all unique completion IDs
        for (CertificateModel model : completionList) {
            if (model != null && model.getId() != null) {
                completionIds.add(model.getId());
            }
        }

        // 2. Fetch full student completion details from the database
        final List<ExamGraduationCertificateModel> returnList = completionDAO.findBasicDetailForBotho(completionIds);

        if (returnList == null || returnList.isEmpty()) {
            return Collections.emptyList();
        }

        // 3. Collect all relevant admission and batch IDs for rank/degree classification lookup
        final Set<Long> admissionIds = new HashSet();
        final Set<Long> batchIds = new HashSet();
        for (ExamGraduationCertificateModel model : returnList) {
            if (model == null){
                continue;
            }

            if (model.getAdmissionId() != null) {
                admissionIds.add(model.getAdmissionId());
            }
            if (model.getBatchId() != null) {
                batchIds.add(model.getBatchId());
            }
        }

        // 4. Fetch CGPA/percentage rank and degree classification mapping for all collected admission/batch IDs
        final Map<String, Double> rankMap = Optional.ofNullable(evaluationProgramRankService.findProgramRankForGraduationCertificate(admissionIds, batchIds)).orElse(Collections.emptyMap());
        final Map<Long, List<DegreeClassificationModel>> degreeClassificationMap = Optional.ofNullable(degreeClassificationBatchMappingService.findAllDegreeClassificationByBatchIds(batchIds)).orElse(Collections.emptyMap());

        // 5. Fetch and resolve the Deputy Pro Vice Chancellor's signature file location
        final NameValueModel nameValueModel = facultyDocumentDAO.findDeputyProViceChancellorSignature();
        String signature = "";
        if (nameValueModel != null && nameValueModel.getCode() != null) {
            String registrarSignaturePath = baseDir + File.separator + nameValueModel.getCode();
            File signatureFile = fileHandler.resolveFileLocation(registrarSignaturePath);
            try {
                if (signatureFile != null && signatureFile.exists()) {
                    signature = signatureFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 6. Process each completion model: Assign location code and degree classification remark
        for (ExamGraduationCertificateModel completionModel : returnList) {
            if (completionModel == null){
                continue;
            }
            final Long batchId = completionModel.getBatchId();
            final Long admissionId = completionModel.getAdmissionId();
            final String key = admissionId + "_" + batchId;

            // 7. Set a location code on the first record of each admission
            if(!uniqueAdmissions.contains(admissionId)){
                String uniqueCode = completionModel.getBarCode() + String.format("%05d", completionModel.getId());
                completionModel.setLocationCode(uniqueCode);
                uniqueAdmissions.add(admissionId);
            }
            String remarks = "";

            // 8. Evaluate classification remark for this student using CGPA/percentage and available degree ranges
            List<DegreeClassificationModel> degreeList = degreeClassificationMap.getOrDefault(batchId, Collections.emptyList());

            for (DegreeClassificationModel degree : degreeList) {
                if (degree == null){
                    continue;
                }
                Double from = degree.getCGPAOrPercentageRangeFrom();
                Double to = degree.getCGPAOrPercentageRangeTo();
                Double cgpa = rankMap.get(key);

                // Assign the appropriate remark if student's CGPA/percentage fits any range
                if (from != null && to != null && cgpa != null && cgpa >= from && cgpa <= to) {
                    remarks = Optional.ofNullable(degree.getRemarks()).orElse("");
                    break; // Use the first matching range only
                }
            }

            // 9. Attach the signature file location and the classification remark
            completionModel.setQrCode(!signature.trim().isEmpty() ? signature:null);
            completionModel.setStudentFisrtName(remarks);

        }

        return returnList;
    }
}
