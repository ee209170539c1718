/*
 * Spring service for reasons that adds no operations of its own; it only hands its ReasonDAO to
 * GenericServiceImpl through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReasonDAO;
import in.oblaro.academia.server.entity.Reason;
import in.oblaro.academia.server.service.ReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Service implementation that provides operations on Reason.
 *
 *
 * @see GenericService
 */
@Service("reasonService")
public class ReasonServiceImpl extends GenericServiceImpl<Reason> implements ReasonService {

	/**
	 * Injected by the bean name reasonDAO and returned from getBaseDAO.
	 */
	@Autowired
	@Qualifier("reasonDAO")
	private ReasonDAO reasonDAO;

	ReasonServiceImpl() {

	}

	@Override
	public GenericDAO<Reason, Long> getBaseDAO() {
		return reasonDAO;
	}

}
