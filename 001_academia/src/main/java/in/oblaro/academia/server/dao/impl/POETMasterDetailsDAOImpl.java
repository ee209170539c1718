package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsPoetMasterDetailsModel;
import in.oblaro.academia.server.dao.POETMasterDetailsDAO;
import in.oblaro.academia.server.entity.POETMasterContractDetails;
import in.oblaro.academia.server.entity.POETMasterContractFundSource;
import in.oblaro.academia.server.entity.POETMasterDetails;
import in.oblaro.academia.server.entity.POETMasterTaskDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * POET master records (project number, name, id and fee head) and lookups of their task,
 * contract and fund source children.
 */
@Repository
public class POETMasterDetailsDAOImpl extends GenericDAOImpl<POETMasterDetails, Long> implements POETMasterDetailsDAO {

	public POETMasterDetailsDAOImpl() {
		super(POETMasterDetails.class);
	}

	/**
	 * The service passes the selected project number (a master detail id) and a fee head id; a
	 * null one drops that filter. A null criteria returns every row.
	 */
	@Override
	public List<WsPoetMasterDetailsModel> findPoetMasterDetails(DataListCriteria criteria, Long academyLocationId,
			Long poetMasterDetailsId) {
		Long projectNumberId = academyLocationId;
		Long feeHeadId = poetMasterDetailsId;
		Criteria crit = getCriteria(POETMasterDetails.class);
		crit.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		if (projectNumberId != null) {
			crit.add(Restrictions.eq("id", projectNumberId));
		}
		if (feeHeadId != null) {
			crit.add(Restrictions.eq("feeHead.id", feeHeadId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("projectNumber", "projectNumber");
		projections.put("projectName", "projectName");
		projections.put("projectId", "projectId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(crit, projections, WsPoetMasterDetailsModel.class, proList);
		if (criteria != null) {
			DAOUtil.populatePaginationCriteria(criteria, crit);
		} else {
			crit.addOrder(Order.asc("id"));
		}
		return executeCriteria(crit);
	}

	/**
	 * Project numbers matching the text anywhere, ignoring case: id, project number as value and
	 * project name as code. A null text returns every project.
	 */
	@Override
	public List<WSNameValue> findAllProjectNumber(String currentForm) {
		Criteria criteria = getCriteria(POETMasterDetails.class);
		if (currentForm != null) {
			criteria.add(Restrictions.ilike("projectNumber", currentForm, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("projectNumber", "value");
		projections.put("projectName", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		criteria.addOrder(Order.asc("projectNumber"));
		return executeCriteria(criteria);
	}

	/**
	 * The fee head linked to one POET master detail, as id and name.
	 */
	@Override
	public List<WSFeeHead> findFeeHeadsOfPoetMasterDetail(Long poetMasterDetailId) {
		Criteria criteria = getCriteria(POETMasterDetails.class);
		criteria.createAlias("feeHead", "feeHead", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", poetMasterDetailId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeHead.id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeeHead.class);
		return executeCriteria(criteria);
	}

	/**
	 * Projects whose number or name contains the text, ignoring case, with their fee head.
	 */
	@Override
	public List<WsCostCenterAndPoetDetail> findDetailsOfPoetMaster(String projectNumberId) {
		String projectNumberOrName = projectNumberId;
		Criteria criteria = getCriteria(POETMasterDetails.class);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		if (projectNumberOrName != null) {
			criteria.add(Restrictions.or(Restrictions.ilike("projectNumber", projectNumberOrName, MatchMode.ANYWHERE),
					Restrictions.ilike("projectName", projectNumberOrName, MatchMode.ANYWHERE)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "projectNumberPriId");
		projections.put("projectNumber", "projectNumber");
		projections.put("projectName", "projectName");
		projections.put("feeHead.id", "feeHeadPoetDetId");
		projections.put("feeHead.feeHeadName", "feeHeadPoetDet");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsCostCenterAndPoetDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Tasks of one POET master detail (the project number id).
	 */
	@Override
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterTaskDetailByPojectNumberId(Long costCentreId) {
		Long projectNumberId = costCentreId;
		Criteria criteria = getCriteria(POETMasterTaskDetails.class);
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("poetMasterDetails.id", projectNumberId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "taskNumberPriId");
		projections.put("taskNumber", "taskNumber");
		projections.put("poetMasterDetails.id", "projectNumberPriId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsCostCenterAndPoetDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Contracts of one POET master detail (the project number id). contractId carries the
	 * contract row id, as in the other cost centre and POET projections.
	 */
	@Override
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterContractDetailsByPojectNumberId(Long costCentreId) {
		Long projectNumberId = costCentreId;
		Criteria criteria = getCriteria(POETMasterContractDetails.class);
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("poetMasterDetails.id", projectNumberId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "contractId");
		projections.put("contractNumber", "contractNumber");
		projections.put("poetMasterDetails.id", "projectNumberPriId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsCostCenterAndPoetDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Fund sources of one contract (the contract row id).
	 */
	@Override
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterFundSourceByContractId(Long projectNumberId) {
		Long contractId = projectNumberId;
		Criteria criteria = getCriteria(POETMasterContractFundSource.class);
		criteria.createAlias("poetMasterContractDetails", "poetMasterContractDetails", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("poetMasterContractDetails.id", contractId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "fundSourcePriId");
		projections.put("fundingSourceNumber", "fundingSourceNumber");
		projections.put("poetMasterContractDetails.id", "contractId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsCostCenterAndPoetDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Number of other POET master records holding this project number. The service passes the id
	 * of the record being saved, which is left out of the count; zero means the number is free.
	 */
	@Override
	public Long IsProjectNumberExist(String projectNumber, Long academyLocationId) {
		Long poetDetailId = academyLocationId;
		Criteria criteria = getCriteria(POETMasterDetails.class);
		criteria.add(Restrictions.eq("projectNumber", projectNumber));
		if (poetDetailId != null) {
			criteria.add(Restrictions.ne("id", poetDetailId));
		}
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null ? count : 0L;
	}

	/**
	 * The caller passes a POET master detail id: its id and fee head, shaped like the cost centre
	 * rows CostCentreDAO returns for the same screen.
	 */
	@Override
	public List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingPOETDetail(Long feeHeadId) {
		Long poetMasterDetailId = feeHeadId;
		Criteria criteria = getCriteria(POETMasterDetails.class);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", poetMasterDetailId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "poetMasterDetailId");
		projections.put("feeHead.id", "feeHeadId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipAccountingCostCentrePoetDetails.class, proList);
		return executeCriteria(criteria);
	}
}
