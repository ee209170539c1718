package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Other beans inject this service by the name "programBatchStudentService", so renaming it breaks
 * those injections.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {

    @Autowired
    @Qualifier("programBatchStudentDAO")
    private ProgramBatchStudentDAO programBatchStudentDAO;

    /**
     * Read-only transaction: it joins the caller's transaction if there is one, otherwise it opens
     * its own.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    public List<WSStudentDetails> findAllActiveStudentsForDisciplinaryAddstudentsNew(Long programId, List<Long> academyLocationList, String code, Integer limit, Set<Long> excludedStudentIds) {
        List<WSStudentDetails> list = programBatchStudentDAO.findAllActiveStudentsForDisciplinaryAddstudentsNew(programId, academyLocationList, code, limit, excludedStudentIds);

        if (list != null && !list.isEmpty()) {
            // keep the first record per id, then sort by student name
            List<WSStudentDetails> sortedDistinctList = list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity(), (existing, duplicate) -> existing)).values().stream()
                    .sorted(Comparator.comparing(WSStudentDetails::getStudentName))
                    .collect(Collectors.toList());

            return sortedDistinctList;
        }
        // A null or empty DAO result becomes an immutable empty list, so callers never get null
        // but cannot add to it.
        return Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentAPIModel> findProgramBatchStudentByAdmissionIdsForDocuments(Set<Long> admissionIds, Boolean isCurrentPeriod, Boolean fromDocument) {
        // This delegates to the DAO's portal query under a different name. Rows are returned as
        // is, with no de-duplication or sorting.
        List<ProgramBatchStudentAPIModel> list = programBatchStudentDAO.findProgramBatchStudentByAdmissionIdsForAngularPortal(admissionIds, isCurrentPeriod, fromDocument);
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findStudentCurrentPeriodSectionForProgressionPanel(Long admissionId) {
        return programBatchStudentDAO.findStudentCurrentPeriodSectionForProgressionPanel(admissionId);
    }

    /**
     * Unlike the other methods here, this one declares no read-only transaction of its own.
     */
    @Override
    public Map<String, BuzzProgramDetailModel> findPBSDetailByStudentId(Collection<Long> batchIds, Long studentId) {
        List<BuzzProgramDetailModel> pbsList = programBatchStudentDAO.findPBSDetailByStudentId(batchIds, studentId);
        // The key joins three ids with underscores, e.g. programId 5, admissionId 12, batchId 3
        // gives "5_12_3". A null id shows up as the text "null". When two rows share a key, the
        // later one replaces the earlier, unlike the first-wins rule above. The map keeps no
        // order.
        Map<String, BuzzProgramDetailModel> batchIdAdmIdMap = pbsList.stream().collect(Collectors.toMap(p -> p.getProgramId() + "_" + p.getAdmissionId() + "_" + p.getBatchId(), p -> p, (p, q) -> q));
        return batchIdAdmIdMap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentAPIModel> getProgramAndPeriodForProforma(Long studentId) {
        return programBatchStudentDAO.getProgramAndPeriodForProforma(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findProgBatchStudentByStudentId(Long studentId) {
        return programBatchStudentDAO.findProgBatchStudentByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentAPIModel> getStudentDetailsForIncident(Long programId, Long batchId, Long periodId, Long sectionId) {
        return programBatchStudentDAO.getStudentDetailsForIncident(programId, batchId, periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAcademyLocationsByAdmissionIdOptimized(List<Long> admissionIdList, Long studentId) {
        return programBatchStudentDAO.findAcademyLocationsByAdmissionIdOptimized(admissionIdList, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public PassOutDataModel findByStudentAdmissionCodeForPassOutRejectionLoader(String admissionCode) {
        return programBatchStudentDAO.findByStudentAdmissionCodeForPassOutRejectionLoader(admissionCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllAcademicTermByStudentId(Long studentId, Long batchId) {
        return programBatchStudentDAO.findAllAcademicTermByStudentId(studentId, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentModel> findCurrentBatchAndPeriodByProgramId(Long studentId, Long programId) {
        return programBatchStudentDAO.findCurrentBatchAndPeriodByProgramId(studentId, programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findCurrentPeriodsByStudentId(Long studentId) {
        return programBatchStudentDAO.findCurrentPeriodsByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSResponseModel> findPbsForProfileLink(Long studentId, boolean onlyCurrentRecords) {
        return programBatchStudentDAO.findPbsForProfileLink(studentId, onlyCurrentRecords);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findProgBatchSeatConfigIdByAdmissionId(Long admissionId) {
        return programBatchStudentDAO.findProgBatchSeatConfigIdByAdmissionId(admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findSectionByAdmPeriodId(Long admissionId, Long periodId, Boolean isCurrentSection) {
        return programBatchStudentDAO.findSectionByAdmPeriodId(admissionId, periodId, isCurrentSection);
    }
}
