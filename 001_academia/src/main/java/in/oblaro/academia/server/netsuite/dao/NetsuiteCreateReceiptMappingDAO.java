/*
 * Data-access contract for receipt mapping entities keyed by Long, using only the inherited
 * generic operations.
 */
package in.oblaro.academia.server.netsuite.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NetsuiteCreateReceiptMapping;

public interface NetsuiteCreateReceiptMappingDAO extends GenericDAO<NetsuiteCreateReceiptMapping, Long> {

}
