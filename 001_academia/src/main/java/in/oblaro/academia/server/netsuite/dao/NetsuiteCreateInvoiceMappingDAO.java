/*
 * Data-access contract for invoice mapping entities keyed by Long, using only the inherited
 * generic operations.
 */
package in.oblaro.academia.server.netsuite.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NetsuiteCreateInvoiceMapping;

public interface NetsuiteCreateInvoiceMappingDAO extends GenericDAO<NetsuiteCreateInvoiceMapping, Long> {

}
