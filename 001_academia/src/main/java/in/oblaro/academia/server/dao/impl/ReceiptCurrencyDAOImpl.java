/*
 * Spring repository for ReceiptCurrency entities with no extra queries; every operation is
 * inherited from GenericDAOImpl, which the constructor binds to ReceiptCurrency.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReceiptCurrencyDAO;
import in.oblaro.academia.server.entity.ReceiptCurrency;

import org.springframework.stereotype.Repository;

@Repository("receiptCurrencyDAO")
public class ReceiptCurrencyDAOImpl extends GenericDAOImpl<ReceiptCurrency, Long> implements ReceiptCurrencyDAO{

	public ReceiptCurrencyDAOImpl() {
		super(ReceiptCurrency.class);
	}
}
