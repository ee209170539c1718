/*
 * Gives BillVoucher the generic service operations, which reach the DAO that getBaseDAO returns.
 * The class adds no queries of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BillVoucherDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.service.BillVoucherService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("billVoucherService")
public class BillVoucherServiceImpl extends GenericServiceImpl<BillVoucher> implements BillVoucherService {
	
	
	/**
	 * Selected by the bean name billVoucherDAO.
	 */
	@Autowired
	@Qualifier("billVoucherDAO")
	private BillVoucherDAO billVoucherDAO;
	
	BillVoucherServiceImpl(){}
	
	@Override
	public GenericDAO<BillVoucher, Long> getBaseDAO() {
		return billVoucherDAO;
	}

}
