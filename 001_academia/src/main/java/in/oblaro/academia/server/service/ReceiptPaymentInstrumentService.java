/*
 * Declares lookups over ReceiptPaymentInstrument entities on top of the inherited GenericService
 * contract. Student and program filters drive paged queries, which take DataListCriteria, and
 * count companions, which return a Long or a list. Search methods return NameValueModel entries
 * for pickers.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.TransactionDetails;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ReceiptPaymentInstrumentService extends GenericService<ReceiptPaymentInstrument>{

    /**
     * Rows are raw Map elements. findTotalCountForFeeAdjustmentDetails takes the same student and
     * program filters without paging.
     */
    List<Map> findByCriteriaForFeeAdjustmentDetails(DataListCriteria criteria, Long studentId, Long program);

    List<ReceiptPaymentInstrument> findTotalCountForFeeAdjustmentDetails(Long studentId, Long programId);

    List<ReceiptPaymentInstrument> findByCriteriaForInstrumentDetails(DataListCriteria criteria, Long studentId, Long program);

    Long findTotalCount(Long studentId, Long programId);

    /**
     * findTotalCountTransactionDeatilsForSponsor returns the matching count for the same two
     * filters.
     */
    List<TransactionDetails> findTransactionDeatilsForSponsor(Long studentId, Long programId, DataListCriteria criteria);

    Long findTotalCountTransactionDeatilsForSponsor(Long studentId, Long programId);

    List<ReceiptPaymentInstrumentModel> findAllReceiptPaymentInstrumentDetails(Long studentId, Long programId);

    List<NameValueModel> findReceiptPaymentInstrumentSmartSearch(String channelName, Long id);

    List<NameValueModel> findInstrument(String searchText, Long academyLocationId, String roleName, Long programId);

    /**
     * Takes no arguments, so the instruments returned are chosen by the implementation.
     */
    List<ReceiptPaymentInstrument> fetchInstrumentDetails();

    /**
     * Returns a boxed Boolean and matches on receipt number, amount, cheque number, date and id,
     * all passed positionally. The amount is a Double, so equality depends on floating-point
     * values.
     */
    Boolean whetherInstrumentDetailExist(Long receiptNo, Double amount, String chequeNo, Date date, Long id);
    ReceiptPaymentInstrument findReceiptPaymentInstrumentByinstrumentNo(String instrumentNo);

    List<ReceiptPaymentInstrument> findReceiptPaymentInstrumentByReceiptHeaderId(Long receiptHeaderId);

    List<NameValueModel> findInstrumentsDeatilsForSOSKRMU(List<String> instrumentsMSP) ;

}
