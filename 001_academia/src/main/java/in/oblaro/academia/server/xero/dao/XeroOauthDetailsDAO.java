package in.oblaro.academia.server.xero.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroOauthDetails;

/**
 * DAO for XeroOauthDetails entities, keyed by Long identifiers.
 */
public interface XeroOauthDetailsDAO extends GenericDAO<XeroOauthDetails, Long> {

}
