/*
 * Adds one lookup that returns the OfflinePaymentDocument list for an offline payment id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OfflinePaymentDocument;

import java.util.List;

public interface OfflinePaymentDocumentService extends GenericService<OfflinePaymentDocument> {
    List<OfflinePaymentDocument> findDocumentsByOfflinePaymentId(Long offlinePaymentId);
}
