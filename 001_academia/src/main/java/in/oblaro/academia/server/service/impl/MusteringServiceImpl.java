/*
 * Lists Mustering records for an arms-of-service id by passing the id to the DAO bean named
 * "musteringDAO" within a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.MusteringDAO;
import in.oblaro.academia.server.entity.Mustering;
import in.oblaro.academia.server.service.MusteringServices;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("musteringService")
public class MusteringServiceImpl  implements MusteringServices {

	/**
	 * The qualifier selects the MusteringDAO bean registered under this name.
	 */
	@Autowired
	@Qualifier("musteringDAO")
	private MusteringDAO musteringDAO;

	MusteringServiceImpl(){}

	/**
	 * The id goes to the DAO unchecked, so a null id reaches the query as it is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Mustering> findAllMustering(Long armsOfServiceId) {

		return musteringDAO.findAllMustering(armsOfServiceId);
	}
}
