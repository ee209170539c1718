/*
 * Spring repository bean for XeroOauthDetails rows; it declares no operations beyond those
 * inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.xero.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.XeroOauthDetails;
import in.oblaro.academia.server.xero.dao.XeroOauthDetailsDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "xeroOauthDetailsDAO")
public class XeroOauthDetailsDAOImpl extends GenericDAOImpl<XeroOauthDetails, Long> implements XeroOauthDetailsDAO {

	public XeroOauthDetailsDAOImpl() {
		// Supplies the entity class, which the erased generic parameter cannot provide.
		super(XeroOauthDetails.class);
	}

}
