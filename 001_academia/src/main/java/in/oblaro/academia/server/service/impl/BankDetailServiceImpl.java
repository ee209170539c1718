/*
 * Provides the generic base service operations for bank details, with the bank detail DAO,
 * injected by bean name, supplying the data access.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BankDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.service.BankDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("bankDetailService")
public class BankDetailServiceImpl extends GenericServiceImpl<BankDetail> implements BankDetailService {
	@Autowired
	@Qualifier("bankDetailDAO")
	private BankDetailDAO bankDetailDAO;

	/**
	 * Spring instantiates the bean through this package-private constructor before field
	 * injection.
	 */
	BankDetailServiceImpl() {
	}

	@Override
	public GenericDAO<BankDetail, Long> getBaseDAO() {
		return bankDetailDAO;
	}

}
