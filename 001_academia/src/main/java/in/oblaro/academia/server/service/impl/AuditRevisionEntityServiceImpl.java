/*
 * Queries audit revision records: result lists for a criteria object and the totals that go with
 * them. AuditRevisionEntityDAO builds every result from an AuditRevisionCriteria. Each method is a
 * read-only pass-through that joins an active transaction or opens its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.AuditRevisionCriteria;
import in.oblaro.academia.common.wsentity.WSAuditRevisionEntity;
import in.oblaro.academia.server.dao.AuditRevisionEntityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.audit.AuditRevisionEntity;
import in.oblaro.academia.server.service.AuditRevisionEntityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("auditRevisionEntityService")
public class AuditRevisionEntityServiceImpl extends GenericServiceImpl<AuditRevisionEntity> implements AuditRevisionEntityService {

	/**
	 * The Qualifier binds the bean named auditRevisionEntityDAO.
	 */
	@Autowired
	@Qualifier("auditRevisionEntityDAO")
	private AuditRevisionEntityDAO auditRevisionEntityDAO;

	/**
	 * Package-private constructor; Spring creates the bean by reflection.
	 */
	AuditRevisionEntityServiceImpl() {
	}

	@Override
	public GenericDAO<AuditRevisionEntity, Long> getBaseDAO() {
		return auditRevisionEntityDAO;
	}

	/**
	 * Results come back as WSAuditRevisionEntity objects produced by the DAO, not as
	 * AuditRevisionEntity entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAuditRevisionEntity> findByCriteria(AuditRevisionCriteria dataListCriteria) {
		return auditRevisionEntityDAO.findByCriteria(dataListCriteria);
	}

	/**
	 * Takes the same criteria type as findByCriteria; how its selection differs is decided in the
	 * DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAuditRevisionEntity> findAllByCriteria(AuditRevisionCriteria dataListCriteria) {
		return auditRevisionEntityDAO.findAllByCriteria(dataListCriteria);
	}

	/**
	 * Returns a count as a Long for the given criteria, computed by the DAO's own query and not by
	 * counting a fetched list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalByCriteria(AuditRevisionCriteria criteria) {
		return auditRevisionEntityDAO.findTotalByCriteria(criteria);
	}
	
	/**
	 * A second total for the same criteria type, taken over groups; the DAO defines the grouping.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalByGroupCriteria(AuditRevisionCriteria auditRevisionCriteria) {
		return auditRevisionEntityDAO.findTotalByGroupCriteria(auditRevisionCriteria);
	}

}
