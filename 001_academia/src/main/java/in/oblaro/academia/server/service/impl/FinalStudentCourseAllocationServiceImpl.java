/*
 * Wraps the final student course allocation DAO in Spring transactions. It adds bulk save and bulk
 * delete, a query for allocations not yet enrolled, and a preference update keyed by period,
 * admission, course and course variant, each passing straight to the DAO. The generic operations
 * inherited from GenericServiceImpl use the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FinalStudentCourseAllocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FinalStudentCourseAllocation;
import in.oblaro.academia.server.service.FinalStudentCourseAllocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "finalStudentCourseAllocationService")
public class FinalStudentCourseAllocationServiceImpl extends GenericServiceImpl<FinalStudentCourseAllocation>
		implements FinalStudentCourseAllocationService {

	@Autowired
	private FinalStudentCourseAllocationDAO finalStudentCourseAllocationDAO;

	FinalStudentCourseAllocationServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<FinalStudentCourseAllocation, Long> getBaseDAO() {

		return finalStudentCourseAllocationDAO;
	}

	/**
	 * The whole list goes to the DAO in a single call inside one transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveAll(List<FinalStudentCourseAllocation> listOfFinalAllocation) {
		finalStudentCourseAllocationDAO.createAll(listOfFinalAllocation);
	}

	/**
	 * Read-only transaction; which allocations count as not enrolled is decided by the DAO query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FinalStudentCourseAllocation> findNotEnrolledAllocations() {

		return finalStudentCourseAllocationDAO.findNotEnrolledAllocations();
	}

	/**
	 * Deletes exactly the instances passed in rather than running a fresh query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteNotEnrolledAllocations(List<FinalStudentCourseAllocation> listOfFinalAllocation) {
		finalStudentCourseAllocationDAO.deleteAllInstance(listOfFinalAllocation);
	}

	/**
	 * The DAO performs the update itself, including which rows the four ids select.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateStudentPrferences(Long periodId, Long admissionId, Long courseId, Long courseVariantId) {
		finalStudentCourseAllocationDAO.updateStudentPrferences(periodId , admissionId, courseId, courseVariantId);

	}

}
