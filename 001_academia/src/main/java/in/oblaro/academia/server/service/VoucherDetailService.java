/*
 * Extends GenericService<VoucherDetail> with two queries keyed on the same voucher id. One returns
 * VoucherDetailModel rows and the other returns LedgerDataModel rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.LedgerDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;

import java.util.List;

public interface VoucherDetailService extends GenericService<VoucherDetail>{

	List<VoucherDetailModel> findAllVoucherDetailsByVoucherId(Long voucherId);

	List<LedgerDataModel> findAllLedgerDataModelByVoucherId(Long voucherId);


}
