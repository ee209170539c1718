/*
 * Service bean for IdentityManager entities that adds no operations of its own; it only hands the
 * qualified identityManagerDAO to GenericServiceImpl through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdentityManagerDAO;
import in.oblaro.academia.server.entity.IdentityManager;
import in.oblaro.academia.server.service.IdentityManagerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("identityManagerService")
public class IdentityManagerServiceImpl extends GenericServiceImpl<IdentityManager> implements IdentityManagerService {

	IdentityManagerServiceImpl(){
	}
	
	@Autowired
	@Qualifier("identityManagerDAO")
	private IdentityManagerDAO identityManagerDAO;
	
	@Override
	public GenericDAO<IdentityManager, Long> getBaseDAO() {
		return this.identityManagerDAO;
	}

}
