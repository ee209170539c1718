/*
 * Spring service bean for SUMessageUser that hands persistence to SUMessageUserDAO: inherited
 * generic operations reach it through getBaseDAO, and authSUUser passes the entity straight to the
 * DAO and returns its String unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SUMessageUserDAO;
import in.oblaro.academia.server.entity.SUMessageUser;
import in.oblaro.academia.server.service.SUMessageUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("suMessageUserService")
public class SUMessageUserServiceImpl extends GenericServiceImpl<SUMessageUser> implements SUMessageUserService {

	@Autowired
	private SUMessageUserDAO suMessageUserDAO;

	/**
	 * Supplies the autowired DAO to the operations inherited from GenericServiceImpl.
	 */
	@Override
	public GenericDAO<SUMessageUser, Long> getBaseDAO() {
		return suMessageUserDAO;
	}
	
	@Override
	public String authSUUser(SUMessageUser suMessageUser) {
		return suMessageUserDAO.authSUUser(suMessageUser);
	}

}
