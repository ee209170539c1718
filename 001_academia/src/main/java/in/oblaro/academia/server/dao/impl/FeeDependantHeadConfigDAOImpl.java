/*
 * Loads fee dependant head configurations, which tie a dependant fee head to a fee stage head
 * configuration, either as entities or as AutoBillGeneratingModel beans. Most lookups filter on
 * the owning stage head configuration id, in one method together with the dependant fee head id.
 * Two methods query FeeStageHeadConfiguration instead, finding stage configurations whose
 * parentFeeHead id matches the given id. The projection methods pass DAOUtil a map from entity
 * paths to bean field aliases before they run the criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeeDependantHeadConfigDAO;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 *
 * @category to access and maintain fee_dependant_head_config table
 *
 */

@Repository("feeDependantHeadConfigDAO")
public class FeeDependantHeadConfigDAOImpl extends GenericDAOImpl<FeeDependantHeadConfig, Long> implements FeeDependantHeadConfigDAO {

	/**
	 * Binds the generic base to the FeeDependantHeadConfig entity.
	 */
	public FeeDependantHeadConfigDAOImpl(){
		super(FeeDependantHeadConfig.class);
	}

	@Override
	public FeeDependantHeadConfig findById(Long id) {
		Criteria criteria = getCriteria();
		// Left joins load the dependant fee head and third parties with the row, and still return
		// a config that has neither.
		criteria.createAlias("dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// Yields null when no config has this id.
		return (FeeDependantHeadConfig) criteria.uniqueResult();

	}

	@Override
	public List<FeeDependantHeadConfig> findAllDependentFeeHeadDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		return executeCriteria(criteria);
	}

	@Override
	public List<AutoBillGeneratingModel> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		// Each projected row carries the dependant config's id, amount, inclusive flag, percentage
		// and amount type, the parent's noOfFeePayment and the dependant fee head id, each under
		// its alias; for example, id becomes dependentFeeHeadId.
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		projectionsMap.put("id", "dependentFeeHeadId");
		projectionsMap.put("amount", "dependentFeeHeadAmount");
		projectionsMap.put("feeStageHeadConfiguration.noOfFeePayment", "noOfFeePayment");
		projectionsMap.put("whetherInclusive", "whetherInclusive");
		// dependantFeeHead.id has no alias: Hibernate Criteria reads an association's id from the
		// row's own foreign key, so no join is needed.
		projectionsMap.put("dependantFeeHead.id", "feeHeadId");
		projectionsMap.put("percentageValue", "dependentPercentageValue");
		projectionsMap.put("amountType", "dependentAmountType");
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeDependantHeadConfig> findAllDependentFeeHeadDetails(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		// feeStageHeadConfiguration.id works without createAlias for the same reason: only the
		// association's id is compared. This builds the same query as
		// findAllByFeeStageHeadConfigId.
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		return executeCriteria(criteria);
	}

	@Override
	public List<AutoBillGeneratingModel> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		// This is the batch form of the single-id projection above.
		criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		projectionsMap.put("id", "dependentFeeHeadId");
		projectionsMap.put("amount", "dependentFeeHeadAmount");
		projectionsMap.put("feeStageHeadConfiguration.noOfFeePayment", "noOfFeePayment");
		projectionsMap.put("whetherInclusive", "whetherInclusive");
		projectionsMap.put("dependantFeeHead.id", "feeHeadId");
		projectionsMap.put("percentageValue", "dependentPercentageValue");
		projectionsMap.put("amountType", "dependentAmountType");
		// The extra column records the stage configuration id, so each row shows which
		// configuration in the list it belongs to.
		projectionsMap.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> findDependentFeeStageHeadConfigurationByFeeStageHeadConfigIdAndDependantFeeHeadId(Long feeStageHeadConfigId,Long dependantFeeHeadId) {
		// This queries FeeStageHeadConfiguration rather than the dependant config. It finds stage
		// configurations whose parentFeeHead id is the given id and whose feeHead is the dependant
		// head.
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);
		criteria.add(Restrictions.eq("parentFeeHead.id", feeStageHeadConfigId));
		criteria.add(Restrictions.eq("feeHead.id", dependantFeeHeadId));
		return executeCriteria(criteria);
	}

	@Override
	public FeeStageHeadConfiguration findDependentFeeStageHeadConfigurationByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);
		criteria.add(Restrictions.eq("parentFeeHead.id", feeStageHeadConfigId));
		// uniqueResult returns null when no configuration names this parent and throws when more
		// than one does.
		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId, Long dependantFeeHeadId) {
		Criteria criteria = getCriteria();
		// This narrows findAllByFeeStageHeadConfigId to a single dependant fee head.
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		criteria.add(Restrictions.eq("dependantFeeHead.id", dependantFeeHeadId));
		return executeCriteria(criteria);
	}
}
