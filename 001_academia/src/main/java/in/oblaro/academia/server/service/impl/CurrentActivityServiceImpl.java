/*
 * Gives the generic service base its DAO for CurrentActivity entities and adds no operations of
 * its own, so every inherited call reaches currentActivityDAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CurrentActivityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.service.CurrentActivityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("currentActivityService")
public class CurrentActivityServiceImpl extends GenericServiceImpl<CurrentActivity>
		implements CurrentActivityService {
	
	@Autowired
	public CurrentActivityDAO currentActivityDAO;
	
	CurrentActivityServiceImpl(){}

	@Override
	public GenericDAO<CurrentActivity, Long> getBaseDAO() {
		return currentActivityDAO;
	}
}
