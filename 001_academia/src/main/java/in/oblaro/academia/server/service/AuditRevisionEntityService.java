/*
 * Declares queries over audit revision entries, each driven by an AuditRevisionCriteria. Two
 * return revision rows as web-service objects, and two return Long totals, one of them for grouped
 * criteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.AuditRevisionCriteria;
import in.oblaro.academia.common.wsentity.WSAuditRevisionEntity;
import in.oblaro.academia.server.entity.audit.AuditRevisionEntity;

import java.util.List;

public interface AuditRevisionEntityService  extends GenericService<AuditRevisionEntity>{

	public List<WSAuditRevisionEntity>  findByCriteria(AuditRevisionCriteria revisionCriteria);
	
	public List<WSAuditRevisionEntity>  findAllByCriteria(AuditRevisionCriteria revisionCriteria);

	public Long findTotalByCriteria(AuditRevisionCriteria revisionCriteria);
	
	public Long findTotalByGroupCriteria(AuditRevisionCriteria revisionCriteria);
}
