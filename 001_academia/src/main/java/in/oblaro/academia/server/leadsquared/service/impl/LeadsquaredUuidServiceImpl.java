/*
 * Implements the uuid service on top of the generic service base. Dozer converts incoming
 * web-service objects to entities, and persistence and queries are delegated to the uuid DAO
 * inside Spring transactions.
 */
package in.oblaro.academia.server.leadsquared.service.impl;

import in.oblaro.academia.common.wsentity.WSLeadsquaredUuid;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.LeadsquaredUuid;
import in.oblaro.academia.server.leadsquared.dao.LeadsquaredUuidDAO;
import in.oblaro.academia.server.leadsquared.service.LeadsquaredUuidService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("leadsquaredUuidService")
public class LeadsquaredUuidServiceImpl extends GenericServiceImpl<LeadsquaredUuid> implements LeadsquaredUuidService {

	/**
	 * Injected lazily by bean name, so the DAO is resolved on first use rather than at startup.
	 */
	@Autowired
	@Qualifier("leadsquaredUuidDAO")
	@Lazy
	private LeadsquaredUuidDAO leadsquaredUuidDAO;

	@Autowired
	private DozerBeanMapper mapper;

	LeadsquaredUuidServiceImpl() {

	}

	/**
	 * The DAO passed here goes to the base class, but getBaseDAO below still returns the injected
	 * field.
	 */
	public LeadsquaredUuidServiceImpl(GenericDAO<LeadsquaredUuid, Long> genericDao) {
		super(genericDao);
	}

	@Override
	public GenericDAO<LeadsquaredUuid, Long> getBaseDAO() {
		return leadsquaredUuidDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveUuid(WSLeadsquaredUuid wsLeadsquaredUuid) {
		// Dozer creates a new entity and copies the matching properties; the write then joins a
		// running transaction or starts one.
		LeadsquaredUuid leadsquaredUuid = mapper.map(wsLeadsquaredUuid,
				LeadsquaredUuid.class);
		leadsquaredUuidDAO.create(leadsquaredUuid);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LeadsquaredUuid> findByStatus(LeadsquaredUuid.Status status) {
		// Runs in a read-only transaction and returns the DAO's list unchanged.
		return leadsquaredUuidDAO.findByStatus(status);
	}
}
