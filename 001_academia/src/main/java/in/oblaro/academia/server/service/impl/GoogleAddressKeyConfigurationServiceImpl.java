/*
 * Read-only lookup of the address key configuration for one academy location, passed to its DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GoogleAddressKeyConfigurationDao;
import in.oblaro.academia.server.entity.GoogleAddressKeyConfiguration;
import in.oblaro.academia.server.service.GoogleAddressKeyConfigurationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("googleAddressKeyConfigurationService")
public class GoogleAddressKeyConfigurationServiceImpl extends GenericServiceImpl<GoogleAddressKeyConfiguration>
		implements GoogleAddressKeyConfigurationService {

	GoogleAddressKeyConfigurationServiceImpl() {
		super();
	}
	
	/**
	 * Injected by the bean name googleAddressKeyConfigurationDao, so the qualifier has to match
	 * the DAO's registered name.
	 */
	@Autowired
	@Qualifier("googleAddressKeyConfigurationDao")
	private GoogleAddressKeyConfigurationDao googleAddressKeyConfigurationDao;

	/**
	 * Returns the DAO's String for the location unchanged, inside a read-only transaction that
	 * joins any open one; nothing here handles a missing or empty value.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findAllByAcademyLocationId(Long academyLocationId) {
		 return googleAddressKeyConfigurationDao.findAllByAcademyLocationId(academyLocationId);
	}

}
