/*
 * Adds nothing beyond the inherited GenericService operations for BillVoucher.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BillVoucher;

public interface BillVoucherService extends GenericService<BillVoucher> {

}
