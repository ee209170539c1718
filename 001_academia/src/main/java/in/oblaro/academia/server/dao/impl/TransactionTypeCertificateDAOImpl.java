/*
 * Looks up the links between transaction types and certificates. Both queries left outer join the
 * transaction type under the alias tt, along with the certificate, and then filter on the joined
 * ids. One returns every certificate link of a type; the other returns the single link for a type
 * and certificate pair.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransactionTypeCertificateDAO;
import in.oblaro.academia.server.entity.TransactionTypeCertificate;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transactionTypeCertificateDAO")
public class TransactionTypeCertificateDAOImpl extends GenericDAOImpl<TransactionTypeCertificate, Long> implements TransactionTypeCertificateDAO {

    public TransactionTypeCertificateDAOImpl() {
        super(TransactionTypeCertificate.class);
    }

    @Override
    public List<TransactionTypeCertificate> findByTransactionType(Long id) {
        Criteria criteria = getCriteria();

        // Filtering on tt.id drops links that have no transaction type, so this outer join acts as
        // an inner one.
        criteria.createCriteria("transactionType", "tt", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("certificate", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("tt.id", id));
        return executeCriteria(criteria);
    }

    @Override
    public TransactionTypeCertificate findByTransactionTypeAndCertificate(Long transactionTypeId, Long certificateId) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("transactionType", "tt", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("certificate", "c", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("tt.id", transactionTypeId));
        criteria.add(Restrictions.eq("c.id", certificateId));

        // uniqueResult gives null when the pair has no link and throws if more than one row
        // matches.
        return (TransactionTypeCertificate) criteria.uniqueResult();
    }
}
