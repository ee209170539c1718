/*
 * Declares a service over InvoiceCurrency entities, adding one method that returns grid rows as
 * WSInvoiceCurrencyGrid objects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.entity.InvoiceCurrency;

import java.util.List;

public interface InvoiceCurrencyService extends GenericService<InvoiceCurrency> {
    List<WSInvoiceCurrencyGrid> gridData();
}
