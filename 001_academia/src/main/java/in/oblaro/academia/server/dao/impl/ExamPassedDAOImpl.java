/*
 * Reads and creates ExamPassed records and reads their links to current activities through
 * CurrentActivityExamMapping, using Hibernate Criteria on the generic DAO base. The list queries
 * sort by sequenceNo and then value, or group by code so that each code appears once.
 * findOrCreateExamPassedForNSC looks up a code and, when none exists, inserts a new record at the
 * next free sequence number. The mapping queries treat null ids and a null or false portal flag as
 * "no filter".
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamPassedDAO;
import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examPassedDAO")
public class ExamPassedDAOImpl extends GenericDAOImpl<ExamPassed, Long> implements ExamPassedDAO {

    public ExamPassedDAOImpl() {
        super(ExamPassed.class);
    }


    @Override
    public List<ExamPassed> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("sequenceNo"));
        criteria.addOrder(Order.asc("value"));
        // DISTINCT_ROOT_ENTITY removes repeated references to the same ExamPassed in memory after
        // the query runs.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<ExamPassed> findAllExamPassedGroupByCode() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("sequenceNo"));
        criteria.addOrder(Order.asc("value"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("value", "value");
        projections.put("sequenceNo", "sequenceNo");
        ProjectionList proList = Projections.projectionList();
        // Grouping on code turns each distinct code into one projected bean.
        proList.add(Projections.groupProperty("code"));
        DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ExamPassed.class);
        return executeCriteria(criteria);
    }


    @Override
    public Integer getItemCountByCode(String itemCode) throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        // With a null code no restriction is added, so the count covers the whole table.
        if (itemCode != null) {
            criteria.add(Restrictions.eq("code", itemCode));
        }
        criteria.setProjection(Projections.rowCount());
        // rowCount yields a long, which is narrowed to int here.
        return (int) ((long) criteria.uniqueResult());
    }


    @Override
    public ExamPassed findOrCreateExamPassedForNSC(String examName) {
        Criteria criteria = getCriteria();
        // The match is an exact match on code.
        criteria.add(Restrictions.eq("code",examName));
        criteria.setMaxResults(1);
        ExamPassed entity = (ExamPassed) criteria.uniqueResult();
        if(entity == null) {
            entity = new ExamPassed();
            entity.setCode(examName);
            entity.setValue(examName);
            criteria = getCriteria();
            // The next sequence number is one above the current maximum: with a highest sequenceNo
            // of 7 the new record gets 8, and with an empty table the null maximum becomes 0 and
            // the record gets 1.
            criteria.setProjection(Projections.max("sequenceNo"));
            Integer seqNo = (Integer)criteria.uniqueResult();
            if(seqNo== null){
                seqNo = 0;
            }
            seqNo++;
            entity.setSequenceNo(seqNo);
            // The id returned by create is written back so the caller gets an entity that carries
            // its key.
            Long id = create(entity);
            entity.setId(id);
        }
        return entity;
    }


    @Override
    public List<ExamPassed> findExamPassedByCurrentActivityId(Long currentActivityId,Boolean showOnApplicantPortal) {
        Criteria criteria = getCriteria(CurrentActivityExamMapping.class);
        criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
        criteria.createAlias("currentActivity", "currentActivity", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("currentActivity.id", currentActivityId));
        // The portal filter applies only when the flag is exactly TRUE; null or FALSE returns
        // every mapping for the activity.
        if(showOnApplicantPortal != null && showOnApplicantPortal.equals(Boolean.TRUE)){
            criteria.add(Restrictions.eq("showOnApplicantPortal", true));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("examPassed.id", "id");
        projections.put("examPassed.code", "code");
        projections.put("examPassed.value", "value");
        projections.put("examPassed.sequenceNo", "sequenceNo");
        projections.put("examPassed.valueInOtherLanguage", "valueInOtherLanguage");
        ProjectionList proList = Projections.projectionList();
        // Grouping on the linked exam's code gives one bean per code, built from the examPassed
        // columns.
        proList.add(Projections.groupProperty("examPassed.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamPassed.class);
        return executeCriteria(criteria);
    }




    @Override
    public CurrentActivityExamMapping findCurrentActivityChild(Long currentActivityId, Long examPassedId) {
        Criteria criteria = getCriteria(CurrentActivityExamMapping.class);
        // Each id adds its own join and restriction only when it is given; with both ids null
        // every mapping matches.
        if (currentActivityId != null) {
            criteria.createAlias("currentActivity", "currentActivity", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("currentActivity.id", currentActivityId));
        }
        if (examPassedId != null) {
            criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("examPassed.id", examPassedId));
        }
        return (CurrentActivityExamMapping) criteria.uniqueResult();
    }

    @Override
    public ExamPassed findExamPassByValue(String value) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("value",value));
        // Limiting to one row returns the first ExamPassed with this value, or null when none has
        // it.
        criteria.setMaxResults(1);
        return (ExamPassed) criteria.uniqueResult();
    }
}
