/*
 * Registers the transfer credit status repository as transferCreditStatusDao; it declares no
 * queries of its own and inherits everything from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransferCreditStatusDao;
import in.oblaro.academia.server.entity.TransferCreditStatus;

import org.springframework.stereotype.Repository;

@Repository("transferCreditStatusDao")
public class TransferCreditStatusDAOImpl extends GenericDAOImpl<TransferCreditStatus, Long> implements TransferCreditStatusDao {
	public TransferCreditStatusDAOImpl() {
		super(TransferCreditStatus.class);
	}


}
