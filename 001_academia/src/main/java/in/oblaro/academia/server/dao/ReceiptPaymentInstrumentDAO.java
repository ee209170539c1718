/*
 * Declares lookups for payment instruments recorded against receipts, on top of the generic
 * Long-keyed DAO. Grid methods pair a page query taking DataListCriteria with a count that takes
 * program and term filters instead.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.InstrumentDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.TransactionDetails;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ReceiptPaymentInstrumentDAO extends GenericDAO<ReceiptPaymentInstrument, Long> {

    /**
     * Page of raw Map rows filtered by term year and receipt header id.
     */
    List<Map> findByCriteriaForFeeAdjustmentDetails(DataListCriteria dataListCriteria, Long termYearId, Long receiptHeaderId);

    List<ReceiptPaymentInstrument> findTotalCountForFeeAdjustmentDetails(Long programId, Long termYearId);

    List<ReceiptPaymentInstrument> findByCriteriaForInstrumentDetails(DataListCriteria dataListCriteria, Long termYearId, Long receiptStatusId);

    /**
     * Long total taking program and term year ids.
     */
    Long findTotalCount(Long programId, Long termYearId);

    /**
     * Sponsor transaction page for a user and program, paired with the Long count below.
     */
    List<TransactionDetails> findTransactionDeatilsForSponsor(Long userId, Long programId, DataListCriteria dataListCriteria);

    Long findTotalCountTransactionDeatilsForSponsor(Long userId, Long programId);

    List<ReceiptPaymentInstrumentModel> findAllReceiptPaymentInstrumentDetails(Long programId, Long receiptStatusIds);

    List<ReceiptPaymentInstrument> findReceiptPaymentInstrumentByReceiptHeaderId(Long receiptId);

    List<NameValueModel> findReceiptPaymentInstrumentSmartSearch(String searchText, Long academicStatusId);

    List<InstrumentDetailModel> findInstrumentDetailModelOfStudent(Long programId);

    List<NameValueModel> findInstrument(String searchText, Long programId, String receiptStatus, Long termYearId);

    List<ReceiptPaymentInstrument> findInstrumentsByReceiptId(List<Long> srNo);

    List<ReceiptPaymentInstrument> fetchInstrumentDetails();

    /**
     * Existence check combining student, amount, instrument number, received date and bank id,
     * answered as a boxed Boolean.
     */
    public Boolean whetherInstrumentDetailExist(Long studentId, Double amount, String instrumentNo,Date receivedDate,Long bankId);

    ReceiptPaymentInstrument findReceiptPaymentInstrumentByinstrumentNo(String instrumentNo);

    /**
     * Takes a list of instrument number strings and returns name-value pairs.
     */
    List<NameValueModel> findInstrumentsDeatilsForSOSKRMU(List<String> instrumentNos);
}
