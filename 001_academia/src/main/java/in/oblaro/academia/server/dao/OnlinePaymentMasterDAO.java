/*
 * Data-access contract for OnlinePaymentMaster keyed by Long, returning a master record for a
 * receipt-generated check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlinePaymentMaster;

public interface OnlinePaymentMasterDAO extends GenericDAO<OnlinePaymentMaster, Long>{
	OnlinePaymentMaster checkWhetherReceiptGenerated(Long onlinePaymentMasterId);
}
