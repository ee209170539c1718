/*
 * Data-access contract for OfflinePaymentHeader keyed by Long. Two grid queries share the source,
 * search, status and payment mode filters plus DataListCriteria: one is per student and location,
 * the other is for the core ERP view. Lookups for the maximum id, for a single header and for
 * receipt numbers complete the contract.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.OfflinePaymentHeader;

import java.util.List;

public interface OfflinePaymentHeaderDao extends GenericDAO<OfflinePaymentHeader, Long> {
	public Long findMaxOfflinePaymentId();
	public List<OfflinePaymentHeader> findByCriteriaOfflinePaymentForStudent(DataListCriteria criteria,String source, String search, String status,String paymentMode, Long studentId,Long academyLocationId);
	public OfflinePaymentHeader findOfflinePaymentDetailsById(Long id);
	/**
	 * Unlike the student query, this one adds a period id and a fromDate, which is passed as a
	 * String rather than a Date.
	 */
	public List<OfflinePaymentHeader> findByCriteriaOfflinePaymentDetailsForCoreERP(DataListCriteria criteria,String source, String search, String status,String paymentMode, Long studentId,Long periodId,String fromDate, Long academyLocationId);
	public List<String> findReceiptNOs(String source,String search, Long academyLocationId);
}
