/*
 * Declares the queries and updates over StudentJourney records keyed by Long, which link an
 * admission or student to program, batch, period and academic term. Reads select journeys by
 * student, admission, period, sequence number, academic term or location. They return entities,
 * web-service models, name-value pairs, versions or bare ids. Writes go through the
 * updateStudentJourney overloads, updateStudentJourneyByIds and setStudentJourneyAttributes.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSAttestationStudentJourneyRecords;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPromotionPenal;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

import java.util.List;
import java.util.Set;

public interface StudentJourneyDAO extends GenericDAO<StudentJourney, Long> {
    /**
     * Returns web-service models rather than entities, and takes location, program and period ids
     * alongside the student id.
     */
    List<WSStudentJourneyModel> findAllStudentDetailByStudentId(Long studentId, Long locationId, Long programId, Long periodId);

    /**
     * Takes only an admission id. findStudentDetailByAdmissionIdAndPeriodId is the single-result
     * form that also takes a period id.
     */
    List<StudentJourney> findAllStudentDetailByAdmissionIdAndPeriodId(Long admissionId);

    /**
     * Takes no arguments, so the whole selection rule belongs to the implementation; the same
     * holds for the other parameterless list methods here.
     */
    List<StudentJourney> findAllStudentDetailByPeriodStatus();

    List<StudentJourney> findAllStudentDetailByStudentId(Long studentId);

    /**
     * First of three updateStudentJourney overloads. This one takes a student id and returns
     * nothing, the list form returns a String, and the admission, period and status-string form
     * returns nothing.
     */
    void updateStudentJourney(Long studentId);

    List<StudentJourney> findAllStudentForOutOfSequence();

    StudentJourney findStudentDetailByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

    /**
     * Pairs with getLeaveOfAbsenceForInactive: both are parameterless and return entities, one
     * named for activation and one for deactivation.
     */
    List<StudentJourney> getEligibleLeaveOfAbsenceStudentForActive();

    /**
     * isGradFlow is a boxed Boolean passed with the admission and program ids, and results come
     * back as WSNameValue pairs.
     */
    List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long admissionId, Long programId, Boolean isGradFlow);

    /**
     * findActiveProgramBatchPeriodByAcadmicTerm takes the same five ids in the same order and
     * returns the same model list.
     */
    List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long locationId, Long programId, Long batchId, Long periodId);

    /**
     * Takes whole journey entities and returns a String, unlike the two overloads that take ids
     * and return nothing.
     */
    String updateStudentJourney(List<StudentJourney> studentJourney);

    List<StudentJourney> getLeaveOfAbsenceForInactive();

    List<StudentJourney> findAllForStudentJourneyTransferJob();

    /**
     * The first argument is an admission id, and seqId is an Integer period sequence rather than a
     * Long period id. findByAdmissionPeriodSequenceLeaveOfAbsence uses the same pair but returns
     * one entity.
     */
    List<StudentJourney> findAllStudentDetailByStudentIdAndPeriodSeq(Long admissionId, Integer seqId);

    List<StudentJourney> findAllStudentDetailforExchSemReturnningJob();

    WSStudentJourneyModel findByCriteria(Long locationId, Long programId, Long batchId);

    StudentJourney findByAdmissionPeriodSequenceLeaveOfAbsence(Long admissionId, Integer seqId);

    List<StudentJourney> findAllStudentDetailByAdmissionIdWithPeriodStatus(Long admissionId);

    /**
     * Overloaded: this form takes one program and one batch id, while the other takes a list of
     * batch ids and no program id.
     */
    List<StudentJourney> findAllStudentJorneyByProgramBatchAndPeriodId(Long ProgramId, Long batchId, Long periodId);

    StudentJourney findProgressionStatusByIdAndAdmissionId(Long studentJourneyId, Long admissionId, Long periodId);

    List<StudentJourney> findAllStudentJorneyByProgramBatchAndPeriodId(List<Long> batchIds, Long periodId);

    /**
     * Batch form of findStudentJourneyDetailByStudentIdAndPeriodId, taking many admission ids
     * against one period.
     */
    List<StudentJourney> findStudentJourneyDetailsByStudentIdAndPeriodId(List<Long> admissionIds, Long periodId);

    StudentJourney findStudentJourneyDetailByStudentIdAndPeriodId(Long admissionId, Long periodId);

    List<StudentJourney> findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(Long admissionId, Long periodSeqId);

    /**
     * The date is passed as a Long, not a java.util.Date, so callers must supply it as a Long
     * value.
     */
    List<StudentJourney> findAllEnrolledPeriodStatusRecordByAdmissionAndStudentId(Long admissionId, Long date);

    /**
     * Returns ProgramBatchPeriodConfiguration rows rather than journeys, keyed by a promotion
     * period id and an admission id.
     */
    List<ProgramBatchPeriodConfiguration> findAllSuccessivePeriodsByStudentJourneyId(Long promotionPeriodId, Long admissionId);

    List<StudentJourney> findAllStudentJorneyByALProgramBatchId(Long programId, Long batchId, Long locationId);

    WSStudentJourneyModel findStudentJourneyForLOARequest(Long admissionId, Long serviceRequestId);

    /**
     * Like getEligibleDebarmentStudentForActive, it takes only a period id and returns a single
     * entity, not a list.
     */
    StudentJourney getDebarmentForInactive(Long periodId);

    StudentJourney getEligibleDebarmentStudentForActive(Long periodId);

    /**
     * findStudentJourneyDetailByAdmissionIdAndJourneyIdForDebarment has the identical signature,
     * so callers pick between them by name alone.
     */
    StudentJourney findStudentJourneyDetailByAdmissionIdAndJourneyId(Long admissionId, Long journeyId, Boolean isGradFlow);

    WSStudentJourneyModel findStudentJourneyForDebarmentLOARequest(Long admissionId, Long serivceRequestId, Long periodId);

    List<StudentJourney> findStudentJourneyBYAdmissionId(Long admissionId);

    WSStudentJourneyModel findStudentJourneyForCampusOnMarksheet(Long admissionId, Long academicTermId);

    /**
     * This and the two findTransectionVersion methods return an Integer version rather than a
     * journey. The list form takes many admission ids against one period and batch.
     */
    Integer getJourneyVersionByAdmissionId(Long admissionId);

    Integer findTransectionVersionByadmIdPeriodIdAndBatchId(Long admissionId, Long periodId, Long batchId);

    List<WSAttestationStudentJourneyRecords> findDetailsByStudentId(Long studentId);

    List<StudentJourney> findByAdmissionIds(List<Long> admissionIds);

    /**
     * Overloaded: this form returns NameValueModel pairs, and the three-argument form returns
     * AcademicTerm entities filtered by group and an isInValid flag.
     */
    List<NameValueModel> findAcademicTermByStudentId(Long Id);

    /**
     * Together with the next three methods, it takes progressively more ids: academic term and
     * student, then program, then batch. Each one returns name-value choices for the next level
     * down.
     */
    List<NameValueModel> findAcademyLocationByacademicTermId(Long academicTermId, Long StudentId);

    List<WSNameValue> findStudentProgramByAcademicTermAndStudentId(Long academicTermId, Long studentId);

    List<WSNameValue> findStudentJouneryBatchByAcademicTermAndStudentId(Long academicTermId, Long studentId, Long programId);

    List<WSNameValue> findStudentJouneryPeriodByAcademicTermAndStudentId(Long academicTermId, Long studentId, Long programId, Long batchId);

    /**
     * The date is a Long. The same method name with the AdmissionIds suffix replaces program,
     * batch and the grad-flow flag with a list of admission ids.
     */
    List<StudentJourney> findStudentJouneryByAcademicTermAndAdmissionId(Long date, Long id, Long campusId, Long programId, Long batchId, Boolean isGradFlow);

    StudentJourney findStudentJouneryByProgramAndBatch(Long locationId, Long batchId, Long periodId, Long studentId, Long programId);

    void updateStudentJourney(Long admissionId, Long periodId, String updateRestrictionJobStatus);

    /**
     * Returns bare ids. periodSeq is a String here, whereas other sequence arguments are Integer,
     * and it takes four boxed Boolean flags.
     */
    List<Long> getStudentJournyByPeriodStatus(Long periodId, Long statusVal, String periodSeq, Boolean isGradFlow, Boolean isPromotedStatus, Boolean isStatusCode);

    List<WSStudentJourneyModel> findActiveProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long locationId, Long programId, Long batchId, Long periodId);

    /**
     * Takes thirteen arguments, ending with a DataListCriteria. getPromotionPenalDataCount starts
     * with periodId rather than academicTermId and has a different argument list, so argument
     * order cannot be copied between the two.
     */
    List<WSStudentPromotionPenal> getPromotionPenalData(Long academicTermId, Long locationId, Long programId, Long batchId, Long periodId, Long OffLineProgId, Boolean onlyMember, String shortColum, String systemName, String memberships, Boolean IsStatusShort, Long studentId, DataListCriteria criteria);

    /**
     * Takes a Set of program ids, so duplicate ids collapse before the query, and returns
     * admission ids.
     */
    List<Long> findAdmIdStudentDetailByStudentIdAndProgramId(Long studentId, Set<Long> programIds);

    List<AcademicTerm> findAcademicTermByStudentId(Long studentId, Long groupId, Boolean isInValid);

    StudentJourney findStudentJouneryByProgramAndBatchAndAcademicTermId(Long locationId, Long programId, Long batchId, Long academicTermId);

    List<StudentJourney> findStudentJouneryByAcademicTermAndAdmissionIds(Long date, Long id, Long campusId, List<Long> admissionIds);

    /**
     * Id-based counterpart of the list overload of updateStudentJourney, and it likewise returns a
     * String.
     */
    String updateStudentJourneyByIds(List<Long> studentJorneyIds);

    StudentJourney findStudentJourneyDetailByAdmissionIdAndJourneyIdForDebarment(Long admissionId, Long journeyId, Boolean isGradFlow);

    /**
     * Takes no arguments and returns nothing, so its scope is fixed entirely by the
     * implementation.
     */
    void setStudentJourneyAttributes();

    List<NameValueModel> findStudentJourneyAttributes(List<Long> studentJourneyIds);

    /**
     * Every argument, including isActive, is a String code rather than an id or a Boolean.
     */
    List<WSStudentJourneyModel> findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(String campusCode, String progCode, String batchCode, String academicTermCode, String stCode, String period, String isActive);

    /**
     * academicTermCode is a Long id despite its name, passed with the student and campus ids.
     */
    List<StudentPeriodDateModel> findPeriodDetailsByAcademicTermIdAndProgramId(Long studentId, Long academicTermCode, Long campusId);

    NameValueModel findByAdmissionIdAtId(Long periodId, Long academicTermId);

    Integer findTransectionVersionByadmIdesPeriodIdAndBatchId(List<Long> admissionIds, Long periodId, Long batchId);

    List<NameValueModel> findAcademicTermByStudentIdAndLocationId(Long studentId, Long campusId, Boolean isApplicable);

    /**
     * The single list argument holds admission ids.
     */
    List<StudentJourney> findByAdmissionIdsWithIsActiveFalseAndTrue(List<Long> valueOf);

    Long getPromotionPenalDataCount(Long periodId, Long locationId, Long programId, Long batchId, Long academicTermId, Long studentId, Boolean isActive, String status, String orderBy, String sortOrder, Boolean isAcademicTerm, Long id);

    StudentJourney findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(Long admissionId, Long periodId);
}
