/*
 * Fee-grant detail service that delegates to its DAO, both as the generic base DAO and for the
 * lookup of details by header id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeesGrantDetailsDAO;
import in.oblaro.academia.server.entity.FeesGrantDetails;
import in.oblaro.academia.server.service.FeesGrantDetailsService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feesGrantDetailsService")
public class FeesGrantDetailsServiceImpl extends GenericServiceImpl<FeesGrantDetails> implements FeesGrantDetailsService {

	private Logger logger = LogManager.getLogger(this.getClass());

	@Autowired
	FeesGrantDetailsDAO feesGrantDetailsDAO;

	/**
	 * Package-private no-argument constructor; Spring can still create the bean through it by
	 * reflection.
	 */
	FeesGrantDetailsServiceImpl() {super();}

	@Override
	public FeesGrantDetailsDAO getBaseDAO() {
		return feesGrantDetailsDAO;
	}

	/**
	 * Marked read-write and joins a caller's transaction if one is open; the DAO's list is
	 * returned unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeesGrantDetails> findFeesGrantDetailsByFeesGrantHeaderId(Long feesGrantHeaderId) {
		return feesGrantDetailsDAO.findFeesGrantDetailsByFeesGrantHeaderId(feesGrantHeaderId);
	}

}
