/*
 * Queries audit revisions by AuditRevisionCriteria: web-service models for a page or for all
 * matches, and two totals.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.AuditRevisionCriteria;
import in.oblaro.academia.common.wsentity.WSAuditRevisionEntity;
import in.oblaro.academia.server.entity.audit.AuditRevisionEntity;

import java.util.List;

public interface AuditRevisionEntityDAO extends GenericDAO<AuditRevisionEntity, Long>{

	List<WSAuditRevisionEntity> findByCriteria(AuditRevisionCriteria listcriteria);

	List<WSAuditRevisionEntity> findAllByCriteria(AuditRevisionCriteria criteria);

	Long findTotalByCriteria(AuditRevisionCriteria criteria);

	/**
	 * Counts under the same criteria as findTotalByCriteria, but for grouped results.
	 */
	Long findTotalByGroupCriteria(AuditRevisionCriteria criteria);

}
