/*
 * Spring service for PrivysealCertificateMapping entities. It takes its behaviour from
 * GenericServiceImpl and supplies only the DAO.
 */
package in.oblaro.academia.server.privyseal.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.PrivysealCertificateMapping;
import in.oblaro.academia.server.privyseal.dao.PrivysealCertificateMappingDAO;
import in.oblaro.academia.server.privyseal.service.PrivysealCertificateMappingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("privysealCertificateMappingService")
public class PrivysealCertificateMappingServiceImpl
        extends GenericServiceImpl<PrivysealCertificateMapping>
        implements PrivysealCertificateMappingService {

	@Autowired
	private PrivysealCertificateMappingDAO privysealCertificateMappingDAO;

	/**
	 * Overrides the base class's DAO accessor to return the injected mapping DAO, whose id type is
	 * Long.
	 */
	@Override
	public GenericDAO<PrivysealCertificateMapping, Long> getBaseDAO() {
		return privysealCertificateMappingDAO;
	}

}
