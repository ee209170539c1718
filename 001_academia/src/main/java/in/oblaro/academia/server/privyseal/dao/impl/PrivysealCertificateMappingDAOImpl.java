/*
 * Spring repository bean that implements the mapping DAO entirely through GenericDAOImpl,
 * specialised to PrivysealCertificateMapping with Long keys.
 */
package in.oblaro.academia.server.privyseal.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.PrivysealCertificateMapping;
import in.oblaro.academia.server.privyseal.dao.PrivysealCertificateMappingDAO;

import org.springframework.stereotype.Repository;

@Repository ("privysealCertificateMappingDAO")
public class PrivysealCertificateMappingDAOImpl
	extends GenericDAOImpl<PrivysealCertificateMapping, Long>
	implements PrivysealCertificateMappingDAO
{

	// Passes the entity's Class object up, since erased generics cannot supply it at runtime.
	public PrivysealCertificateMappingDAOImpl() {
		super(PrivysealCertificateMapping.class);
	}
}
