/*
 * Declares how students move between stages: promotion, retention, demotion and passing out, along
 * with the queue and promotion-panel operations that support them. Most write methods take
 * web-layer WSStudentPromotion rows, or a WSPromotionPanelModel together with the student's
 * ProgramBatchStudent, and return a String or Object result. StudentPromoteRetainQueueDetails rows
 * can be created, found and deleted one at a time or as lists. Demotion has two routes: approval
 * records found by program or by a combined key, and a loader that takes a
 * StudentDemotionModelForLoader.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSPromotionPanelModel;
import in.oblaro.academia.common.wsentity.WSStudentPromotion;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;
import in.oblaro.academia.server.model.DemotionApprovalModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import in.oblaro.academia.server.model.StudentDemotionModelForLoader;
import in.oblaro.academia.server.model.StudentPromotionModel;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PromotionService extends GenericService<Promotion> {

    /**
     * Takes both a list of Promotion entities and one separate Promotion; the implementation
     * decides how the single one relates to the list.
     */
    String promoteRetainStudents(List<Promotion> promotions, Promotion promotion);

    /**
     * Filters by a list of student ids, the program, batch, semester and session ids, free search
     * text and the requesting userId, and passes DataListCriteria along with them.
     */
    List<StudentPromotionModel> getStudentPromotionRecord(List<Long> studentIds, Long programId, Long batchId, Long semesterId, Long sessionId, String searchText,
                                                          DataListCriteria criteria, Long userId);

    /**
     * Narrows the grid by program, batch, semester, session and department ids, and also by
     * several program-batch-student ids, a status string, the showAll flag, a role id and a set of
     * target ids.
     */
    List<WSStudentPromotion> getStudentListALwiseWithDC(Long programId, Long batchId, Long semesterId, Long sessionId, Long currentDeptId, String searchText,
                                                        String status, DataListCriteria criteria, Long batchSemesterId, Long sessionSemesterId, Long currentPBSId, Long deptPBSId,
                                                        Boolean showAll, Long roleId, Set<Long> toPbsId);

    /**
     * The return type is Object, so callers must check the runtime type of the result before they
     * use it.
     */
    Object promoteStudent(Map<String, String> jsonEntity, List<WSStudentPromotion> wsStudentPromotions);

    /**
     * reasonsMap links a Long key to a reason String; pbsIdForApproval is a separate set of ids
     * passed in with the rows.
     */
    String retainStudent(Map<Long, String> reasonsMap, List<WSStudentPromotion> wsStudentPromotions, Set<Long> pbsIdForApproval);

    /**
     * Receives the students already grouped: each Long key maps to its own list of
     * WSStudentPromotion rows.
     */
    String passOutStudent(Map<Long, List<WSStudentPromotion>> mapOfDepartments);

    /**
     * Returns void, so results reach the caller only through the WSPassingOutGridModel objects
     * passed in or through stored state.
     */
    void computeStudentPassoutEligibility(List<WSPassingOutGridModel> students);

    String savePromotionStatusNew(List<Promotion> promotions);

    Object promoteStudentThroughStudentJourney(List<WSStudentPromotion> wsStudentPromotions);

    Promotion findRecordByPBSId(Long pbsId);

    /**
     * Takes the same kind of string-keyed request map as promoteStudent but returns a String
     * instead of an Object.
     */
    String demoteStudent(Map<String, String> jsonEntity, List<WSStudentPromotion> wsStudentPromotions);

    List<PromotionModelThroughByPass> getStudentListForPromotionThroughByPassRule();

    List<Long> findAllPBSIdsForAvailableAllowCommunicationCSM();

    void sendPromotionStatusUpdate(List<Long> pbsIds);

    void createStudentPromoteRetainQueueDetails(StudentPromoteRetainQueueDetails studentPromoteRetainQueueDetails);

    /**
     * All four ids together identify the queue row for one student in one program, batch and
     * semester.
     */
    StudentPromoteRetainQueueDetails findStudentPromoteRetainQueueDetails(Long programId, Long batchId, Long semesterId, Long studentId);

    /**
     * Removes one queue row; use deleteStudentPromoteRetainQueueDetailsList for several.
     */
    void deletedFromQueue(StudentPromoteRetainQueueDetails details);

    /**
     * Records a failure reason text against the Promotion whose id is given.
     */
    void updateFailureReasonForPromotion(String failureReason, Long promotionId);

    void updatePromotionByLoader(Promotion promotion);

    /**
     * The panel methods all take the WSPromotionPanelModel and the student's ProgramBatchStudent;
     * pass-out, progression update and letter sending also need a ProgressionStatus.
     */
    String promoteThroughPromotionPanel(WSPromotionPanelModel promotionPanelModel, ProgramBatchStudent programBatchStudent);

    String passoutThroughPromotionPanel(WSPromotionPanelModel promotionPanelModel, ProgramBatchStudent programBatchStudent, ProgressionStatus progressionStatus);

    String promotionPanelProgressionUpdate(WSPromotionPanelModel promotionPanelModel, ProgramBatchStudent programBatchStudent, ProgressionStatus progressionStatus);

    /**
     * Works on a StudentJourney rather than the panel model and returns void.
     */
    void setProgramExamStatusForProgressionPanel(StudentJourney studentJourney, ProgramBatchStudent programBatchStudent, ProgressionStatus progressionStatus);

    void createStudentPromoteRetainQueueDetailsList(List<StudentPromoteRetainQueueDetails> list);

    void deleteStudentPromoteRetainQueueDetailsList(List<StudentPromoteRetainQueueDetails> list);

    String sendPromotionLetterFromPromotionPanel(WSPromotionPanelModel wsPromotionPanelModel, ProgramBatchStudent programBatchStudent, ProgressionStatus progressionStatus);

    List<DemotionApprovalModel> findDemotionRecordsForApproval(Long programId);

    /**
     * Looks up one approval model by a single combined String key instead of separate ids.
     */
    DemotionApprovalModel findDemotionRecordsForApprovalMapper(String combinedKey);

    void demoteStudentLoader(StudentDemotionModelForLoader loader);
}
