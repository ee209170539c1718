/*
 * Queries Certificate entities. It offers a paged, case-insensitive name-prefix search with a
 * matching row count, lookups by category (optionally narrowed by applicability) and a lookup by
 * dynamic document type ids. Each method builds a fresh criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CertificateApplicableTo;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CertificateDAO;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "certificateDAO")
public class CertificateDAOImpl extends GenericDAOImpl<Certificate, Long> implements CertificateDAO {
	public CertificateDAOImpl() {
		super(Certificate.class);
	}
	
	@Override
	public List<Certificate> findCertificate(String searchText,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Certificate.class);
		// A null searchText lists all certificates. Otherwise ilike does a case-insensitive prefix
		// match: "trans" matches "Transfer Certificate" but not "Old Transfer".
		if(searchText!=null) {
			criteria.add(Restrictions.ilike("name", searchText+"%"));	
		}
		
		// Set max results and starting offset of the grid.
    	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	
	@Override
	public Long findTotalCertificateCount(String searchText) {
		Criteria criteria = getCriteria(Certificate.class);
		if(searchText!=null) {
			// Case-insensitive prefix match, same as findCertificate.
			criteria.add(Restrictions.ilike("name", searchText+"%" ));	
		}
		// rowCount comes back as a Number and is narrowed to int before being widened to Long.
		Integer totalRecord= (((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		return totalRecord.longValue();
	}
	@Override
	public List<Certificate> findByCategory(CertificateCategory certificateRequestCategory) {
		Criteria criteria = getCriteria();
		// Only active certificates in the category are returned.
		criteria.add(Restrictions.eq("certificateCategory", certificateRequestCategory));
		criteria.add(Restrictions.eq("isActive", true));
		return criteria.list();
	}

	@Override
	public List<Certificate> findByCategory(CertificateCategory certificateRequestCategory,List<CertificateApplicableTo> certificateApplicableTos) {
		Criteria criteria = getCriteria();
		// A null category drops that filter, so certificates are matched on applicability alone.
		if(certificateRequestCategory!=null) {
			criteria.add(Restrictions.eq("certificateCategory", certificateRequestCategory));
		}
		criteria.add(Restrictions.in("certificateApplicableTo", certificateApplicableTos));
		// The in-memory distinct keeps any certificate from appearing more than once in the
		// result.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<Certificate> findBydydtAndCategory(CertificateCategory certificateCategory, ArrayList<Long> dynamicDocTypeIds) {
		Criteria criteria = getCriteria();
		// The role join filters nothing; being a left outer join, it keeps certificates that have
		// no roles.
		criteria.createAlias("certificateRoles", "certificateRoles",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("certificateCategory", certificateCategory));
		criteria.add(Restrictions.in("dynamicDocumentTypeId", dynamicDocTypeIds));
		return executeCriteria(criteria);
	}

}
