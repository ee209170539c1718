/*
 * Looks up the DocumentSequence row tied to a certificate, using the generic DAO's base query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DocumentSequenceDAO;
import in.oblaro.academia.server.entity.DocumentSequence;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("documentSequenceDAO")
public class DocumentSequenceDAOImpl extends GenericDAOImpl<DocumentSequence, Long> implements DocumentSequenceDAO {

	public DocumentSequenceDAOImpl() {
		super(DocumentSequence.class);
	}
	
	@Override
	public DocumentSequence findByCertificateId(Long certificateId) {
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.eq("certificateId.id", certificateId));
			// Limiting the query to one row makes uniqueResult return the first match, or null if
			// there is none, instead of failing when several rows share the certificate.
			criteria.setMaxResults(1);
			return (DocumentSequence) criteria.uniqueResult();
		}

}
