/*
 * Spring service for BillServiceReceived records. Generic operations reach the injected DAO
 * through getBaseDAO. Queries scoped to a bill header id go straight to the same DAO inside
 * read-only transactions. The DAO is the only state, and the service adds no logic of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillServiceReceivedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillServiceReceived;
import in.oblaro.academia.server.service.BillServiceReceivedService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("billServiceReceivedService")
public class BillServiceReceivedServiceImpl extends GenericServiceImpl<BillServiceReceived> implements BillServiceReceivedService {

	/**
	 * Injected by the bean name billServiceReceivedDAO, so Spring uses that bean even if other
	 * beans of a compatible type exist.
	 */
	@Autowired
	@Qualifier("billServiceReceivedDAO")
	private BillServiceReceivedDAO billServiceReceivedDAO;

	BillServiceReceivedServiceImpl() {
	}

	@Override
	public GenericDAO<BillServiceReceived, Long> getBaseDAO() {
		return billServiceReceivedDAO;

	}
	/**
	 * Runs in a read-only transaction and joins the caller's transaction if one exists. Which rows
	 * come back depends entirely on how the DAO applies the criteria and the header id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)

	public List<BillServiceReceived> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId) {

		return billServiceReceivedDAO.findByCriteria(dataListCriteria, billHeaderId);
	}

	/**
	 * Uses the same header id scoping as findByCriteria, but returns a count instead of rows.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)

	public Long findTotalRecordCount(Long billHeaderId) {

		return billServiceReceivedDAO.findTotalRecordCount(billHeaderId);
	}
}
