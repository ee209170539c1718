/*
 * Reads and filters Promotion records, mostly keyed by admission ids. Queries return Promotion
 * entities, StudentPromotionModel rows, name/value admission dates, bypass-rule candidates and
 * DemotionApprovalModel rows for a period. StudentPromotionModel rows come from student ids,
 * status, term, program, period and a DataListCriteria. Several lookups come in single and
 * collection forms, such as findRecordByPBSId and findRecordByPBSIds.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.model.DemotionApprovalModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import in.oblaro.academia.server.model.StudentPromotionModel;

import java.util.List;
import java.util.Set;

public interface PromotionDAO extends GenericDAO<Promotion, Long> {


    List<Promotion> getPromotionRecord(Long id, Long periodId);

    /**
     * Takes both a progressionStatusId and a progressionStatus String, plus a DataListCriteria
     * that shapes the returned list.
     */
    List<StudentPromotionModel> getStudentPromotionRecord(List<Long> studentIds, Long progressionStatusId, Long academicTermId
            , Long programId, Long periodId, String progressionStatus, DataListCriteria criteria, Long promotionId);

    Promotion findRecordByPBSId(Long admissionId);

    List<WSNameValueModel> getStudentAdmissionDate(List<Long> admissionIds);

    List<Promotion> findRecordByPBSIds(List<Long> admissionIds);

    Promotion findRecordBytoRecordPBSId(Long promotionId);

    List<PromotionModelThroughByPass> getStudentListForPromotionThroughByPassRule();

    List<Long> findAllPBSIdsForAvailableAllowCommunicationCSM();

    /**
     * Takes a Set, so each admission id appears once in the argument, unlike the List taken by
     * findRecordByPBSIds.
     */
    List<Promotion> findRecordBytoRecordPBSIds(Set<Long> deccidedAdmissionIds);

    Promotion getPeriodPromotionStatus(Long admissionId,Long promotionId );

    Promotion findPrograssionStatusByPBSId(Long admissionId, Long promotionId);

    List<DemotionApprovalModel> findDemotionRecordsForApproval(Long periodId);

    DemotionApprovalModel findDemotionRecordsForApprovalMapper(String param);
}
