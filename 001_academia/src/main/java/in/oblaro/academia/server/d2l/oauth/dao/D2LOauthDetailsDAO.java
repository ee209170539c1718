/*
 * Data-access contract for D2L OAuth detail records, adding one lookup keyed by a callback string.
 */
package in.oblaro.academia.server.d2l.oauth.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.D2LOauthDetails;

//@formatter:off
public interface D2LOauthDetailsDAO extends GenericDAO<D2LOauthDetails, Long>{

	D2LOauthDetails getOauthDetail(String callback);

}
