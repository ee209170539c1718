/*
 * Declares the query contract for Batch entities with Long ids, built on GenericIDGenDAO rather
 * than the GenericDAO the other DAOs here extend. Methods look batches up by program, batch name,
 * academic term, intake year, academic location and date. They return Batch entities, maps of
 * Batch keyed by Long, raw Map rows, or model and web-service projections. Some searched lists
 * pair with count methods taking the same filters without DataListCriteria. Many single-batch
 * lookups return a Boolean, String, Date, Float or NameValueModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.common.wsentity.WSBatches;
import in.oblaro.academia.common.wsentity.WSEnquiryProgramBatchDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.BatchSubHoldCategory;
import in.oblaro.academia.server.model.AdmissionCriteriaModel;
import in.oblaro.academia.server.model.BatchIntegrationModel;
import in.oblaro.academia.server.model.BatchLoaderModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;
import in.oblaro.academia.server.model.TermBlackboardModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BatchDAO extends GenericIDGenDAO<Batch, Long> {
    /**
     * Filters by an administrative category id with DataListCriteria. findAllCount's only filter
     * is a search text, not this category id.
     */
    List<Batch> findByCriteria(Long administrativeCategoryId, DataListCriteria criteria);

    Long findAllCount(String searchText);

    Integer findCourseGroupsProgramCourseCount(Long programId);

    /**
     * Takes seventeen parameters, mostly boxed Long and Boolean, so null is possible for each.
     * Adjacent pairs such as transferType (Long) and transfer (Boolean) sit side by side, and
     * swapping two arguments of the same type still compiles.
     */
    List<Batch> findAllBatchByProgramId(Long programId, String searchText, Boolean currentPeriod, Long courseId, List<Long> academicLocationIds, Long academicTermId, Boolean isMandatory, Long batchId,Long enrollmentTypeId,Long transferType,Boolean transfer,Long modeOfDeliveryId,  Boolean readmission,Boolean compliedPreviousTerm,Boolean opd,Long readmissionType ,Long intakeYearId);
    
    /**
     * Narrower registration lookup taking four of the filters findAllBatchByProgramId accepts.
     */
    List<Batch> findBatchesForRegistration(Long programId, Boolean currentPeriod, List<Long> academicLocationIds, Long academicTermId);

    /**
     * Returns raw Map rows; callers read values by key and cast them.
     */
    List<Map> findCourseByProgramBatch(Long programIds, Long modeOfDeliveryIds);

    List<Map> findAllPastBatchesByProgramId(Long programId, Long registrationTermId);

    List<Map> findCourseGroupPrograms(Long programId);

    List<Map> findFaqByBatchIds(List<Long> batchIds);

    List<Batch> findAllSucceedingBatches(Long periodId);

    /**
     * Takes eight parameters, all Long except userId. Positional order is the only guard against
     * mixing them up.
     */
    List<Map> findByCalendarId(Long blockId, String userId, Long ilocationId, Long athiteratorId, Long heatid, Long attemtes, Long eventid, Long academicLocationId);
    Batch findByProgramIdAndBatchName(Long programId,String batchName);
    List<Batch> findBatchByProgramIdAndName(Long programId,String batchName,Long academicTermId,Long intakeYearId);
    /**
     * Takes the same four filters as findBatchByProgramIdAndName plus a trailing String named
     * skip.
     */
    List<Batch> findBatchByProgramIdAndNameWithQry(Long programId ,String batchName,Long academicTermId,Long intakeYearId,String skip);

    Batch findBatchByBatchName(String batchName);

    List<NameValueModel> findAllPlacementRequiredBatches(Long programId, String searchText);

    List<Batch> findAllBatchesForPlacementByProgramId(List<Long> programIds);

    /**
     * Filters by a Date with DataListCriteria and returns NameValueModel rows rather than Batch
     * entities.
     */
    List<NameValueModel> findAllUpdatedBatch(Date date, DataListCriteria criteria);

    List<Batch> findAllBatchSmartSearchByProgramId(Long programId, Boolean currentPeriod, String searchText);

    /**
     * Returns FeePlanMappingModel rows. findByALPrgmAndBatchCount takes the same four filters
     * without the criteria to give the matching total.
     */
    List<FeePlanMappingModel> findByALPrgmAndBatch(List<Long> academicLocationIds, List<Long> programIds, List<Long> batchIds,String searchText, DataListCriteria criteria);

    /**
     * Same location and program lists as findByALPrgmAndBatch, but matches a batch name and
     * returns raw Map rows.
     */
    List<Map> findByALPrgmAndBatchName(List<Long> academicLocationIds, List<Long> programIds, String batchName);

    /**
     * currentPeriod is a String here, unlike the Boolean currentPeriod of findAllBatchByProgramId.
     */
    List<Batch> findCurrentperiodBatches(Long programId , String currentPeriod , Long academicTermId,
                                         List<Long> academicLocations , Long intakeType,Long searchText );

    NameValueModel findBatchDetails(Long batchId);

    /**
     * Identical signature to findBatchDetails: one Long in, a NameValueModel out. They differ only
     * by the trailing s, so callers must choose by name carefully.
     */
    NameValueModel findBatchDetail(Long batchId);

    /**
     * Same parameter list as findBatchByProgramIdAndName under another name.
     */
    List<Batch> findBatchesByProgramIdAndName(Long programId, String batchName,Long academicTermId,Long intakeYearId);

    List<Batch> findbatchListbyProgramIds(List<Long> programIds);

    /**
     * Takes the period as a String and returns bare ids rather than entities.
     */
    List<Long> findAllBatchIdsByProgramId(Long programId,String period);

    List<Long> findAllPrecedingCurrentBatchIdsByProgramIdAndBatchId(Long programId, String currentPeriod, Long batchId);

    /**
     * Filters by academic term, intake year and a result Date.
     */
    List<Batch> findAllRetainingBatches(Long academicTermId, Long intakeYearId, Date resultDate);

    List<NameValueModel> findBatchByProgramIdandApplicationId(FeeReportModel feeReport);

    List<NameValueModel> findSeatTypeByBatchIdandApplicationId(FeeReportModel feeReport);

    List<WSBatchModel> getApplicantBatch(Long programId, Long intakeType, String currentActivePeriod);

    List<Batch> findBatchByRetainBatchId( Long programId);

    List<NameValueModel> findAllBatchIds(List<Long> programId,List<Long> batchId);

    /**
     * Returns a Date array for one batch id instead of an entity, so callers read dates by array
     * position.
     */
    Date[] findByBatchId(Long batchId);

    /**
     * Four-argument form of findAllBatchByProgramIds returning Batch entities. The list-argument
     * overload returns ProgramBatchSeatModel rows instead.
     */
    List<Batch> findAllBatchByProgramIds(Long id,  Boolean isMandatory , Long batchId , Long academicGroupId);

    List<FeePlanMappingModel> findByProgramIds(List<Long> programIds, String searchText);

    List<Batch> findBatchByProgramId(List<Long> programIds);

    /**
     * Returns a boxed Float, so null is possible, and unboxing a null into a float throws
     * NullPointerException.
     */
    Float getMinimumCreditsByBatchID(Long periodIds);

    /**
     * Overload chosen by argument type: a List<Long> of program ids yields ProgramBatchSeatModel
     * rows.
     */
    List<ProgramBatchSeatModel> findAllBatchByProgramIds(List<Long> programIdList);

    List<FeePlanMappingModel> findBatchesByALCourseProgramIdForFeePlanMapping(List<Long> academicLocationIds, List<Long> courseIds, List<Long> programIds);

    List<Map> findBatchByALCoursePrgmIdAndBatchName(List<Long> academicLocationIds, List<Long> courseIds, List<Long> programIds,String batchName);

    List<Batch> findActiveNFutureBatchByProgramId(Long programId, String period, Boolean isMandatory, Boolean batchStatus);

    List<Map> getBatchIsFeeApplicableByIds(Set<Long> batchIds);

    /**
     * Takes two Boolean arguments of the same type, so their order is enforced only by position.
     */
    List<Long> findAllEnableAdmissionBatches(Boolean data, Boolean yes);

    /**
     * Takes program and batch ids as Strings, unlike the List<Long> overload of the same name.
     */
    List<Batch> findAllBatchesByProgramIds(String programId, String batchId);


    /**
     * Returns batches keyed by Long for a set of ids. findByIds takes the same Set<Long> but
     * returns a List.
     */
    Map<Long, Batch> findByBatchIds(Set<Long> batchIds);

    List<Batch> findByIds(Set<Long> ids);
  List<Map> findAllProgramBatchByAcademicTerm(String blockId, Long term, Long progId);

    /**
     * Returns WSBatches projections, unlike findByCriteria, which returns Batch entities for
     * similar inputs.
     */
    List<WSBatches> findByCriterias(Long academicGroupId, DataListCriteria criteria);

    List<WSNameValue> findAllBatchByProgramIdNew(Long academicGroupId, String searchText);

    List<NameValueModel> findAllBatchIdsForApplyHoldLoader(Long programId, List<Long> loos);

    /**
     * academicLocationId is a String here, while the other three ids are Long.
     */
    List<NameValueModel> findProgramBatchByCalendarId(Long term, Long eventId, Long appointmentId, String academicLocationId);

    AdmissionCriteriaModel showAdmissionByCriteria(Long programId);

    Long PrecedingBatch(Long batchId);

    List<Batch> findCurrentAndFutureBatchesForRegistration(Long programId, Boolean differentiator, List<Long> academicLocationIds, Long batchId,Long academicId);

    Batch findActiveBatchByProgramId(Long programId, String registrationTerm, Boolean handbookLocation, Boolean eventNotes);

    List<WSProgBatchPeriodModel> findAllBatches(List<Long> idList);

    List<NameValueModel> findAllBatchByProgramIdLoader(List<Long> programIds);

    List<NameValueModel> findCurrentAndFutureBatchsByProgramIdLoader(List<Long> programIds, List<Long> calendars);

    /**
     * Same Set<Long> in and Map<Long, Batch> out as findByBatchIds under another name.
     */
    Map<Long, Batch> findAllByBatchIds(Set<Long> batchIds);

    List<TermBlackboardModel> findAllBatchesForBlackboard();

    List<Batch> findAllBatchForMoodleByProgramId(Long programId, Date registrationDate);

    WSEnquiryProgramBatchDetails findAllBatchEnquiryByProgramIdUWC(Long programId, Boolean currentPeriod, Boolean isMandatory);

    NameValueModel getBatchMinimumCrediteByDrool(Long batchIds);

    /**
     * Same seventeen filters in the same order as the long findAllBatchByProgramId, plus sortField
     * and sortOrder Strings. It returns WSBatchModel projections.
     */
    List<WSBatchModel> findBatches(Long programId, String searchText, Boolean currentPeriod, Long courseId,
                                                  List<Long> academicLocationIds, Long academicTermId, Boolean isMandatory, Long batchId,Long enrollmentTypeId,Long transferType,Boolean transfer,Long modeOfDeliveryId,  Boolean readmission, Boolean compliedPreviousTerm , Boolean opd,Long readmissionType  ,Long intakeYearId,String sortField,String sortOrder);

    List<WSBatchModel> findBatchesOfPrograms(Long periodId , String searchText, Boolean currentPeriod, Boolean isMandatory);

    List<NameValueModel> findBatchesByProgramId(Long programIds);

    Long findByALPrgmAndBatchCount(List<Long> academicLocationIds, List<Long> programIds, List<Long> batchIds,String searchText);

    SUProgramBatchEventModel findSQSBatchById(Long periodId);

    /**
     * Returns a boxed Boolean, so callers testing it directly in a condition must handle null.
     */
    Boolean allowMultipleLastPeriods(Long batchId);

    /**
     * Nine String parameters of one type, so argument order is checked only by position and a swap
     * still compiles.
     */
    List<BatchIntegrationModel> getProgramIntakeList(String programDesignator, String intakeYear, String periodCategory, String periodType, String plancode, String programType, String courseCode, String schoolCode, String successfulAdminCriteria);

    /**
     * List<Long> overload of findAllBatchesByProgramIds. It returns WSNameValue pairs instead of
     * Batch entities.
     */
    List<WSNameValue> findAllBatchesByProgramIds(List<Long> programIds);

    /**
     * Five-argument overload of findAllBatchByProgramId. It takes one academicLocationId and a
     * list of course ids, where the long form takes a list of locations and one course id.
     */
    List<Batch> findAllBatchByProgramId(Long programId, Long academicLocationId, List<Long> courseIds, Boolean currentPeriod, Long academicTermId);

    BatchLoaderModel getBatchDetails(Long programId,String batchName);

    List<Batch> findBatchListByProgramId(Long programId);

    NameValueModel getProgramMinCredit(Long batchIds);

    Batch findByProgramAndBatchId(Long periodId, Long id);

    Boolean findIsPartTimeByBatchId(Long batchId);

    /**
     * Returns GetBatchModel rows. getALPrgmAndBatchCount takes the same four filters without the
     * criteria for the matching total.
     */
    List<GetBatchModel> getALPrgmAndBatch(List<Long> academicLocationIds, List<Long> programIds, List<Long> batchIds,String searchText, DataListCriteria criteria);

    Long getALPrgmAndBatchCount(List<Long> academicLocationIds, List<Long> programIds, List<Long> batchIds,String searchText);

    List<Batch> getBatchSequence(Long batchId);

    List<WSBatch> findBatchsByProgramIdForSelectedData(Long programId);

    NameValueModel getBatchName(Long batchId);

    /**
     * DataListCriteria comes first here, before the program id, search text and batch id list.
     */
    List<GetBatchModel> findProgramBatches(DataListCriteria criteria, Long programId, String searchText, List<Long> batchIds);

    Batch findByProgramIdAndBatchPrintName(Long programId, String batch);

    Batch findBatchByBatchNameForMappingLoader(String batchName, Long programId);

    List<BatchSubHoldCategory> getBatchSubHoldCategory(Long batchId);

    String findProgramQualifier(Long programId);

    List<NameValueModel> findAllBatchesByProgramId(Long programIds, String searchText);
    String findProgramDesignator(Long programId);
    List<NameValueModel> deliveryModesByBatchId(Long batchId);

    NameValueModel getBatchMinimumCPACriteria(Long batchId);

    /**
     * Same parameters as findByProgramIdAndBatchName, differing only by the trailing s in the
     * name.
     */
    Batch findByProgramIdAndBatchNames(Long programId, String batchName);

    /**
     * Takes a Set<Long> of program ids with a search text and returns BatchLoaderModel rows.
     */
    List<BatchLoaderModel> getBatchDetailsForPrograms(Set<Long> programIds, String searchText);
    List<BatchResultStatus> getBatchResultStatus(Long batchId);

    /**
     * isFeeApplicableOnBatch and findIsFeeApplicableByBatchId share the signature Long in, Boolean
     * out.
     */
    Boolean isFeeApplicableOnBatch(Long batchId);

    List<Batch> findBatchByProgramIdForPlmm(Long programId, String registrationTerm, Long academicTermId,String academicYear);

    String findBatchName(Long batchId);
    NameValueModel isTransferCreditFromStudentPortalId(Long batchId);

    /**
     * Mixes list and single arguments, with the last id passed as a String named batchId.
     */
    List<NameValueModel> findImportCurrentAndFutureBatchesForRegistration(List<Long> locationList, Boolean redeemableClasses, List<Long> programIds, Long id, String batchId);

    /**
     * Returns projections keyed by Long for a list of batch ids.
     */
    Map<Long, WSProgramBatchDataModel> getBatchAwardTypesSpecificationsAndClassifications(List<Long> batchIds);

    /**
     * Takes the program id as a String, unlike most Long program ids in this DAO.
     */
    List<NameValueModel> findBatchByProgramIdsAndIntakeyearId(String programId, Boolean isMandatory, Long academicTermId,Long intakeYearId);

    WSProgramBatchCourseModel findBatchForBatchCourseMapping(Long batchId);

    WSEnquiryProgramBatchDetails findAllBatchEnquiryByProgramId(Long programId, Boolean currentPeriod, Boolean isMandatory);

    Boolean findIsFeeApplicableByBatchId(Long batchId);

    Date findBatchEndDateByBatchId(Long batchId);

    List<WSBatchModel> findBatcheByProgramId(Long transferProgramId, Boolean active);

    /**
     * The only lookup here keyed by a student id; it returns one Batch.
     */
    Batch findCurrentActiveBatchByStudentId(Long studentId);
    List<Batch> findAllBatchByProgramIdForUpdation(Long academicGroupId);

    WSNameValue findModeOfDeliveryByBatchId(Long batchId);
}
