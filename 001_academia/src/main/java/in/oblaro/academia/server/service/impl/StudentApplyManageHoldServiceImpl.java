/*
 * Spring service for records of holds applied to students. Nearly every method opens or joins a
 * transaction (Propagation.REQUIRED), passes its arguments unchanged to the injected
 * StudentApplyManageHoldDAO and returns that result. Two methods do work of their own.
 * findAllStudents groups the DAO's NameValueModel rows by id into a map.
 * applyHoldOnEligibleStudents builds one StudentApplyManageHold per NameValueModel and saves them
 * all in a single createAll call. getBaseDAO hands the same DAO to GenericServiceImpl, so
 * inherited generic operations use the same data source as the methods here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentApplyManageHoldDAO;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentRemoveHoldLoaderModel;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name studentApplyManageHoldService lets other beans inject this implementation by that
 * name.
 */
@Service("studentApplyManageHoldService")
public class StudentApplyManageHoldServiceImpl extends GenericServiceImpl<StudentApplyManageHold> implements StudentApplyManageHoldService {

	/**
	 * Spring injects this after construction. Every method in this class delegates to it, and
	 * getBaseDAO exposes it to the inherited operations.
	 */
	@Autowired
	StudentApplyManageHoldDAO studentApplyManageHoldDAO;

	/**
	 * Package-private no-argument constructor used when Spring creates the bean. The DAO field is
	 * still null here because field injection runs afterwards.
	 */
	StudentApplyManageHoldServiceImpl() {
	}

	@Override
	public GenericDAO<StudentApplyManageHold, Long> getBaseDAO() {
		return this.studentApplyManageHoldDAO;
	}
	
	/**
	 * Passes all six arguments through unchanged. The criteria, the portal-access flags, the hold
	 * location and the removed-data flag are handled only by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentApplyManageHoldCategoryGridModel> findStudentApplyHoldByCriteria(Long studentId, DataListCriteria dataListCriteria,
			Boolean isStudentPortalAccess, Boolean isParentPortalAccess, String applyHoldAt, Boolean isRemovedData) {
		return studentApplyManageHoldDAO.findStudentApplyHoldByCriteria(studentId, dataListCriteria, isStudentPortalAccess, isParentPortalAccess, applyHoldAt, isRemovedData);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public  List<Long>  findAppliedStudentIds(Long manageHoldId, Long manageSubHoldId){
		return studentApplyManageHoldDAO.findAppliedStudentIds(manageHoldId, manageSubHoldId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findStudentByHold(FinanceHoldType financeHoldType, Long studentId) {
		return studentApplyManageHoldDAO.findStudentByHold(financeHoldType, studentId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findStudentIsAppliedOrNot(Long manageHoldId, Long manageSubHoldId, Long studentId) {
		return studentApplyManageHoldDAO.findStudentIsAppliedOrNot(manageHoldId, manageSubHoldId , studentId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentRemoveHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForRemoveHold(
			List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> seatTypeIds, Long academyLocationId) {
		return studentApplyManageHoldDAO.fetchTheListofPersonsForImportUtiltyForRemoveHold(programIds, batchIds, periodIds, seatTypeIds, academyLocationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findStudentIsAlreadyRemovedOrNot(Long manageHoldId,Long manageSubHoldId, Long studentId, Boolean isRemovedOrNot) {
		return studentApplyManageHoldDAO.findStudentIsAlreadyRemovedOrNot(manageHoldId, manageSubHoldId , studentId, isRemovedOrNot);
	}
	
	/**
	 * Unlike its neighbours, this lookup runs with readOnly = false, so the transaction it starts
	 * or joins is not marked read-only. The id list is forwarded as given.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentApplyManageHold> findByStudentApplyManageHoldRecords(List<Long> ids) {
		return studentApplyManageHoldDAO.findByStudentApplyManageHoldRecords(ids);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean ChecktudentIsAppliedAtHoldTypeParentAccess(Long studentId, Long parentId) {
		return studentApplyManageHoldDAO.ChecktudentIsAppliedAtHoldTypeParentAccess(studentId,parentId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isHoldApplied(Long subHoldCatId) {
		return studentApplyManageHoldDAO.isHoldApplied(subHoldCatId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentApplyManageHold getStudentApplyManageHold(Long manageHoldId, Long manageSubHoldId, Long studentId) {
		return studentApplyManageHoldDAO.getStudentApplyManageHold(manageHoldId, manageSubHoldId, studentId);
	}

	/**
	 * This overload takes one hold type and returns a List. The overload further down takes
	 * several types plus admission ids and returns a Set.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllStudentByHold(FinanceHoldType financeHoldType, Set<Long> studentIds) {
		return studentApplyManageHoldDAO.findAllStudentByHold(financeHoldType,studentIds);
	}
	
	
	/**
	 * Groups the DAO rows by NameValueModel id: rows (5,a), (5,b), (7,c) give {5=[a,b], 7=[c]},
	 * keeping DAO order within each list. Ids with no rows are absent from the map, and a row with
	 * a null id makes groupingBy throw NullPointerException.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<NameValueModel>> findAllStudents(Set<Long> studentIds) {
		List<NameValueModel> existingHoldStudentsList = studentApplyManageHoldDAO.findAllStudents(studentIds);
		return existingHoldStudentsList.stream().collect(Collectors.groupingBy(NameValueModel::getId));
	}

	/**
	 * Runs in a writable transaction. All records built below are saved by one createAll call, so
	 * under Spring's default rules a runtime exception there rolls back the whole batch. An empty
	 * input list reaches createAll as an empty list.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void applyHoldOnEligibleStudents(List<NameValueModel> eligibleStudentsListForHold) {
		// Presized to the input count because exactly one record is added per input element.
		List<StudentApplyManageHold> eligibleStudentsListForHoldList = new ArrayList<>(eligibleStudentsListForHold.size());
		eligibleStudentsListForHold.forEach(nameValueModel -> {
			StudentApplyManageHold studentApplyManageHold = new StudentApplyManageHold();
			// The applying staff member is a new Staff carrying only id 1, the same for every
			// record.
			Staff staff = new Staff();
			staff.setId(1L);
			studentApplyManageHold.setApplyBy(staff);
			// Each related entity is a fresh instance holding only an id. The hold category id
			// comes from getPeriodYearId, the sub-category id from getProgramBatchStudentId and
			// the student id from getId, so callers must fill those three fields.
			ManageHoldCategory manageHoldCategory = new ManageHoldCategory();
			manageHoldCategory.setId(nameValueModel.getPeriodYearId());
			studentApplyManageHold.setManageHoldCategory(manageHoldCategory);
			ManageSubHoldCategory manageSubHoldCategory = new ManageSubHoldCategory();
			manageSubHoldCategory.setId(nameValueModel.getProgramBatchStudentId());
			studentApplyManageHold.setManageSubHoldCategory(manageSubHoldCategory);
			// The apply date is the moment each record is built, and every student gets the same
			// fixed reason text.
			studentApplyManageHold.setApplyDate(new Date());
			studentApplyManageHold.setApplyReason("Hold due to maximum completion time");
			Student student = new Student();
			student.setId(nameValueModel.getId());
			studentApplyManageHold.setStudent(student);
			eligibleStudentsListForHoldList.add(studentApplyManageHold);
		});
		studentApplyManageHoldDAO.createAll(eligibleStudentsListForHoldList);
	}

	/**
	 * Set-returning overload that filters by several hold types and by both student and admission
	 * ids. findAllAdmissionByHold below takes the same arguments.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findAllStudentByHold(List<FinanceHoldType> financeHoldTypeList, Set<Long> studentIds, Set<Long> admissionIds) {
		return studentApplyManageHoldDAO.findAllStudentByHold(financeHoldTypeList, studentIds, admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findAllAdmissionByHold(List<FinanceHoldType> financeHoldTypeList, Set<Long> studentIds, Set<Long> admissionIds) {
		return studentApplyManageHoldDAO.findAllAdmissionByHold(financeHoldTypeList, studentIds, admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Object> findAllStudentHoldById(List<FinanceHoldType> financeHoldTypeList, Long studentId) {
		return studentApplyManageHoldDAO.findAllStudentHoldById(financeHoldTypeList,studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findIsPortalAccess(List<FinanceHoldType> financeHoldTypeList, Long studentId){
		return studentApplyManageHoldDAO.findIsPortalAccess(financeHoldTypeList, studentId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Object> findIsPortalAccessHold(List<FinanceHoldType> financeHoldTypeList, Long studentId){
		return studentApplyManageHoldDAO.findIsPortalAccessHold(financeHoldTypeList, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentApplyManageHoldCategoryGridModel> findStudentHoldDetailByHold(FinanceHoldType financeHoldType, Long studentId) {
		return studentApplyManageHoldDAO.findStudentHoldDetailByHold(financeHoldType, studentId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findNreHoldStudentsForTransfer(String holdCategory, Set<Long> studentIds){
		return studentApplyManageHoldDAO.findNreHoldStudentsForTransfer(holdCategory,studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getAdmissionIdsWithProgramBatchSectionHold(List<Long> admissionIds) {
		return studentApplyManageHoldDAO.getAdmissionIdsWithProgramBatchSectionHold(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getIsHoldAppliedOnServiceRequest(Long studentId){
		return studentApplyManageHoldDAO.getIsHoldAppliedOnServiceRequest(studentId);
	}
}
