/*
 * Persistence contract for VoucherDetail entities keyed by Long, with two single-id queries
 * returning VoucherDetailModel and LedgerDataModel lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.LedgerDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;

import java.util.List;

public interface VoucherDetailDAO extends GenericDAO<VoucherDetail, Long> {

	List<VoucherDetailModel> findAllVoucherDetailsByVoucherId(Long voucherId);

	List<LedgerDataModel> findAllLedgerDataModelByVoucherId(Long ledgerId);
}
