/*
 * Works out which documents each application program must supply at one program selection stage.
 * It runs two lookups on the same selection process stage id and joins their results. The first
 * takes documents with COMPULSORYFORALL applicability and passes them to a builder together with
 * all the programs. The second takes ONLYIFAPPLICABLE documents and keeps only those whose rule
 * name matched in a rule evaluation over each program's applicant. ApplicantStageDocumentUtil
 * turns the raw stage documents into ApplicationRequiredDocuments for the stage's program
 * selection process.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.rules.AdmissionStageApplicableDocRule;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentEvaluationService;
import in.oblaro.academia.server.service.SelectionStageDocumentService;
import in.oblaro.academia.server.util.ApplicantStageDocumentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationRequiredDocumentEvaluationService")
public class ApplicationRequiredDocumentEvaluationServiceImpl implements ApplicationRequiredDocumentEvaluationService {

    @Autowired
    private SelectionStageDocumentService selectionStageDocumentService;
    @Autowired
    private AdmissionStageApplicableDocRule admissionStageApplicableDocRule;

    /**
     * Lazy makes Spring inject a proxy that resolves the DAO bean on first use rather than at
     * startup.
     */
    @Autowired
    @Lazy
    private ApplicationProgramDAO applicationProgramDAO;

    ApplicationRequiredDocumentEvaluationServiceImpl() {
    }

    /**
     * Runs both lookups in one read-write transaction, joining a caller's transaction if one
     * exists. The result lists compulsory documents first and conditional ones after them, and
     * nothing removes duplicates between the two lists.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ApplicationRequiredDocuments> findApplicationRequiredDocument(List<ApplicationProgram> applicationPrograms, ProgramSelectionProcessStage programSelectionProcessStage) {
        List<ApplicationRequiredDocuments> compulsoryRequiredDocuments = findCompulsoryDocumentForApplicationPrograms(applicationPrograms, programSelectionProcessStage);
        List<ApplicationRequiredDocuments> conditionalRequiredDocuments = findConditionalDocumentForApplicationPrograms(applicationPrograms, programSelectionProcessStage);

        List<ApplicationRequiredDocuments> applicationRequiredDocuments = new ArrayList<>(compulsoryRequiredDocuments);
        applicationRequiredDocuments.addAll(conditionalRequiredDocuments);

        return applicationRequiredDocuments;
    }

    /**
     * No per-applicant check applies here, so every document with this applicability reaches the
     * builder.
     */
    private List<ApplicationRequiredDocuments> findCompulsoryDocumentForApplicationPrograms(List<ApplicationProgram> applicationPrograms, ProgramSelectionProcessStage programSelectionProcessStage) {
        List<SelectionStageDocument> selectionStageDocuments = selectionStageDocumentService.findBySelectionProcessStageAndApplicability(programSelectionProcessStage.getSelectionProcessStage().getId(), Applicability.COMPULSORYFORALL);
        return ApplicantStageDocumentUtil.buildMandatoryRequiredDocumentForAllApplicationPrograms(applicationPrograms, selectionStageDocuments, programSelectionProcessStage.getProgramSelectionProcess());
    }

    /**
     * Find conditional required documents.
     *
     * @param applicationPrograms application programs
     * @return Returns conditional documents for application programs
     */
    private List<ApplicationRequiredDocuments> findConditionalDocumentForApplicationPrograms(List<ApplicationProgram> applicationPrograms, ProgramSelectionProcessStage programSelectionStage) {
        List<SelectionStageDocument> selectionStageDocuments = selectionStageDocumentService.findBySelectionProcessStageAndApplicability(programSelectionStage.getSelectionProcessStage().getId(), Applicability.ONLYIFAPPLICABLE);

        // Keyed by rule name, so each rule maps to one document. Of two documents with the same
        // rule, only the one read last is kept. Documents whose rule is null or empty are never
        // evaluated.
        Map<String, SelectionStageDocument> stageDocumentAgendaGroupMap = new HashMap<>();

        for (SelectionStageDocument selectionStageDocument : selectionStageDocuments) {
            if (StringUtils.isNotEmpty(selectionStageDocument.getRule())) {
                stageDocumentAgendaGroupMap.put(selectionStageDocument.getRule(), selectionStageDocument);
            }
        }

        Set<Long> applicationProgramIds = new HashSet<>();
        for (ApplicationProgram applicationProgram : applicationPrograms) {
            applicationProgramIds.add(applicationProgram.getId());
        }
        // The DAO answers with applicant id as key and application program id as value.
        Map<Long, Long> applicantToApplicationProgramMap = applicationProgramDAO.findApplicantPersonByApplicationProgramIds(applicationProgramIds);
        Set<Long> applicantIds = applicantToApplicationProgramMap.keySet();

        // The rule names act as agenda groups. The evaluator gets all of them with all applicant
        // ids and returns, for each applicant, the groups that matched. Applicants with no match
        // are absent, so their programs get no conditional documents.
        Set<String> agendaGroupsToEvaluate = stageDocumentAgendaGroupMap.keySet();
        Map<Long, Set<String>> applicantStageDocAgendaGroupMap = admissionStageApplicableDocRule.evaluate(agendaGroupsToEvaluate, applicantIds);
        Map<Long, List<SelectionStageDocument>> applicationProgramDocumentsMap = new HashMap<>(applicationPrograms.size());

        // Turns matched group names back into documents. For example, rules A and B map to
        // documents dA and dB, applicant 7 belongs to program 42, and evaluation returns {7: {B}};
        // the loop then puts 42 → [dB]. If two applicants map to the same program, the later list
        // replaces the earlier one.
        for (Long applicantId : applicantIds) {
            if (applicantStageDocAgendaGroupMap.containsKey(applicantId)) {
                Long applicationProgramId = applicantToApplicationProgramMap.get(applicantId);
                List<SelectionStageDocument> applicationProgramStageDocuments = new ArrayList<>();
                Set<String> matchedAgendaGroups = applicantStageDocAgendaGroupMap.get(applicantId);

                for (String agendaGroup : matchedAgendaGroups) {
                    applicationProgramStageDocuments.add(stageDocumentAgendaGroupMap.get(agendaGroup));
                }
                applicationProgramDocumentsMap.put(applicationProgramId, applicationProgramStageDocuments);
            }
        }
        applicantStageDocAgendaGroupMap = null;
        applicantToApplicationProgramMap = null;
        stageDocumentAgendaGroupMap = null;
        applicationProgramIds = null;
        applicantIds = null;

        // The builder gets the full program list, but the map holds entries only for programs with
        // at least one match.
        return ApplicantStageDocumentUtil.buildCndtnlRequiredDocumentListForApplicationPrograms(applicationPrograms, applicationProgramDocumentsMap, programSelectionStage.getProgramSelectionProcess());
    }

}
