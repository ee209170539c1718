/*
 * Reads mode-of-delivery reference data with Hibernate Criteria queries, either as ModeOfDelivery
 * entities or projected into WSNameValue or WSCodeValueModel beans holding id, code and value. Two
 * queries start from a Program and walk its batches to find the modes those batches use, filtered
 * by admission or enquiry flags. The other queries read the ModeOfDelivery table directly. Every
 * projected query builds the same path-to-property map and passes it to DAOUtil, which turns rows
 * into beans before executeCriteria runs the query.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.servicerequest.dao.ModeOfDeliveryDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "modeOfDeliveryDAO")
public class ModeOfDeliveryDAOImpl extends GenericDAOImpl<ModeOfDelivery, Long> implements ModeOfDeliveryDAO {

    /**
     * The entity class handed to the generic base is what the argument-free getCriteria() calls
     * below query.
     */
    public ModeOfDeliveryDAOImpl() {
        super(ModeOfDelivery.class);
    }

    @Override
    public List<ModeOfDelivery> findAll() {
        Criteria criteria = getCriteria();
        // Results are ordered ascending by value, so the list comes back sorted by that column
        // rather than by id.
        criteria.addOrder(Order.asc("value"));
        return executeCriteria(criteria);
    }

    @Override
    public ModeOfDelivery findByName(String modeOfDeliveryName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("value", modeOfDeliveryName));
        // uniqueResult returns null when no row has this value and throws when more than one does,
        // so value is expected to be unique among modes of delivery.
        return (ModeOfDelivery) criteria.uniqueResult();
    }

    @Override
    public List<WSNameValue> findAllMODMappedByBatch(Long programId) {
        // The query is rooted at Program, so the id restriction below selects the program, while
        // the reported fields come from the mode of delivery reached through its batches.
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", programId));
        // A restriction on a left-joined alias drops rows where the join found nothing, so only
        // batches with at least one selection process that has admission open survive.
        criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
        // Batches with no mode of delivery are dropped here, so every projected row has a non-null
        // mode id.
        criteria.add(Restrictions.isNotNull("modeOfDelivery.id"));
        criteria.addOrder(Order.asc("value"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Each key is a criteria path and each value the bean property it fills, so
        // modeOfDelivery.code lands in WSNameValue.code.
        projections.put("modeOfDelivery.id", "id");
        projections.put("modeOfDelivery.code", "code");
        projections.put("modeOfDelivery.value", "value");

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAllMODMappedByBatchForEnquiry(Long programId) {
        // A given program restricts the result to modes used by its batches; a null program
        // returns the whole mode catalog instead of matching nothing.
        if (programId != null) {
            Criteria criteria = getCriteria(Program.class);
            criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("id", programId));
            // Unlike findAllMODMappedByBatch, a batch qualifies through its own enquiryEnable
            // flag, and selection processes and seat configs are not consulted.
            criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
            criteria.add(Restrictions.isNotNull("modeOfDelivery.id"));
            criteria.addOrder(Order.asc("value"));

            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("modeOfDelivery.id", "id");
            projections.put("modeOfDelivery.code", "code");
            projections.put("modeOfDelivery.value", "value");

            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
            return executeCriteria(criteria);
        } else {
            Criteria criteria = getCriteria(ModeOfDelivery.class);
            // A primary key is never null, so this keeps every mode of delivery.
            criteria.add(Restrictions.isNotNull("id"));
            criteria.addOrder(Order.asc("value"));

            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("id", "id");
            projections.put("code", "code");
            projections.put("value", "value");

            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
            return executeCriteria(criteria);
        }
    }

    @Override
    public List<WSCodeValueModel> findAllModeOfDelivery() {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("value"));

        // Same id, code and value mapping as the enquiry catalog branch, but filled into
        // WSCodeValueModel instead of WSNameValue.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("value", "value");

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCodeValueModel.class);
        return executeCriteria(criteria);
    }
}
