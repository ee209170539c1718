/*
 * Declares the scholarship transaction service over ScholarshipTransaction entities, with a direct
 * disbursement receipt listing and a matching count that take the same
 * ScholarshipRecieptsSearchCriteria. Unlike findAllScholarshipReceiptDetails in
 * ScholarshipAwardeeService, the listing takes no DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.entity.ScholarshipTransaction;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;

import java.util.List;

public interface ScholarshipTransactionService extends GenericService<ScholarshipTransaction> {

	public List<ScholarshipReceiptDetailModel> findDirectDisbursementScholarshipReceipts(
			ScholarshipRecieptsSearchCriteria scholarshipReceiptCriteria);

	public Long countDirectDisbursementReceipts(ScholarshipRecieptsSearchCriteria scholarshipReceiptCriteria);

}
