/*
 * Extends the generic DiscountMaster service with a filtered, paged grid and list lookups by
 * record id, student id or applicant id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DiscountMaster;

import java.util.List;

public interface DiscountMasterService extends GenericService<DiscountMaster> {

	/**
	 * Each Boolean filter is boxed and can be null, and it is passed alongside the paging
	 * criteria.
	 */
	List<DiscountMaster> gridData(Long discountCodeId, Boolean studentDiscount, Boolean admissionDiscount, Boolean isActive, Boolean isExpired, DataListCriteria dataListCriteria);

	/**
	 * Returns a list even though it takes a single record id.
	 */
	List<DiscountMaster> findDiscountMasterById(Long recordId);

	List<DiscountMaster> findByStudentId(Long studentId);

	List<DiscountMaster> findByApplicantId(Long applicantId);

}
