/*
 * Registers the MerchantItemCode repository using only the inherited generic operations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MerchantItemCodeDAO;
import in.oblaro.academia.server.entity.MerchantItemCode;

import org.springframework.stereotype.Repository;

@Repository("merchantItemCodeDAO")
public class MerchantItemCodeDAOImpl extends GenericDAOImpl<MerchantItemCode, Long> implements MerchantItemCodeDAO {

	public MerchantItemCodeDAOImpl() {
		super(MerchantItemCode.class);
	}

}
