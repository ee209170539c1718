/*
 * Reads import utility master records: one by code, all of them sorted by screen name, or only
 * those referenced from a LoaderHeader.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ImportUtilityMasterDAO;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository(value = "importUtilityMasterDAO")
public class ImportUtilityMasterDAOImpl extends GenericDAOImpl<ImportUtilityMaster, Long>
		implements ImportUtilityMasterDAO {

	public ImportUtilityMasterDAOImpl() {
		super(ImportUtilityMaster.class);
	}

	/**
	 * uniqueResult returns null when no master has this code and throws when more than one does.
	 */
	@Override
	public ImportUtilityMaster findByCode(String code) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("code", code));
		return (ImportUtilityMaster) criteria.uniqueResult();
	}
	
	@Override
    @SuppressWarnings("unchecked")
    public List<ImportUtilityMaster> findAll() throws AcademiaApplicationException {
        Criteria criteria = this.getCriteria();
        
        criteria.addOrder(Order.asc("screenName"));
        return criteria.list();
    }
	
	/**
	 * Starts from LoaderHeader and inner joins its master, so only masters used by at least one
	 * loader header come back. Grouping by master id collapses several headers into one row, so
	 * three headers on master 4 give one entry. Rows are ordered by screenName.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ImportUtilityMaster> findConfigured() {
		Criteria criteria = this.getCriteria(LoaderHeader.class);
		
		criteria.createAlias("importUtilityMasterId", "importUtilityMaster", JoinType.INNER_JOIN);
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("importUtilityMaster.id"), "id");
		projectionList.add(Projections.property("importUtilityMaster.screenName"), "screenName");
		projectionList.add(Projections.property("importUtilityMaster.code"), "code");
		
		projectionList.add(Projections.groupProperty("importUtilityMaster.id"));
		criteria.setProjection(projectionList);
		criteria.addOrder(Order.asc("importUtilityMaster.screenName"));
		// aliasToBean builds new ImportUtilityMaster objects from the id, screenName and code
		// aliases. These are not session-loaded entities, and their other fields keep default
		// values.
		criteria.setResultTransformer(Transformers.aliasToBean(ImportUtilityMaster.class));
		return criteria.list();
	}
}
