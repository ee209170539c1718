/*
 * Reads bulk document groups for a paged grid, by person type, or by a list of ids. It also runs a
 * caller-supplied native SQL query and maps each of its rows onto a NameValueModel.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BulkDocumentGroupDAO;
import in.oblaro.academia.server.entity.BulkDocumentGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("bulkDocumentGroupDAO")
public class BulkDocumentGroupDAOImpl extends GenericDAOImpl<BulkDocumentGroup, Long> implements BulkDocumentGroupDAO {

	public BulkDocumentGroupDAOImpl() {
		super(BulkDocumentGroup.class);
	}
	
	@Override
	public List<BulkDocumentGroup> gridData(final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(BulkDocumentGroup.class);
		// No filter is added, so grid results differ only by the paging and sorting DAOUtil takes
		// from dataListCriteria.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	
	@Override
	public List<BulkDocumentGroup> findAll(String personType) {
		Criteria criteria = getCriteria(BulkDocumentGroup.class);
		
		// Only groups of the given person type are returned, ordered alphabetically by document
		// name.
		criteria.add(Restrictions.eq("personType", personType));
		criteria.addOrder(Order.asc("documentName"));
		
		return criteria.list();
	}

	@Override
	public List<NameValueModel> executeSQLforPath(String sqlQuery){
		// The SQL must return columns aliased value and code. Once these scalars are declared,
		// only these two columns are read, both as strings. aliasToBean then sets the
		// NameValueModel properties of the same names.
		Query query = getSQLQueryObject(sqlQuery);
		((SQLQuery) query).addScalar("value", StringType.INSTANCE);
		((SQLQuery) query).addScalar("code", StringType.INSTANCE);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));

		return query.list();
	}

	@Override
	public List<BulkDocumentGroup> findAllByIds(List<Long> ids) {
		Criteria criteria = getCriteria(BulkDocumentGroup.class);
		
		// Each id matches at most one group, and ids with no row are simply absent from the
		// result.
		criteria.add(Restrictions.in("id", ids));
		
		return criteria.list();	
	}


}
