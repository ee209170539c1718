/*
 * Queries online course enrollment masters for a student, covering unsettled pay-later bills,
 * payment status, payment history, admission commitment and pending service-request amounts. Each
 * method builds a Criteria from getCriteria and adds left joins to onlineEnrollments or
 * studentServiceRequestPayDetails when it needs their columns. It then runs the query through
 * executeCriteria or uniqueResult. The bill lookup and the pending-amount sum share one unsettled
 * pay-later filter: the student, seat config id in the given list, isPayLater true and
 * whetherSettled false.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlineCourseEnrollmentMasterDAO;
import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "onlineCourseEnrollmentMasterDAO")
public class OnlineCourseEnrollmentMasterDAOImpl extends GenericDAOImpl<OnlineCourseEnrollmentMaster, Long> implements OnlineCourseEnrollmentMasterDAO {
	
    public OnlineCourseEnrollmentMasterDAOImpl() {
        super(OnlineCourseEnrollmentMaster.class);
    }

	@Override
	public Map<Long,List<Long>> findBillAmountByStudentAndPBSTId(Long studentId,List<Long> proBatchSeatTypeIds){
		
		Criteria criteria = getCriteria();
		criteria.createAlias("onlineEnrollments", "onlineEnrollments", JoinType.LEFT_OUTER_JOIN);
		
		// Selects the student's pay-later masters that are not yet settled for the given seat
		// config ids; each master can yield several rows through the enrollment join.
		criteria.add(Restrictions.eq("studentId", studentId));
		criteria.add(Restrictions.in("progBatchSeatConfigId", proBatchSeatTypeIds));
		criteria.add(Restrictions.eq("isPayLater", true));
		criteria.add(Restrictions.eq("whetherSettled", false));
		
		// The alias map makes each result row a Map keyed billId and onlineCourseEnrollmentId,
		// which the loop below reads, instead of an entity.
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		projections.put("onlineEnrollments.billId", "billId");
		projections.put("id", "onlineCourseEnrollmentId");
        ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria,projections,projectionList);

		List<Map> map=executeCriteria(criteria);
		List<Long> billListHead=new ArrayList<>();
		Map<Long,List<Long>> billListMap=new HashMap<>();
		// group bill ids by enrollment master id
		for(Map row:map){
			// A master enters the map only at its first row that carries a bill id, and rows with
			// a null bill id add nothing. For rows (5,10), (5,11), (6,null) the map becomes
			// {5=[10,11]}, and master 6 is absent.
			if(billListMap.containsKey(row.get("onlineCourseEnrollmentId"))){
				List<Long> billId=billListMap.get(row.get("onlineCourseEnrollmentId"));
				if(row.get("billId")!=null){
					billId.add((Long)row.get("billId"));
				}
			}else{
				List<Long> billId=new ArrayList<>();
				if(row.get("billId")!=null){
					billId.add((Long)row.get("billId"));
					billListMap.put((Long)row.get("onlineCourseEnrollmentId"), billId);
				}
			}
		}
		return billListMap;
	}
	
	@Override
	public List<OnlineCourseEnrollmentMaster> findStudentRecordByStudentIdAndPBSTId(Long studentId,Long pBSCId){
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("studentId", studentId));
		criteria.add(Restrictions.eq("progBatchSeatConfigId", pBSCId));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<OnlineCourseEnrollmentMaster> findStudentPaymentStatusByStudentIdAndPeriodId(Long studentId,String periodIds){
		final Criteria criteria = getCriteria();
		// Only masters whose status is PROCESSING, AWAITING_PAYMENT or NEW are returned.
		List<String> paymentStatusLst=new ArrayList<String>();
		paymentStatusLst.add("PROCESSING");
		paymentStatusLst.add("AWAITING_PAYMENT");
		paymentStatusLst.add("NEW");
		criteria.createAlias("onlineEnrollments", "onlineEnrollments", JoinType.LEFT_OUTER_JOIN);
		// DISTINCT_ROOT_ENTITY collapses the repeated master rows that the enrollment join
		// produces.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		if(studentId!=null) {
			criteria.add(Restrictions.eq("studentId", studentId));
		}
		if(periodIds!=null) {
			// periods is compared as one whole string, so periodIds must equal the stored value
			// exactly; a null skips the filter.
			criteria.add(Restrictions.eq("periods", periodIds));
		}
		criteria.add(Restrictions.in("status", paymentStatusLst));
		return executeCriteria(criteria);
	}

	@Override
	public List<OnlineCourseEnrollmentMaster> findOnlineEnrollMasterByOnlineEnrollMsterIds(List<Long> onlineMasterIds){
		final Criteria criteria = getCriteria();
		criteria.createAlias("onlineEnrollments", "onlineEnrollments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentServiceRequestPayDetails","studentServiceRequestPayDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// Both collection joins multiply rows per master, and the distinct transformer above
		// returns each master once.
		criteria.add(Restrictions.in("id", onlineMasterIds));  
		return executeCriteria(criteria);
	}

	@Override
	public List<OnlineCourseEnrollmentMaster> findStudentPaymentCourseHistoryByStudentIdAndPeriodId(Long studentId, String periodIds) {
		final Criteria criteria = getCriteria();
		// No distinct transformer is set here, so a master can appear once per joined enrollment
		// row.
		criteria.createAlias("onlineEnrollments", "onlineEnrollments", JoinType.LEFT_OUTER_JOIN);
		if(studentId!=null) {
			criteria.add(Restrictions.eq("studentId", studentId));
		}
		if(periodIds!=null) {
			criteria.add(Restrictions.eq("periods", periodIds));
		}
		// Only masters that carry a receiptId are returned.
		criteria.add(Restrictions.isNotNull("receiptId"));
		return executeCriteria(criteria);
	}
	
	@Override
	public Boolean findIsAdmissionCommitment(Long studentId){
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("studentId", studentId));
		criteria.add(Restrictions.eq("isAdmissionComDone", true));
		List<String> paystatus=new ArrayList<String>();
		paystatus.add("SUCCESS");
		paystatus.add("SUCCESSFUL");
		criteria.add(Restrictions.in("status",paystatus));

		List<OnlineCourseEnrollmentMaster> entity = executeCriteria(criteria);
		// True when at least one master for the student has admission commitment done with status
		// SUCCESS or SUCCESSFUL; otherwise false.
		return entity != null && !entity.isEmpty();
	}
	
	@Override
	public Double findServiceRequestPendingAmount(Long studentId, List<Long> proBatchSeatTypeIds) {
		final Criteria criteria = getCriteria();

			criteria.createAlias("studentServiceRequestPayDetails","studentServiceRequestPayDetails",JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.eq("studentId", studentId));
			criteria.add(Restrictions.in("progBatchSeatConfigId", proBatchSeatTypeIds));
			criteria.add(Restrictions.eq("isPayLater", true));
			criteria.add(Restrictions.eq("whetherSettled", false));
		
		// Sums the joined pay-detail amounts across all matching masters. SQL SUM over no rows
		// gives null, so the caller can receive null rather than zero.
		return  (Double) criteria.setProjection(Projections.sum("studentServiceRequestPayDetails.amount")).uniqueResult();

	}

}
