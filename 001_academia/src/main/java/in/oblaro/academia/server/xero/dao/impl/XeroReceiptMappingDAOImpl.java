/*
 * Spring repository bean for XeroReceiptMapping rows, relying entirely on the operations inherited
 * from GenericDAOImpl.
 */
package in.oblaro.academia.server.xero.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.XeroReceiptMapping;
import in.oblaro.academia.server.xero.dao.XeroReceiptMappingDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "xeroReceiptMappingDAO")
public class XeroReceiptMappingDAOImpl extends GenericDAOImpl<XeroReceiptMapping, Long> implements XeroReceiptMappingDAO {

	public XeroReceiptMappingDAOImpl() {
		// Gives the generic base the entity class, because the type argument is erased at runtime.
		super(XeroReceiptMapping.class);
	}

}
