/*
 * Reads the transfer credit completion record for an application, program and batch. The record
 * holds program duration, exempted credit and expected completion date. One method returns it as a
 * flat WSApplicantTransferCreditCompletion, which also carries the batch end date. The other
 * returns the entity itself. Both build the same joins and optional filters, and both return at
 * most one row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditCompletion;
import in.oblaro.academia.server.dao.ApplicantTransferCreditCompletionDao;
import in.oblaro.academia.server.entity.ApplicantTransferCreditCompletion;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicantTransferCreditCompletionDao")
public class ApplicantTransferCreditCompletionDaoImpl extends GenericDAOImpl<ApplicantTransferCreditCompletion, Long> implements ApplicantTransferCreditCompletionDao {

	public ApplicantTransferCreditCompletionDaoImpl() {
		super(ApplicantTransferCreditCompletion.class);
	}

	@Override
	public WSApplicantTransferCreditCompletion getApplicantTransferCreditCompletion(Long applicationId, Long programId, Long batchId) {
		Criteria cr = getCriteria(ApplicantTransferCreditCompletion.class);
		// createAlias without a join type is an inner join. Records missing an application,
		// program or batch are never returned.
		cr.createAlias("application", "application");
		cr.createAlias("program", "program");
		cr.createAlias("batch", "batch");
		// Each id filter is applied only when the id is given. With all three null, the query
		// matches every record.
		if(applicationId!=null) {
			cr.add(Restrictions.eq("application.id", applicationId));
		}
		if(programId!=null) {
			cr.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			cr.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String , String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Ids are flattened into separate bean fields. For example, batch.tillDate fills
		// batchEndDate, so callers can compare it with expectedCompletionDate without loading the
		// batch.
		projections.put("id", "id");
		projections.put("application.id", "applicantId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programDuration", "programDuration");
		projections.put("exemptedCredit", "exemptedCredit");
		projections.put("expectedCompletionDate", "expectedCompletionDate");
		projections.put("batch.tillDate", "batchEndDate");
		// Capping the query at one row lets uniqueResult return the first match, or null if none,
		// instead of throwing when several records match. No order is set, so which match comes
		// back is left to the database.
		cr.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(cr, projections, WSApplicantTransferCreditCompletion.class, proList);
		return (WSApplicantTransferCreditCompletion) cr.uniqueResult();
	}
	
	@Override
	public ApplicantTransferCreditCompletion getApplicantTransferCreditCompletionDetail(Long applicationId, Long programId, Long batchId) {
		Criteria cr = getCriteria(ApplicantTransferCreditCompletion.class);
		cr.createAlias("application", "application");
		cr.createAlias("program", "program");
		cr.createAlias("batch", "batch");
		if(applicationId!=null) {
			cr.add(Restrictions.eq("application.id", applicationId));
		}
		if(programId!=null) {
			cr.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			cr.add(Restrictions.eq("batch.id", batchId));
		}
		// The same one-row cap applies here. When several records match the filters, one of them
		// is returned without a defined order.
		cr.setMaxResults(1);
		return (ApplicantTransferCreditCompletion) cr.uniqueResult();
	}
}
