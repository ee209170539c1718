/*
 * Binds GenericDAO to ScholarshipTransaction and declares a receipt list and a matching Long
 * count. Both take one ScholarshipRecieptsSearchCriteria, so a single criteria instance keeps the
 * two results in step.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.entity.ScholarshipTransaction;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;

import java.util.List;

public interface ScholarshipTransactionDAO extends GenericDAO<ScholarshipTransaction, Long>{

	List<ScholarshipReceiptDetailModel> findDirectDisbursementScholarshipReceipts(ScholarshipRecieptsSearchCriteria scholarshipRecieptsSearchCriteria);

	Long countDirectDisbursementReceipts(ScholarshipRecieptsSearchCriteria scholarshipRecieptsSearchCriteria);

	
}
