package in.oblaro.academia.server.xero.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroUserMapping;

/**
 * DAO for XeroUserMapping entities, keyed by Long identifiers.
 */
public interface XeroUserMappingDAO extends GenericDAO<XeroUserMapping, Long> {

}
