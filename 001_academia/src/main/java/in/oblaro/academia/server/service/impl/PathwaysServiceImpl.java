/*
 * Returns every pathway in a read-only transaction, handing the DAO's list back unchanged with no
 * filtering or mapping here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.PathwaysDAO;
import in.oblaro.academia.server.entity.PathwaysCSM;
import in.oblaro.academia.server.service.PathwaysService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only listing of pathways, passed straight to the DAO.
 */
@Service("pathwaysService")
public class PathwaysServiceImpl implements PathwaysService {

	/**
	 * Resolved by bean name, so the DAO must be registered as pathwaysDAO.
	 */
	@Autowired
	@Qualifier("pathwaysDAO")
	private PathwaysDAO pathwaysDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PathwaysCSM> findAllPathways() {
		return pathwaysDAO.findAllPathways();
	}
}
