/*
 * Queries admission conditions and the condition detail rows attached to an application program's
 * admission details. Most methods filter detail rows by the id of the admission details record
 * they belong to. In findByAppProgramAdmDetailsId, findAllApplicableAdmissionConditions and
 * findByAppProgramDetailsId, a null id drops that filter and rows for every record are returned.
 * findAdmissionConditionByOfferType reads AdmissionCondition itself, and findByAppProgramDetailsId
 * returns projected AdmissionConditionDetailModel rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.OfferTypeEnum;
import in.oblaro.academia.server.dao.AdmissionConditionDetailDAO;
import in.oblaro.academia.server.entity.AdmissionCondition;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.model.AdmissionConditionDetailModel;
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

@Repository("admissionConditionDetailDAO")
public class AdmissionConditionDetailDAOImpl extends GenericDAOImpl<AdmissionConditionDetail, Long> implements AdmissionConditionDetailDAO {

	public AdmissionConditionDetailDAOImpl() {
		super(AdmissionConditionDetail.class);
	}
    
    @Override
    public List<AdmissionCondition> findAdmissionConditionByOfferType(String offerType,String query) {
        Criteria criteria = getCriteria(AdmissionCondition.class);
        // Only the exact string "FIRM" narrows the result. Any other value, such as "PROVISIONAL"
        // or "firm", returns active conditions of every offer type.
        if(offerType != null && !offerType.isEmpty() && offerType.equals("FIRM")){
            criteria.add(Restrictions.eq("offerType",  OfferTypeEnum.FIRM));
        }
        // A whitespace-only query is ignored. Otherwise matching is case-insensitive and anywhere
        // in the value, so "math" matches "Mathematics pass".
        if (query != null && !query.isEmpty() && !query.trim().isEmpty()) {
            criteria.add(Restrictions.ilike("value", query,MatchMode.ANYWHERE));
        }
        
        // Inactive conditions are always excluded, whatever the other arguments are.
        criteria.add(Restrictions.eq("isActive",  Boolean.TRUE));
        return criteria.list();
    }
    
    @Override
    public List<AdmissionConditionDetail> findByAppProgramAdmDetailsId(Long appProgramAdmDetailsId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails",JoinType.INNER_JOIN);
        criteria.createAlias("admissionCondition", "admissionCondition",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentType", "documentType",JoinType.LEFT_OUTER_JOIN);
    	// A null id adds no filter, so details of every admission record are returned.
    	if (appProgramAdmDetailsId != null) {
            criteria.add(Restrictions.eq("applicationProgramAdmissionDetails.id", appProgramAdmDetailsId));
        }
        // Ordering by id gives callers a stable order between calls.
        criteria.addOrder(Order.asc("id"));
        return criteria.list();
    }
    
    @Override
    public List<AdmissionConditionDetail> findAllApplicableAdmissionConditions(Long appProgramAdmDetailsId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails",JoinType.INNER_JOIN);
    	// The inner join drops detail rows that have no linked admission condition.
    	criteria.createAlias("admissionCondition", "admissionCondition",JoinType.INNER_JOIN);
        criteria.createAlias("documentType", "documentType",JoinType.LEFT_OUTER_JOIN);
    	if (appProgramAdmDetailsId != null) {
            criteria.add(Restrictions.eq("applicationProgramAdmissionDetails.id", appProgramAdmDetailsId));
        }
    	criteria.add(Restrictions.isNotNull("admissionCondition.id"));
    	return criteria.list();
    }
    
    @Override
    public List<AdmissionConditionDetail> findApplicableConditionsNotFulfill(Long appProgramAdmDetailsId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails",JoinType.INNER_JOIN);
    	criteria.createAlias("admissionCondition", "admissionCondition",JoinType.INNER_JOIN);
        // There is no null guard here, unlike the methods above. An equality test against null
        // matches no rows in SQL, so a null id returns an empty list.
        criteria.add(Restrictions.eq("applicationProgramAdmissionDetails.id", appProgramAdmDetailsId));
        criteria.add(Restrictions.isNotNull("admissionCondition.id"));
        criteria.add(Restrictions.eq("admissionCondition.offerType", OfferTypeEnum.PROVISIONAL));
    	// A condition counts as not fulfilled when its check is unset or false; only rows checked
    	// true are excluded.
    	criteria.add(Restrictions.disjunction()
                .add(Restrictions.isNull("conditionCheck"))
                .add(Restrictions.eq("conditionCheck", Boolean.FALSE)));
    	return criteria.list();
    }
    
    @Override
    public Long findByItemCodeAndValue(Long admissionConditionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admissionCondition", "admissionCondition",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admissionCondition.id", admissionConditionId));
        criteria.add(Restrictions.eq("admissionCondition.isActive", Boolean.TRUE));
        criteria.setProjection(Projections.property("id"));
        List<Long> ids = executeCriteria(criteria);
        if (ids != null && !ids.isEmpty()) {
            return ids.get(0);
        }
        return 0L;
    }
    
    @Override
    public List<AdmissionConditionDetailModel> findByAppProgramDetailsId(Long appProgramAdmDetailsId) {
        Criteria criteria = getCriteria(AdmissionConditionDetail.class);
        criteria.createAlias("applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails",JoinType.INNER_JOIN);
        criteria.createAlias("admissionCondition", "admissionCondition",JoinType.LEFT_OUTER_JOIN);
    	if (appProgramAdmDetailsId != null) {
            criteria.add(Restrictions.eq("applicationProgramAdmissionDetails.id", appProgramAdmDetailsId));
        }
        // Only details whose condition has the automation flag set, to true or false, are kept;
        // conditions with a null flag are left out.
        criteria.add(Restrictions.isNotNull("admissionCondition.isEnableForAdmissionAutomation"));
        criteria.addOrder(Order.asc("id"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The detail row's own id fills admissionConditionId in the model.
        projections.put("id","admissionConditionId");
        projections.put("admissionCondition.isEnableForAdmissionAutomation","isEnableForAdmissionAutomation");
        projections.put("conditionCheck", "conditionCheck");
        ProjectionList projectionList = Projections.projectionList();
        // This DAOUtil overload takes the model class before the projection list, the reverse of
        // the call used in the approval details DAO.
        DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionConditionDetailModel.class, projectionList);
        return executeCriteria(criteria);
    }
}
