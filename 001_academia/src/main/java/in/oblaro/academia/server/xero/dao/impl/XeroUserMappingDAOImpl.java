/*
 * Spring repository bean for XeroUserMapping rows; it adds nothing to what GenericDAOImpl already
 * offers.
 */
package in.oblaro.academia.server.xero.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.XeroUserMapping;
import in.oblaro.academia.server.xero.dao.XeroUserMappingDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "xeroUserMappingDAO")
public class XeroUserMappingDAOImpl extends GenericDAOImpl<XeroUserMapping, Long> implements XeroUserMappingDAO {

	public XeroUserMappingDAOImpl() {
		// Passes the entity class explicitly, since the erased type argument cannot supply it.
		super(XeroUserMapping.class);
	}

}
