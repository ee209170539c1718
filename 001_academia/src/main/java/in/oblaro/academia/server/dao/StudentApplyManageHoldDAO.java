/*
 * Declares queries over applied finance holds on top of the Long-keyed generic DAO for
 * StudentApplyManageHold. The queries are keyed by hold id, rule id, FinanceHoldType, student,
 * applicant and admission ids. They return student id lists or sets, applied or removed flags,
 * grid models, raw rows and loader models for a removal import.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentRemoveHoldLoaderModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentApplyManageHoldDAO extends GenericDAO<StudentApplyManageHold, Long> {

	List<StudentApplyManageHoldCategoryGridModel> findStudentApplyHoldByCriteria(
			Long financeHoldId,DataListCriteria criteria,
			Boolean applyToNewAdmissions,Boolean applyToCurrentStudent, String remark, Boolean isRemoved);

	public List<Long> findAppliedStudentIds(Long holdId,Long ruleId);

	/**
	 * Returns raw Maps with no key or value types, so callers must cast the entries themselves.
	 */
	public List<Map> findStudentByHold(FinanceHoldType paymentReminder, Long ruleId);

	public Boolean findStudentIsAppliedOrNot(Long studentId, Long ruleId, Long holdId);

	/**
	 * Takes only a student id and a rule id; no hold id is passed.
	 */
	public Boolean ChecktudentIsAppliedAtHoldTypeParentAccess(Long studentId, Long ruleId);

	/**
	 * Every filter except the single rule id is a list, so one call can cover many students, holds
	 * and qualifications.
	 */
	public List<StudentRemoveHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForRemoveHold(
			List<Long> studentId, List<Long> holdId,
			List<Long> chargedQualificationId, List<Long> chargedProgramId,
			Long ruleId);

	StudentApplyManageHold getStudentApplyManageHold(Long ruleId,
			Long Status, Long holdId);

	Boolean findStudentIsAlreadyRemovedOrNot(Long studentId, Long holdId,
			Long ruleId, Boolean status);

	List<StudentApplyManageHold> findByStudentApplyManageHoldRecords(
			List<Long> studentIds);

	public Boolean isHoldApplied(Long id);

	/**
	 * This form takes one hold type and a Set of rule ids, and returns a List. The overload below
	 * takes several hold types and two id Sets, and returns a Set, which holds no duplicate ids.
	 */
	public List<Long> findAllStudentByHold(FinanceHoldType holdType,Set<Long> ruleId);
	
	public List<Long> findAppliedStudentIdsForBlackBoard();

	public List<NameValueModel> findAllStudents(Set<Long> studentIds);

	public Set<Long> findAllStudentByHold(List<FinanceHoldType> holdTypes, Set<Long> applicantIds,
			Set<Long> newAdmredStudIds);

	public Boolean findIsPortalAccess(List<FinanceHoldType> holdTypes, Long personId);

	/**
	 * Rows come back as List<Object>, so their shape is set by the implementation. The same holds
	 * for findIsPortalAccessHold.
	 */
	public List<Object> findAllStudentHoldById(List<FinanceHoldType> holdTypes, Long personId);

	public List<Object> findIsPortalAccessHold(List<FinanceHoldType> holdTypes, Long personId);

	/**
	 * Has the same parameters as the Set-returning findAllStudentByHold, but its name targets
	 * admissions.
	 */
	public Set<Long> findAllAdmissionByHold(List<FinanceHoldType> holdTypes, Set<Long> applicantIds,
			Set<Long> newAdmredStudIds);

	public List<StudentApplyManageHoldCategoryGridModel> findStudentHoldDetailByHold(FinanceHoldType holdType,
															 Long admissionId);


	/**
	 * The applicants are passed as a Set of Longs alongside a university name String.
	 */
	List<Long> findNreHoldStudentsForTransfer(String universityName, Set<Long> applicantsDobs);

    List<Long> getAdmissionIdsWithProgramBatchSectionHold(List<Long> admissionIds);

	/**
	 * Returns a Long rather than a Boolean.
	 */
	public Long getIsHoldAppliedOnServiceRequest(Long admissionId);
}
