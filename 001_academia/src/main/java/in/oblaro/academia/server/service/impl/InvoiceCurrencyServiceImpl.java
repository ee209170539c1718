/*
 * Collapses the invoice-currency grid rows from the DAO, which can repeat one id once per receipt
 * currency, into a single row per id. gridData groups the rows by id in a multi-value map and
 * collects the distinct ids in a set. For each id it then joins the receipt-currency names with
 * commas and keeps one invoice-currency name. Inherited CRUD calls reach the same DAO through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InvoiceCurrencyDAO;
import in.oblaro.academia.server.entity.InvoiceCurrency;
import in.oblaro.academia.server.service.InvoiceCurrencyService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("invoiceCurrencyService")
public class InvoiceCurrencyServiceImpl extends GenericServiceImpl<InvoiceCurrency> implements InvoiceCurrencyService {
	
	@Autowired
	private InvoiceCurrencyDAO invoiceCurrencyDAO;
	
	@Override
	public GenericDAO<InvoiceCurrency, Long> getBaseDAO() {
		return this.invoiceCurrencyDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSInvoiceCurrencyGrid> gridData() {
		List<WSInvoiceCurrencyGrid> list = invoiceCurrencyDAO.gridData();
		// A MultiValueMap keeps every value put under a key, so map.get(id) returns all rows for
		// that id, in insertion order, rather than only the last one; the no-argument constructor
		// backs each key with an ArrayList, which the List cast below relies on.
		MultiMap map = new MultiValueMap();
		// The HashSet yields each id once but in no defined order, so the returned rows need not
		// follow the DAO's row order.
		Set<Long> ids = new HashSet<Long>(0);
		for( WSInvoiceCurrencyGrid wsModel : list) {
			map.put(wsModel.getId(), wsModel);
			ids.add(wsModel.getId());
		}
		List<WSInvoiceCurrencyGrid> wsGridData = new ArrayList<WSInvoiceCurrencyGrid>(0);
		for( Long id : ids) {
			List<WSInvoiceCurrencyGrid> wsModels = (List<WSInvoiceCurrencyGrid>)map.get(id);
			String receiptCurNames = null;
			String invoiceCurName = null;
			// Example: rows (7, "INR", "USD") then (7, "INR", "EUR") give receiptCurNames
			// "USD,EUR" with no leading comma, because the first name is taken as is.
			for( WSInvoiceCurrencyGrid model : wsModels) {
				if( receiptCurNames == null) {
					receiptCurNames = model.getReceiptCurrencyNames();
				} else {
					receiptCurNames = receiptCurNames + ","+ model.getReceiptCurrencyNames();
				}
				// Overwritten on every row, so if rows for one id carried different
				// invoice-currency names, the last row's name is kept.
				invoiceCurName = model.getInvoiceCurrencyName();
			}
			WSInvoiceCurrencyGrid model = new WSInvoiceCurrencyGrid();
			model.setId(id);
			model.setInvoiceCurrencyName(invoiceCurName);
			model.setReceiptCurrencyNames(receiptCurNames);
			wsGridData.add(model);
		}
		return wsGridData;
	}
}
