package in.oblaro.academia.server.xero.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;

/**
 * DAO for XeroInvoiceMapping entities, keyed by Long identifiers.
 */
public interface XeroInvoiceMappingDAO extends GenericDAO<XeroInvoiceMapping, Long> {

}
