/*
 * Returns the document links of one hostel, joining each link's document, that document's creator
 * and the hostel so the hostel id can be filtered.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelDocumentsDAO;
import in.oblaro.academia.server.entity.HostelDocuments;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="hostelDocumentsDAO")
public class HostelDocumentsDAOImpl extends GenericDAOImpl<HostelDocuments, Long> implements HostelDocumentsDAO {

	public HostelDocumentsDAOImpl() {
		super(HostelDocuments.class);
	}

	@Override
	public List<HostelDocuments> findDocuments(Long hostelId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		// The creator path goes through the d alias set on the document join, so that join must be
		// created first.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostel.id", hostelId));		
		return executeCriteria(criteria);
	}

}
