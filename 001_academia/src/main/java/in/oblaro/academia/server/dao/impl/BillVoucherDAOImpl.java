/*
 * Gives BillVoucher the generic base DAO's operations under the billVoucherDAO bean name, adding
 * no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BillVoucherDAO;
import in.oblaro.academia.server.entity.BillVoucher;

import org.springframework.stereotype.Repository;

@Repository("billVoucherDAO")
public class BillVoucherDAOImpl extends GenericDAOImpl<BillVoucher, Long> implements BillVoucherDAO {
	
	public BillVoucherDAOImpl() {
		super(BillVoucher.class);
	}

}
