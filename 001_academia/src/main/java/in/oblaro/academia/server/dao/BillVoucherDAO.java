/*
 * Binds GenericDAO to BillVoucher with Long and declares no methods of its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BillVoucher;

public interface BillVoucherDAO extends GenericDAO<BillVoucher, Long> {

}
