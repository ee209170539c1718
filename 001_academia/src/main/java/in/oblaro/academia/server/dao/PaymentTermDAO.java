/*
 * Declares PaymentTerm lookups on top of the generic Long-keyed DAO operations. Most are filtered
 * by a group id and return either entities or NameValueModel pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/**
 * DAO Interface for model handler object PaymentTerm
 *
 */
public interface PaymentTermDAO extends GenericDAO<PaymentTerm, Long> {

    public List<PaymentTerm> findGridDataByGroupId(DataListCriteria criteria, Long id);

    public List<PaymentTerm> findAllPaymentTermForRules(Long groupId);

    /**
     * Filters by program, batch, seat type and a list of academy location ids. Returns
     * NameValueModel pairs rather than entities.
     */
    public List<NameValueModel> findPaymentTerm(Long programId, Long batchId, Long seatTypeId, List<Long> acadLocId);

    public List<PaymentTerm> findAllPaymentTerm();

    public PaymentTerm findPaymentTermByNamesAndGrpId(String termName, Long groupId);

    public PaymentTerm findDefaultPaymentTerm();

    /**
     * Despite the method name, its only parameter is named groupId.
     */
    public List<NameValueModel> findPaymentTermByPBSId(Long groupId);

}
