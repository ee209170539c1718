/*
 * Reads uploaded import-file records through Hibernate Criteria, and every query aliases the
 * importUtilityMaster association so that filters can reach the master's id and screenName.
 * Callers can list the files of one master, optionally by status, fetch one file by id, page a
 * grid filtered by module screen name and uploader, count all rows, or take the single oldest file
 * whose status is the literal "Pending". Both pending lookups rely on the status column holding
 * exactly that string.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ImportUtilityUploadedFIleDAO;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("importUtilityUploadedFIleDAO")
public class ImportUtilityUploadedFIleDAOImpl extends GenericDAOImpl<ImportUtilityUploadedFile, Long> implements ImportUtilityUploadedFIleDAO{

	public ImportUtilityUploadedFIleDAOImpl() {
		super(ImportUtilityUploadedFile.class);
	}

	@Override
	public List<ImportUtilityUploadedFile> findAllByType(Long importUtilityMasterId, String status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("importUtilityMaster", "importUtilityMaster", JoinType.LEFT_OUTER_JOIN);
		// A null or empty status adds no filter, so every file of the master is returned.
		if (status!=null && !status.equals("")) {
			criteria.add(Restrictions.eq("status", status));
		}
		criteria.add(Restrictions.eq("importUtilityMaster.id", importUtilityMasterId));
		return criteria.list();
	}

	@Override
	public List<ImportUtilityUploadedFile> findPendingJob(Long importUtilityMasterId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("importUtilityMaster", "importUtilityMaster", JoinType.LEFT_OUTER_JOIN);			
		criteria.add(Restrictions.eq("status", "Pending"));
		criteria.add(Restrictions.eq("importUtilityMaster.id", importUtilityMasterId));
		return criteria.list();
	}	
	
	@Override
	public ImportUtilityUploadedFile findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("importUtilityMaster", "importUtilityMaster", JoinType.LEFT_OUTER_JOIN);			
		criteria.add(Restrictions.eq("id", id));
		return (ImportUtilityUploadedFile) criteria.uniqueResult();
	}
	
	@Override
	public List<ImportUtilityUploadedFile> gridData(DataListCriteria dataListCriteria, String moduleName, Long uploadedBy) {
		Criteria criteria = getCriteria();	
		criteria.createAlias("importUtilityMaster", "importUtilityMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("uploadedBy", "uploadedBy", JoinType.LEFT_OUTER_JOIN);
		// Newest id comes first, and this order is set before DAOUtil adds the page settings from
		// dataListCriteria.
		criteria.addOrder(Order.desc("id"));
		// A null module name or uploader skips that filter. Unlike the status check above, an
		// empty module name is still compared.
		if (moduleName!=null) {
			criteria.add(Restrictions.eq("importUtilityMaster.screenName", moduleName));
		}
		if (uploadedBy!=null) {
			criteria.add(Restrictions.eq("uploadedBy.id", uploadedBy));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	
	@Override
	public Long findTotalCount() {
		Criteria criteria = getCriteria();
		criteria.createAlias("importUtilityMaster", "importUtilityMaster", JoinType.LEFT_OUTER_JOIN);			
		// Counts every uploaded file with no filter. The count is read as an int and then widened
		// back to a Long.
		int totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}
	
	@Override
	public List<ImportUtilityUploadedFile> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();	
		// Unlike the other queries, this one uses an inner join, so files with no master are left
		// out.
		criteria.createAlias("importUtilityMaster", "importUtilityMaster", JoinType.INNER_JOIN);
		return criteria.list();
	}
	
	@Override
	public ImportUtilityUploadedFile findOnePending() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();	
		criteria.createAlias("importUtilityMaster", "importUtilityMaster", JoinType.LEFT_OUTER_JOIN);			
		criteria.add(Restrictions.eq("status", "Pending"));
		// Sorts by oldest importedOn first with a limit of one row, so uniqueResult sees at most
		// one row and returns null when nothing is pending.
		criteria.addOrder(Order.asc("importedOn"));
		criteria.setMaxResults(1);
		return (ImportUtilityUploadedFile) criteria.uniqueResult();
	}
}
