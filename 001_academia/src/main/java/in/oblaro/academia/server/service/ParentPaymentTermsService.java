/*
 * Declares the service contract for ParentPaymentTermSettings entities, layered on GenericService
 * for the inherited entity operations. Its methods fall into three groups. Lookups build
 * ParentPaymentChoiceModel or PaymentTermModel results for a student and fee plan. Writes save or
 * update settings, some together with a FeePlanPersonsCovered record. Report queries return
 * WSParentPaymentSettingsModel rows, Jasper report models or a finished byte array for export.
 * Many calls take several Long ids as separate positional parameters, so callers must pass each id
 * in the declared order, because the compiler cannot catch two swapped ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.model.ParentPaymentChoiceModel;
import in.oblaro.academia.server.model.ParentPaymentSettingsModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.StudentFeeRegJasperReportModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ParentPaymentTermsService extends GenericService<ParentPaymentTermSettings> {

    /**
     * Takes a PaymentTermModel as the query input and returns a list of the same type, so the
     * request and its results share one shape.
     */
    List<PaymentTermModel> findLayoutCurrentAndNextPaymentTerm(PaymentTermModel paymentTermModel);
    boolean isEntryDonebyParentForNextPeriod(Long studentId,Long feePlanId);
    ParentPaymentChoiceModel findSpecificPersonTypeFeeRulesForStudent(Long studentId,Long personTypeId);
    /**
     * Has the same (studentId, feePlanId) signature as findPaymentTermSettingsForNextYear, so the
     * method name alone decides which year's settings are requested.
     */
    ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYear(Long studentId,Long feePlanId);
    ParentPaymentChoiceModel findPaymentTermSettingsForNextYear(Long studentId,Long feePlanId);
    /**
     * Takes a list of ParentPaymentSettingsModel and reports the outcome as a primitive boolean,
     * not as the updated records.
     */
    boolean updateSpecificFeePlanSettingsForCurrentGrade(List<ParentPaymentSettingsModel> update);
    boolean findAndUpdateStudentStatusForParentSettings();
    /**
     * Combines a DataListCriteria, list filters for batches and admissions, single-id filters and
     * a PaymentTermSettingsStatus. getStudentFeesRegistrationReportModified declares exactly the
     * same parameter list, so the two calls are interchangeable at the call site.
     */
    List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReport(DataListCriteria criteria, List<Long> batchIds, Long alId, List<Long> admissionIds, Long academicSessionId, Long prId, Long fpId, Long ptId, PaymentTermSettingsStatus status);
    /**
     * Returns report model rows, whereas generateStudentFeeRegistrationExcelReportModified takes
     * the same ExportDocumentData and returns the finished document as bytes.
     */
    List<StudentFeeRegJasperReportModel> generateStudentFeeRegistrationExcelReport(ExportDocumentData exportData);
    /**
     * Saves a list of settings for one fppDetailId and student. isLocking is a boxed Boolean, so a
     * caller may pass null as well as true or false.
     */
    List<ParentPaymentTermSettings> saveParentPaymentSettings(List<WSParentPaymentSettingsModel> parentPaymentSettingsList,Long fppDetailId,Long studentId,Boolean isLocking,Long customPaymentTermId);
    Integer findServiceTypeRules(Long paymentTermId,Long serviceTypeId);
    List<WSParentPaymentSettingsModel> getStudentNotRegistredInNextIntakeYear(DataListCriteria criteria, List<Long> batchIds, Long academicSessionId, List<Long> alIds, Long prId, Long fpId, Long studentId, Long ptId);
    List<ParentPaymentTermSettings>  findAllParentPaymentSettingsForPendingStatus(Long studentId);
    Map<Long,Long> findCurrentProgramBatchSeatByStudentId(List<Long> studentIds);
    /**
     * Takes the same FeePlanPersonsCovered and ParentPaymentTermSettings pair as the parent-portal
     * and auto-enrolled-job variants. The first two return a boolean; the auto-enrolled variant
     * returns nothing.
     */
    boolean saveFPPCAndUpdateParentPaymentTerm(FeePlanPersonsCovered feePlanPersonsCovered, ParentPaymentTermSettings paymentTermSettings);
    Date nextAcademicYearPaymentTermChangingDate(Long currentSeatId,Long feePlanId);
    Long findParentPaymentForFeePlanRuleUpdate(List<WSParentPaymentSettingsModel> parentPaymentSettingsList);
    ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYearOnPersonCovered(String personCoveredCode , Long coveredByUserId);
    /**
     * Despite its "is" prefix, returns the matching ParentPaymentTermSettings entity, not a
     * boolean, looked up by student, fppDetailId and customPaymentTermId.
     */
    ParentPaymentTermSettings isParentPaymenttermSettingAvilable(Long studentId,Long fppDetailId,Long customPaymentTermId);
    byte[] generateStudentFeeRegistrationExcelReportModified(ExportDocumentData exportData);
    List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReportModified(DataListCriteria criteria, List<Long> batchIds, Long alId, List<Long> admissionIds, Long academicSessionId, Long prId, Long fpId, Long ptId, PaymentTermSettingsStatus status);
    List<WSParentPaymentSettingsModel> getStudentFeesRegistrationDetailsForReset(DataListCriteria criteria, List<Long> admissionIds, Long alId, Long academicSessionId, Long prId, Long fpId);
    /**
     * Returns untyped Map rows, so callers read each column by key rather than through typed
     * getters.
     */
    List<Map> findParentPaymentTermByStudentId(Long studentId);
    List<ParentPaymentSettingsModel> fetchRegistrationDetailsForMobileApp(Long studentId);
    /**
     * Takes a list of student ids and returns a map from Long keys to String values.
     */
    Map<Long,String> findParentPaymentTermSetttingDocumentByStudentId(List<Long> studentIds);
    List<ParentPaymentTermSettings> findAllPastParentPaymentTermByStudentId(Long studentId);
    void autoEnrolledStudentInPersonCovered(Long studentId);
    boolean saveFPPCAndUpdateParentPaymentTermThroughParentPortal(FeePlanPersonsCovered feePlanPersonsCovered, ParentPaymentTermSettings paymentTermSettings);
    void saveFPPCAndUpdatePPTThroughAutoEnrolledJobForAdhocPeriodBilling(FeePlanPersonsCovered feePlanPersonsCovered, ParentPaymentTermSettings paymentTermSettings);
}
