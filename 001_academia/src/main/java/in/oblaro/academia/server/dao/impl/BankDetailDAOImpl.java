/*
 * Spring repository for BankDetail entities that adds no queries of its own; its behaviour comes
 * from GenericDAOImpl, which is given BankDetail.class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BankDetailDAO;
import in.oblaro.academia.server.entity.BankDetail;

import org.springframework.stereotype.Repository;

@Repository("bankDetailDAO")
public class BankDetailDAOImpl extends GenericDAOImpl<BankDetail, Long> implements BankDetailDAO {

	public BankDetailDAOImpl() {
		super(BankDetail.class);
	}

}
