package in.oblaro.academia.server.xero.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroReceiptMapping;

/**
 * DAO for XeroReceiptMapping entities, keyed by Long identifiers.
 */
public interface XeroReceiptMappingDAO extends GenericDAO<XeroReceiptMapping, Long> {

}
