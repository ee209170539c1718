/*
 * Data-access contract for OfflinePaymentDocument keyed by Long, listing the documents for one
 * offline payment id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OfflinePaymentDocument;

import java.util.List;

public interface OfflinePaymentDocumentDao extends GenericDAO<OfflinePaymentDocument, Long> {
	public List<OfflinePaymentDocument> findDocumentsByOfflinePaymentId(Long offlinePaymentId);
}
