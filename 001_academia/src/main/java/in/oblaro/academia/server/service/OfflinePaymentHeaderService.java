/*
 * Declares OfflinePaymentHeader queries: a maximum id, two grid searches driven by
 * DataListCriteria (a student view and a CoreERP view), a single fetch by id and receipt-number
 * lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSOfflinePaymentHeader;
import in.oblaro.academia.common.wsentity.WSOfflinePaymentStudentModel;
import in.oblaro.academia.server.entity.OfflinePaymentHeader;

import java.util.List;

public interface OfflinePaymentHeaderService extends GenericService<OfflinePaymentHeader> {
    Long findMaxOfflinePaymentId();
    /**
     * Dates arrive as Strings, with endDate placed before startDate. Swapping the two arguments
     * still compiles.
     */
    List<WSOfflinePaymentStudentModel> findByCriteriaOfflinePaymentDetailsForStudent(DataListCriteria dataListCriteria, String endDate, String startDate, String receiptNo, String status, Long offlinePaymentTypeId, Long bankId);
    WSOfflinePaymentHeader findOfflinePaymentDetailsById(Long offlinePaymentId);
    /**
     * Takes the same filters as the student search plus reason and courseId, and returns
     * WSOfflinePaymentHeader rows.
     */
    List<WSOfflinePaymentHeader> findByCriteriaOfflinePaymentDetailsForCoreERP(DataListCriteria dataListCriteria, String endDate, String startDate, String receiptNo, String status, Long offlinePaymentTypeId, Long bankId,String reason,Long courseId);
    List<String> findReceiptNOs(String offlineDocumentType, String offlineDocumentNo, Long studentId);
}
