/*
 * Registers the Spring bean "merchantItemCodeService" for merchant item codes; it adds no methods
 * of its own beyond GenericServiceImpl and only hands the injected MerchantItemCodeDAO back as the
 * base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MerchantItemCodeDAO;
import in.oblaro.academia.server.entity.MerchantItemCode;
import in.oblaro.academia.server.service.MerchantItemCodeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("merchantItemCodeService")
public class MerchantItemCodeServiceImpl extends GenericServiceImpl<MerchantItemCode> implements MerchantItemCodeService {

	@Autowired
	private MerchantItemCodeDAO merchantItemCodeDAO;
	
	@Override
	public GenericDAO<MerchantItemCode, Long> getBaseDAO() {
		return merchantItemCodeDAO;
	}
	
	MerchantItemCodeServiceImpl() {

	}

}
