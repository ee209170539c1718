package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;
import in.oblaro.academia.server.service.EvaluationProgramRankService;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Certificate service for graduation certificates.
 * <p>
 * This implementation retrieves graduation certificate data for students,
 * maps program ranks, and determines degree classifications based on CGPA
 * or percentage ranges.
 * <ul>
 *   <li>Loads completion details for the given certificates.</li>
 *   <li>Dynamically evaluates CGPA/percentage ranges to assign degree classification remarks.</li>
 *   <li>Attaches a location code to the first record of each admission.</li>
 * </ul>
 */
@Service("BOTHO_GRADUATION_CERTIFICATE")
public class BothoGraduationCertificateServiceImpl extends CommonBothoCertificateService {


    @Lazy
    @Autowired
    private DegreeClassificationBatchMappingService degreeClassificationBatchMappingService;

    @Lazy
    @Autowired
    private EvaluationProgramRankService evaluationProgramRankService;

    @Lazy
    @Autowired
    private CompletionDAO completionDAO;

    /**
     * Retrieve graduation certificate details for a list of certificates.
     * <p>
     * <b>Logic Overview:</b>
     * <ol>
     *     <li>Extracts unique completion (certificate) IDs from the given {@link CertificateModel} list.</li>
     *     <li>Fetches student completion details from the database using {@code completionDAO}.</li>
     *     <li>Gathers {@code admissionId} and {@code batchId} for each student for subsequent lookups.</li>
     *     <li>Fetches CGPA or percentage ranks for each admissionId/batchId from {@code evaluationProgramRankService}.</li>
     *     <li>Fetches degree classifications for each batch from {@code degreeClassificationBatchMappingService}.</li>
     *     <li>For each student:
     *         <ul>
     *             <li>Generates a location code from barcode and completion ID for the first record of each admission.</li>
     *             <li>Evaluates the student's CGPA/percentage rank to determine their degree classification:</li>
     *             <li>Assigns the classification remark based on the matched range.</li>
     *         </ul>
     *     </li>
     *     <li>Returns the enriched list of {@link ExamGraduationCertificateModel}.</li>
     * </ol>
     *
     * <p>
     * If no completions are found or input is null/empty, an empty list is returned.
     * Handles null-safe extraction, sets location code as barcode+completionId,
     * and assigns final degree classification remark for each student.
     * </p>
     *
     * @param studentIds          List of student IDs (currently unused in core logic)
     * @param completionList      List of {@link CertificateModel} entities representing completions
     * @param programId           (Unused here, for interface consistency)
     * @return List of {@link ExamGraduationCertificateModel} containing graduation data for each student/certificate.
     */
    @Override
    public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> studentIds, List<CertificateModel> completionList, Long programId) {
        if (completionList == null || completionList.isEmpty()) {
            return Collections.emptyList();
        }

        Set<Long> completionIds = new HashSet<Long>();
        Set<Long> uniqueAdmissions = new HashSet();

        // 1. Extract completion IDs from input list (null-safe)
        for (CertificateModel model : completionList) {
            if (model != null && model.getId() != null) {
                completionIds.add(model.getId());
            }
        }

        // 2. Fetch completion details from DB for all valid completionIds
        final List<ExamGraduationCertificateModel> returnList = completionDAO.findBasicDetailForBotho(completionIds);
        if (returnList == null || returnList.isEmpty()) {
            return Collections.emptyList();
        }

        // 3. Prepare data structures for admissionIds and batchIds for rank and degree lookups
        Set<Long> admissionIds = new HashSet();
        Set<Long> batchIds = new HashSet();
        for (ExamGraduationCertificateModel model : returnList) {
            if (model == null) {
                continue;
            }
            if (model.getAdmissionId() != null) {
                admissionIds.add(model.getAdmissionId());
            }
            if (model.getBatchId() != null) {
                batchIds.add(model.getBatchId());
            }
        }

        // 4. Fetch program rank (CGPA/percentage) for all admissions/batches
        final Map<String, Double> rankMap = Optional
                .ofNullable(evaluationProgramRankService.findProgramRankForGraduationCertificate(admissionIds, batchIds))
                .orElse(Collections.emptyMap());

        // 5. Fetch degree classification mappings for all batches
        final Map<Long, List<DegreeClassificationModel>> degreeClassificationMap = Optional
                .ofNullable(degreeClassificationBatchMappingService.findAllDegreeClassificationByBatchIds(batchIds))
                .orElse(Collections.emptyMap());

        // 6. Process each student's completion model: build code and assign degree remark
        for (ExamGraduationCertificateModel completionModel : returnList) {
            if (completionModel == null){
                continue;
            }
            // Generate location code once per admission
            Long batchId = completionModel.getBatchId();
            Long admissionId = completionModel.getAdmissionId();
            String key = admissionId + "_" + batchId;
            if(!uniqueAdmissions.contains(admissionId)){
                String uniqueCode = completionModel.getBarCode() + String.format("%05d", completionModel.getId());
                // Assign location code
                completionModel.setLocationCode(uniqueCode);
                uniqueAdmissions.add(admissionId);
            }


            // Determine degree classification for this student
            String remarks = "";

            List<DegreeClassificationModel> degreeList = degreeClassificationMap.getOrDefault(batchId, Collections.emptyList());
            for (DegreeClassificationModel degree : degreeList) {
                if (degree == null){
                    continue;
                }
                Double from = degree.getCGPAOrPercentageRangeFrom();
                Double to = degree.getCGPAOrPercentageRangeTo();
                Double cgpa = rankMap.get(key);
                // 7. Check if completion's CGPA/percentage falls into this range
                if (from != null && to != null && cgpa != null && cgpa >= from && cgpa <= to) {
                    remarks = Optional.ofNullable(degree.getRemarks()).orElse("");
                    break; // Stop at first matching classification
                }
            }
            completionModel.setStudentFisrtName(remarks);

        }
        // 8. Return the list of fully populated models
        return returnList;
    }


}
