/*
 * Spring service for registration types that gives the generic base class its DAO and adds a
 * lookup by name. The DAO comes from the servicerequest.dao package, unlike the other DAOs in
 * these services.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.servicerequest.dao.RegistrationTypeDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("registrationTypeService")
public class RegistrationTypeServiceImpl extends
		GenericServiceImpl<RegistrationType> implements RegistrationTypeService {

	@Autowired
	@Qualifier("registrationTypeDAO")
	private RegistrationTypeDAO registrationTypeDAO;

	RegistrationTypeServiceImpl() {

	}

	@Override
	public GenericDAO<RegistrationType, Long> getBaseDAO() {
		return registrationTypeDAO;
	}

	@Override
	public RegistrationType findByName(String registrationTypeName) {
		return registrationTypeDAO.findByName(registrationTypeName);
	}
}
