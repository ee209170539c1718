/*
 * Reads student transfer records with Hibernate Criteria. findById loads one transfer with its
 * references and two completion collections. isDuplicate tests whether a transfer already exists
 * for a given program, batch, student and admission. findEligibleTransferStudents lists transfers
 * that are due for completion processing.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransferDAO;
import in.oblaro.academia.server.entity.Transfer;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transferDAO")
public class TransferDAOImpl extends GenericDAOImpl<Transfer, Long> implements TransferDAO {

    public TransferDAOImpl() {
        super(Transfer.class);
    }

    @Override
    public Transfer findById(Long id) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("student", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("section", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("approvedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("reason", JoinType.LEFT_OUTER_JOIN);
        // Joining two collections repeats the transfer row once per pair of elements, so 2
        // certificates and 3 checklist items give 6 rows. DISTINCT_ROOT_ENTITY folds these rows
        // into one Transfer, so uniqueResult does not see several results.
        criteria.createCriteria("completionTransactionTypeCertificates", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("completionTransactionTypeChecklistItems", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return (Transfer) criteria.uniqueResult();
    }

    /**
     * True when at least one transfer matches all four ids; the whole matching list is loaded to
     * decide.
     */
    @Override
    public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("program.id", programId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        List<Transfer> transfers = criteria.list();

        if (transfers != null && transfers.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A transfer is due when its effective date is on or before the current moment, read when the
     * query is built, and its completion has not yet been processed.
     */
    @Override
    public List<Transfer> findEligibleTransferStudents() {
        Criteria criteria = getCriteria();

        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.le("effectiveDate", new Date()));
        criteria.add(Restrictions.eq("isCompletionProcessed", Boolean.FALSE));

        return criteria.list();
    }
}
