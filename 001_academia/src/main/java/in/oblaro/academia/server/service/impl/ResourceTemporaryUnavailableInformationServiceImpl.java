/*
 * Spring service for temporary resource unavailability records. It adds no queries of its own: its
 * only work is to hand ResourceTemporaryUnavailableInformationDAO to GenericServiceImpl as the
 * base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceTemporaryUnavailableInformationDAO;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;
import in.oblaro.academia.server.service.ResourceTemporaryUnavailableInformationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("resourceTemporaryUnavailableInformationService")
public class ResourceTemporaryUnavailableInformationServiceImpl extends
		GenericServiceImpl<ResourceTemporaryUnavailableInformation>
implements ResourceTemporaryUnavailableInformationService{
	
	/**
	 * The qualifier pins the bean named resourceTemporaryUnavailableInformationDAO.
	 */
	@Autowired
	@Qualifier("resourceTemporaryUnavailableInformationDAO")
	private ResourceTemporaryUnavailableInformationDAO  resourceTemporaryUnavailableInformationDAO;

	
	/**
	 * The package-private constructor only delegates to the parent's no-argument constructor.
	 */
	ResourceTemporaryUnavailableInformationServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ResourceTemporaryUnavailableInformation, Long> getBaseDAO() {
		return resourceTemporaryUnavailableInformationDAO;
	}

}
