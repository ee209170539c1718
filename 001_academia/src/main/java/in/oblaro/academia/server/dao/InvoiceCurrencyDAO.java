/*
 * Declares data access for InvoiceCurrency entities keyed by Long, plus one query returning
 * WSInvoiceCurrencyGrid rows instead of entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.entity.InvoiceCurrency;

import java.util.List;

public interface InvoiceCurrencyDAO extends GenericDAO<InvoiceCurrency, Long> {
 List<WSInvoiceCurrencyGrid> gridData();
 
}
