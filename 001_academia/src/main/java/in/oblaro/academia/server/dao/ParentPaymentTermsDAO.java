/*
 * Declares queries on parent payment term settings beyond GenericDAO's Long-keyed operations,
 * centred on a student, a fee plan and a program batch seat or period configuration. Some methods
 * take a PaymentTermModel and answer whether the current term can be edited or whether a next term
 * exists. Others fetch a student's settings, build fee registration report rows for grids and
 * Jasper reports, or map students to seats and documents.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ParentPaymentSettingsModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;

import java.util.List;
import java.util.Map;

public interface ParentPaymentTermsDAO extends GenericDAO<ParentPaymentTermSettings, Long> {

	/**
	 * Returns a boxed Boolean, so a caller that unboxes it into a boolean must allow for null.
	 */
	Boolean isCurrentPaymentTermEditable(PaymentTermModel studentData);

	/**
	 * Despite the is prefix, it returns a ParentPaymentTermSettings entity rather than a boolean.
	 */
	ParentPaymentTermSettings isNextPaymentTermAvailable(PaymentTermModel studentData);

	boolean isEntryDonebyParentForNextPeriod(Long studentId, Long nextPeriodConfigId);

	List<ParentPaymentTermSettings> findByStudentAndNextPBSCId(Long studentId, Long nextPBSCId);

	List<ParentPaymentTermSettings> findAllParentPaymentSettingsForPendingStatus(Long parentId);

	Map<Long, Long> findCurrentProgramBatchSeatByStudentId(List<Long> studentIds);

	List<ParentPaymentTermSettings> findByStudentFeePlanAndPbstId(Long studentId, Long feePlanId, Long pbstId);

	List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReport(DataListCriteria dataListCriteria,List<Long> orgLocationId, Long periodConfigId, List<Long> programBatchId,
			Long seatTypeId, Long feePlanId, Long feeRuleId, Long approvalStatusId);

	List<StudentFeeRegistrationReportModel> findStudentFeeRegistrationDetailsJasper
	(StudentFeeRegistrationReportModel reportModel);

	Integer findServiceTypeRules(Long serviceTypeRuleId, Long feeRuleId);

	/**
	 * Takes the same filter set as getStudentFeesRegistrationReport, in the same order, under
	 * different parameter names.
	 */
	List<WSParentPaymentSettingsModel> getNotRegistredStudentsList(DataListCriteria dataListCriteria, List<Long> orgLocationId, Long periodId, List<Long> progBActchId, Long seatTypeId, Long feePlanId, Long feeRuleId, Long approvalStatusId);

	ParentPaymentTermSettings findParentPaymentForFeePlanRuleUpdate(WSParentPaymentSettingsModel wsParentPaymentSettingsModel);

	/**
	 * Named like a check but returns the matching entity. Its arguments come in the order period
	 * config, student, fee plan.
	 */
	ParentPaymentTermSettings isParentPaymenttermSettingAvilable(Long periodConfigId, Long studentId, Long feePlanId);

	Long feeRuleIdforNewStudentRegisterNow(PaymentTermModel studentData, Long seatTypeId);

	List<StudentFeeRegistrationReportModel> findStudentFeeRegistrationDetailsJasperModified
			(StudentFeeRegistrationReportModel reportModel);

	/**
	 * Unlike the earlier report method, it takes lists of periods, fee plans and fee rules, a list
	 * of student ids and a list of existing models, and no list criteria.
	 */
	List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReportModified(List<Long> organizationUnitIds, List<Long> periodConfigIds,
																				List<Long> programBatchIds, Long seatTypeId, List<Long> feePlanIds, List<Long> feeRuleIds,
																				Long approvalStatus, List<Long> studentIds, List<WSParentPaymentSettingsModel> paymentSettingsModels);

    /**
     * Rows are raw Map instances read by column key.
     */
    List<Map> findParentPaymentTermByStudentId(Long studentId);

	/**
	 * The method name ends in PBSTId, but its third parameter is named periodConfigId.
	 */
	ParentPaymentTermSettings findPaymentTermSettingsByStudentIdAndFeePlanIdAndPBSTId(Long studentId, Long applicableFeePlanId, Long periodConfigId);

	List<ParentPaymentSettingsModel> getStudentFeesRegistrationDetails(Long studentId);

	List<PaymentTermModel> getStudentRegistrationDetails(Long studentId, Long periodId);

	List<WSParentPaymentSettingsModel> getApprovalStatusWithAllStatus(List<Long> studentIds, List<Long> paymentPeriodIds);

	ApplicantDataModel registrationDetailParent(Long parentId);

	Map<Long, String> findParentPaymentTermSetttingDocumentByStudentId(List<Long> studentIds);

	List<ParentPaymentTermSettings> findAllPastParentPaymentTermByStudentId(Long studentId);
}
