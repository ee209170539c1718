/*
 * Registers the Spring repository bean for XeroCreditNoteMapping rows; every data operation it
 * offers is inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.xero.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.xero.dao.XeroCreditNoteMappingDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "xeroCreditNoteMappingDAO")
public class XeroCreditNoteMappingDAOImpl extends GenericDAOImpl<XeroCreditNoteMapping, Long> implements XeroCreditNoteMappingDAO {

	public XeroCreditNoteMappingDAOImpl() {
		// The entity class is passed explicitly because the generic type argument is erased at
		// runtime.
		super(XeroCreditNoteMapping.class);
	}

}
