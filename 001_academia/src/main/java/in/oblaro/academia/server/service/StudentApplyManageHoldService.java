/*
 * Declares the service contract for StudentApplyManageHold entities, with lookups taking hold
 * type, session, person, program and batch ids. Hold types are passed in three forms: as
 * FinanceHoldType values, as Long ids, or, in findNreHoldStudentsForTransfer, as a String. Callers
 * must pick the form that each method expects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentRemoveHoldLoaderModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentApplyManageHoldService extends GenericService<StudentApplyManageHold> {

	List<Long> findAppliedStudentIds(Long holdId, Long academicSessionId);

	List<StudentApplyManageHoldCategoryGridModel> findStudentApplyHoldByCriteria(Long detailId,
			DataListCriteria criteria, Boolean isFinanceHold, Boolean rollBack, String columnName, Boolean sortByAsc);

	/**
	 * Returns raw Map elements with no type parameters, so callers read entries by key and cast
	 * the values themselves.
	 */
	List<Map> findStudentByHold(FinanceHoldType holdtypeId, Long academicSessionId);

	Boolean findStudentIsAppliedOrNot(Long personId, Long holdTypeId, Long sessionId);

	/**
	 * Takes no session id, unlike findStudentIsAppliedOrNot, and returns a boxed Boolean.
	 */
	Boolean ChecktudentIsAppliedAtHoldTypeParentAccess(Long personId, Long holdTypeId);

	List<StudentRemoveHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForRemoveHold(List<Long> personIds, List<Long> holdTypes, List<Long> holdIds, List<Long> batchIds, Long departmentId);

	StudentApplyManageHold getStudentApplyManageHold(Long holdTypeId, Long sessionId, Long personId);

	List<StudentApplyManageHold> findByStudentApplyManageHoldRecords(List<Long> StudentApplyManageHoldIds);

	Boolean findStudentIsAlreadyRemovedOrNot(Long personId, Long holdTypeId, Long sessionId, Boolean transaction);

	Boolean isHoldApplied(Long holdTypeId);

	/**
	 * Overloaded with the three-argument findAllStudentByHold below. This form takes a single
	 * FinanceHoldType plus batch ids and returns a List. The other takes a list of hold types plus
	 * program ids and returns a Set, which by Set semantics holds no duplicate values.
	 */
	List<Long> findAllStudentByHold(FinanceHoldType holdType, Set<Long> batchIds);

	/**
	 * Returns a Map from Long to lists of NameValueModel for a Set of person ids;
	 * applyHoldOnEligibleStudents consumes a list of the same NameValueModel type.
	 */
	Map<Long, List<NameValueModel>> findAllStudents(Set<Long> personId);

	void applyHoldOnEligibleStudents(List<NameValueModel> studentsByHoldType);

	Set<Long> findAllStudentByHold(List<FinanceHoldType> holdTypes, Set<Long> programIds, Set<Long> batchIds);

	Boolean findIsPortalAccess(List<FinanceHoldType> holdTypes, Long personId);

	List<Object> findAllStudentHoldById(List<FinanceHoldType> asList, Long personId);

	List<Object> findIsPortalAccessHold(List<FinanceHoldType> holdTypes, Long personId);

	/**
	 * Takes the same argument types as the three-argument findAllStudentByHold; the public
	 * modifier is already implicit for interface methods.
	 */
	public Set<Long> findAllAdmissionByHold(List<FinanceHoldType> holdTypes, Set<Long> programIds, Set<Long> batchIds);


	List<StudentApplyManageHoldCategoryGridModel> findStudentHoldDetailByHold(FinanceHoldType holdType,
			Long programId);

	List<Long> findNreHoldStudentsForTransfer(String holdType, Set<Long> studentIds);



	List<Long> getAdmissionIdsWithProgramBatchSectionHold(List<Long> personIds);

	Long getIsHoldAppliedOnServiceRequest(Long id);
}
