/*
 * Reads the lines of a voucher in two forms, as detail models or as ledger data models, each by
 * voucher id. Both reads pass straight through to the injected DAO. getBaseDAO gives the generic
 * base class the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VoucherDetailDAO;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.LedgerDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.service.VoucherDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/****************************************************************************
* VoucherDetailServiceImpl class is using for VoucherDetailServiceImpl Implementation
*
****************************************************************************/

@Service("voucherDetailService")
public class VoucherDetailServiceImpl extends GenericServiceImpl<VoucherDetail> implements VoucherDetailService {

    /**
     * Injected by bean name through the qualifier.
     */
    @Autowired
    @Qualifier(value = "voucherDetailDAO")
    private VoucherDetailDAO voucherDetailDAO;

    /**
     * Package-private constructor; Spring instantiates it reflectively.
     */
    VoucherDetailServiceImpl() {
    }

    /**
     * Supplies the voucher detail DAO to the base class as a GenericDAO keyed by Long.
     */
    @Override
    public GenericDAO<VoucherDetail, Long> getBaseDAO() {
        return this.voucherDetailDAO;
    }

    /**
     * Carries no transactional annotation here; the voucher id goes to the DAO unchanged.
     */
    @Override
    public List<VoucherDetailModel> findAllVoucherDetailsByVoucherId(Long voucherId) {
        return this.voucherDetailDAO.findAllVoucherDetailsByVoucherId(voucherId);
    }

    /**
     * Same voucher id lookup as above, but it returns ledger data models built by the DAO.
     */
    @Override
    public List<LedgerDataModel> findAllLedgerDataModelByVoucherId(Long voucherId) {
        return this.voucherDetailDAO.findAllLedgerDataModelByVoucherId(voucherId);
    }
}
