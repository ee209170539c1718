package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.server.dao.EvaluationGroupCenterMasterDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupCenterMaster;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Group and center pairs of an evaluation group, as stored in evaluation_group_center_master.
 */
@Repository("evaluationGroupCenterMasterDAO")
public class EvaluationGroupCenterMasterDAOImpl extends GenericDAOImpl<EvaluationGroupCenterMaster, Long> implements EvaluationGroupCenterMasterDAO {

    public EvaluationGroupCenterMasterDAOImpl() {
        super(EvaluationGroupCenterMaster.class);
    }

    /**
     * One row per center linked to the group. The id is the exam center id (the service loads the
     * center by it), with the center name as value and the centre code as code.
     */
    @Override
    public List<NameValueModel> findCenterMasterByEvaluationGroupId(Long groupId) {
        Criteria criteria = getCriteria(EvaluationGroupCenterMaster.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
        criteria.createAlias("examCenter", "examCenter", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("evaluationGroup.id", groupId));
        projections.put("examCenter.id", "id");
        projections.put("examCenter.centerName", "value");
        projections.put("examCenter.centreCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        criteria.addOrder(Order.asc("examCenter.centerName"));
        return executeCriteria(criteria);
    }

    /**
     * The resource behind an internal, active exam center: id is the center id, code the resource
     * type code and value the resource name. Null when the center is missing, external or inactive.
     */
    @Override
    public NameValueModel findResourceByExamCenterId(Long examId) {
        Criteria criteria = getCriteria(ExamCenter.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("resourceType.code", "code");
        projections.put("resource.name", "value");
        criteria.add(Restrictions.eq("id", examId));
        criteria.add(Restrictions.eq("centerType", CentreType.INTERNAL.toValue()).ignoreCase());
        criteria.add(Restrictions.eq("whetherActive", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public List<EvaluationGroupCenterMaster> findAllCenterMasterByEvaluationGroupId(Long evaluationGroupId) {
        Criteria criteria = getCriteria(EvaluationGroupCenterMaster.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        return executeCriteria(criteria);
    }

    /**
     * The centre type recorded on the evaluation group: id is the group id and value its
     * centerType. Null when no group has this id.
     */
    @Override
    public NameValueModel findCenterTypeByEvaluationGroupId(Long evaluationgroupId) {
        Criteria criteria = getCriteria(EvaluationGroup.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.add(Restrictions.eq("id", evaluationgroupId));
        projections.put("id", "id");
        projections.put("centerType", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }
}
