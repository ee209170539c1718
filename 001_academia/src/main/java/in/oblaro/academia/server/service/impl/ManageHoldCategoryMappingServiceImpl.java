/*
 * Read-only Spring service for hold category mappings, in which each query method opens or joins a
 * read-only transaction and passes its arguments unchanged to ManageHoldCategoryMappingDAO,
 * returning the DAO result as is. The one exception is findByAllHoldCategory, which rewrites each
 * grid row's academy name to include its location before returning the list. getBaseDAO hands the
 * same DAO to the inherited GenericServiceImpl code, so inherited operations and the queries here
 * share one DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportGridModel;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportQuryParamModel;
import in.oblaro.academia.common.wsentity.StudentHoldModel;
import in.oblaro.academia.common.wsentity.WSManageHoldMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.entity.ManageHoldCategoryMapping;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("manageHoldCategoryMappingService")
public class ManageHoldCategoryMappingServiceImpl extends GenericServiceImpl<ManageHoldCategoryMapping> implements ManageHoldCategoryMappingService{
	
	/**
	 * Injected by type through Spring field injection; it is package-private and stays null until
	 * injection, so no method here works on an instance built outside the container.
	 */
	@Autowired
	ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;
	
	/**
	 * Package-private no-argument constructor; Spring can still instantiate the bean reflectively.
	 */
	ManageHoldCategoryMappingServiceImpl(){}
	
	@Override
	public GenericDAO<ManageHoldCategoryMapping, Long> getBaseDAO() {
		return manageHoldCategoryMappingDAO;
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<WSManageHoldMapping> findMappingByHoldCategory(Long holdCategoryId,List<Long> progBatchSeatConfigIds, DataListCriteria dataListCriteria  ) {
		return manageHoldCategoryMappingDAO.findMappingByHoldCategory(holdCategoryId,progBatchSeatConfigIds, dataListCriteria);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<WSNameValue> findHoldCategoryBySeatConfigId(Long seatConfigId) {
		return manageHoldCategoryMappingDAO.findHoldCategoryBySeatConfigId(seatConfigId);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<Long> findBySeatConfigIdByHoldId(Long manageHoldId) {
		return manageHoldCategoryMappingDAO.findBySeatConfigIdByHoldId(manageHoldId);
	}
	/**
	 * Runs the filtered DAO query and then changes each returned model in place, joining academy
	 * and location names with a spaced hyphen; for academy "Main" and location "East" the row
	 * shows "Main - East". A null name becomes the text "null" by string concatenation, and the
	 * DAO list must not be null or forEach throws.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<StudentHoldCategoryReportGridModel> findByAllHoldCategory(Long holdCategoryId, Long subHoldCategoryId, List<Long> academyLocationIds, Long programId, 
				Long batchId, Long periodId, Long seatTypeId, Long studentId, Long applyById,Long remodById, String applyHoldAt, Boolean isRemoval,  DataListCriteria dataListCriteria) {
		List<StudentHoldCategoryReportGridModel> findByAllHoldCategory = manageHoldCategoryMappingDAO.findByAllHoldCategory(holdCategoryId, subHoldCategoryId, academyLocationIds, programId, batchId, periodId, seatTypeId, studentId, applyById, remodById, applyHoldAt, isRemoval, dataListCriteria);
		findByAllHoldCategory.forEach(model ->  model.setAcademyName (model.getAcademyName() + " - " + model.getLocationName()));
		return findByAllHoldCategory;
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<StudentHoldCategoryReportGridModel> findByAllRecordForReportGrid(StudentHoldCategoryReportQuryParamModel gridParam, List<Long> academyLocationIds, 
				DataListCriteria dataListCriteria) {
		return manageHoldCategoryMappingDAO.findByAllRecordForReportGrid(gridParam, academyLocationIds, dataListCriteria);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<WSNameValue> findHoldCategoryForLoader(Long batchId,
			Long seatTypeId) {
		return manageHoldCategoryMappingDAO.findHoldCategoryForLoader(batchId, seatTypeId);
	}

	/**
	 * Passes the hold, sub-hold, candidate student ids, period and FinanceHoldType straight
	 * through; the returned ids come from the DAO, with no filtering or deduplication done here.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<Long> findAppliedStudentIds(Long manageHoldId,
			Long manageSubHoldId, List<Long> studentIds, Long periodId,
			FinanceHoldType applyholdType)
	{
		return manageHoldCategoryMappingDAO.findAppliedStudentIds(manageHoldId, manageSubHoldId, studentIds, periodId, applyholdType);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<WSManageHoldMapping> findMappingByHoldCategoryPeriod(Long holdCategoryId, List<Long> batchIds,
			List<Long>periodIds)
	{
		return manageHoldCategoryMappingDAO.findMappingByHoldCategoryPeriod(holdCategoryId, batchIds, periodIds);
	}

	/**
	 * Takes the same filter parameters, in the same order, as findByAllHoldCategory but no
	 * DataListCriteria, and returns the DAO's Long result unchanged.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public Long findByAllHoldCategoryTotalCount(Long holdCategoryId, Long subHoldCategoryId, List<Long> academyLocationIds,
			Long programId, Long batchId, Long periodId, Long seatTypeId, Long studentId, Long applyById, Long removalById,
			String applyHoldAt, Boolean isRemoval) {
		return manageHoldCategoryMappingDAO.findByAllHoldCategoryTotalCount(holdCategoryId, subHoldCategoryId, academyLocationIds, programId, batchId, periodId, seatTypeId, studentId, applyById, removalById, applyHoldAt, isRemoval);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<StudentHoldModel> findByAllHoldByStudentId(Long studentId) {
		return manageHoldCategoryMappingDAO.findByAllHoldByStudentId(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<WSNameValue> findHoldCategoryByProgBatchSeatTypeForLoader(List<Long> progBatchSeatConfigIds) {
		return manageHoldCategoryMappingDAO.findHoldCategoryByProgBatchSeatTypeForLoader(progBatchSeatConfigIds);
	}

	/**
	 * Returns the DAO's boxed Boolean without a default, so any unboxing of the result happens in
	 * the caller.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public Boolean findCourseEnrollmentHoldByStudentIdAndPeriodId(Long studentId, List<Long> periodIds) {
		return manageHoldCategoryMappingDAO.findCourseEnrollmentHoldByStudentIdAndPeriodId(studentId, periodIds);
	}

	/**
	 * Mirrors findAppliedStudentIds with admission ids in place of student ids, delegating to the
	 * DAO with the same argument order.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<Long> findAppliedAdmissionIds(Long manageHoldId, Long manageSubHoldId, List<Long> admissionIds,
			Long periodId, FinanceHoldType applyholdType) {
		return manageHoldCategoryMappingDAO.findAppliedAdmissionIds(manageHoldId, manageSubHoldId, admissionIds, periodId, applyholdType);
	}

}
