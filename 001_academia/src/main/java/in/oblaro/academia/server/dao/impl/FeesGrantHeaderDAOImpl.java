/*
 * Reads fee-grant headers and their related data through Hibernate criteria and one native SQL
 * query. findByStudentId projects each header of a student into a response bean, joined to its
 * seat configuration, batch, program, granting body and document. It then fills each bean with
 * grant details that it fetches through FeesGrantDetailsService and converts with the Dozer
 * mapper. The other lookups return the newest header for a seat configuration and student, the
 * granting body's name for a student, program and batch, and the per-unit amounts for a seat and
 * period configuration pair.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSFeesGrantDetails;
import in.oblaro.academia.common.wsentity.WSFeesGrantHeaderResponse;
import in.oblaro.academia.common.wsentity.WSTuitionGrantPerUnitAmount;
import in.oblaro.academia.server.dao.FeesGrantHeaderDAO;
import in.oblaro.academia.server.entity.FeesGrantHeader;
import in.oblaro.academia.server.service.FeesGrantDetailsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("feesGrantHeaderDAO")
public class FeesGrantHeaderDAOImpl extends GenericDAOImpl<FeesGrantHeader, Long> implements FeesGrantHeaderDAO {

    /**
     * Converts each detail entity returned by the details service into the WSFeesGrantDetails web
     * bean attached to a header.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FeesGrantDetailsService feesGrantDetailsService;

    public FeesGrantHeaderDAOImpl() {
        super(FeesGrantHeader.class);
    }

    @Override
    public List<WSFeesGrantHeaderResponse> findByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        // Every alias is a left outer join, so a header stays in the result even when it has no
        // seat configuration, batch, program, granting body or document. The fields projected from
        // a missing side come back null.
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("tuitionCreditGrantedBy", "tuitionCreditGrantedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));

        // Keys are entity property paths and values name the WSFeesGrantHeaderResponse properties
        // the selected columns are copied into.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("program.programName", "program");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batch");
        projections.put("batch.id", "batchId");
        projections.put("activeStatus", "activeStatus");
        projections.put("programBatchSeatConfig.id", "programBatchSeatConfigId");
        projections.put("tuitionCreditGrantedBy.id", "tuitionCreditGrantedById");
        projections.put("tuitionCreditGrantedBy.name", "tuitionCreditGrantedByName");
        projections.put("grantedCU", "grantedCU");
        projections.put("availableCU", "availableCU");
        projections.put("totalUsedCU", "totalUsedCU");
        projections.put("perUnitAmount", "perUnitAmount");
        projections.put("bufferCU", "bufferCU");
        projections.put("bufferPerUnitAmount", "bufferPerUnitAmount");
        projections.put("availableBufferCU", "availableBufferCU");
        projections.put("startDate", "startDate");
        projections.put("endDate", "endDate");
        projections.put("document.id", "documentId");
        projections.put("documentName", "documentName");

        ProjectionList proList = Projections.projectionList();
        // Grouping by the header id leaves one result row per header id.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.createProjection(criteria, projections, proList);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeesGrantHeaderResponse.class);

        List<WSFeesGrantHeaderResponse> headerList = executeCriteria(criteria);

        // Runs one details lookup per header, so the number of queries grows with the number of
        // headers returned.
        for (WSFeesGrantHeaderResponse header : headerList) {
            List<WSFeesGrantDetails> details = feesGrantDetailsService.findFeesGrantDetailsByFeesGrantHeaderId(header.getId()).stream().map(d ->
                    mapper.map(d, WSFeesGrantDetails.class)).collect(Collectors.toList());
            LinkedHashSet<WSFeesGrantDetails> orderedSet = new LinkedHashSet<>();

            // Puts the first detail flagged as the current institute at the front. For details A,
            // B (current), C, the set becomes B, A, C.
            WSFeesGrantDetails current = details.stream().filter(WSFeesGrantDetails::getWhetherCurrentInstitute).findFirst().orElse(null);
            if (current != null) {
                orderedSet.add(current);
            }

            // The identity check skips only the instance already added. When no detail is current,
            // current is null and every detail passes. The LinkedHashSet keeps insertion order and
            // drops a detail equal to one already present.
            details.stream().filter(d -> d != current).forEach(orderedSet::add);

            header.setFeesGrantDetails(orderedSet);
        }


        return headerList;
    }

    @Override
    public FeesGrantHeader findByprogramBatchSeatConfigurationIdAndStudentId(Long programBatchSeatConfigurationId, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);

        // Each null argument drops its filter instead of matching a null column.
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programBatchSeatConfigurationId != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfig.id", programBatchSeatConfigurationId));
        }

        // Sorting by id descending and keeping one row returns the newest matching header, or null
        // when none match. With both ids null, it is the newest header of all.
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return (FeesGrantHeader) criteria.uniqueResult();
    }

    @Override
    public String findGrantAwardedByStudentIdProgIdandBatchId(Long studentId, Long programId, Long batchId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("tuitionCreditGrantedBy", "tuitionCreditGrantedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        // Each null id leaves that level unfiltered.
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        // Only the granting body's name is selected, and it is null when the header has no
        // granting body. uniqueResult returns null when no header matches and throws when more
        // than one matches, so callers must pass enough ids to single out one header.
        criteria.setProjection(Projections.property("tuitionCreditGrantedBy.name"));

        return (String) criteria.uniqueResult();
    }

    @Override
    public WSTuitionGrantPerUnitAmount findTuitionGrantPerUnitAmountByPBSTIdAndPBPeriodConfigId(Long programBatchSeatConfigId, Long programBatchPeriodConfigurationId) {
        String sql = "";
        // Both ids are required. If either is null, no query runs and null is returned.
        if (programBatchSeatConfigId != null && programBatchPeriodConfigurationId != null) {
            sql = "SELECT " +
                    "   id AS id, " +
                    "   tgPerUnitAmount AS tgPerUnitAmount, " +
                    "   bufferPerUnitAmount AS bufferPerUnitAmount, " +
                    "   programBatchSeatConfigId AS programBatchSeatConfigId, " +
                    "   programBatchPeriodConfigurationId AS programBatchPeriodConfigurationId " +
                    "FROM tuition_grant_per_unit_amount " +
                    "WHERE programBatchSeatConfigId = :pbscId " +
                    "AND programBatchPeriodConfigurationId = :pbpcId";

            SQLQuery query = getCrntSession().createSQLQuery(sql);
            // Declaring each scalar with its type lets aliasToBean set the Long and Double
            // properties of WSTuitionGrantPerUnitAmount from the matching column aliases.
            query.addScalar("id", StandardBasicTypes.LONG);
            query.addScalar("tgPerUnitAmount", StandardBasicTypes.DOUBLE);
            query.addScalar("bufferPerUnitAmount", StandardBasicTypes.DOUBLE);
            query.addScalar("programBatchSeatConfigId", StandardBasicTypes.LONG);
            query.addScalar("programBatchPeriodConfigurationId", StandardBasicTypes.LONG);
            query.setParameter("pbscId", programBatchSeatConfigId);
            query.setParameter("pbpcId", programBatchPeriodConfigurationId);
            query.setResultTransformer(Transformers.aliasToBean(WSTuitionGrantPerUnitAmount.class));
            List<WSTuitionGrantPerUnitAmount> list = query.list();
            // If several rows share the same pair, only the first in the order the database
            // returns is used.
            return list.isEmpty() ? null : list.get(0);
        }
        return null;
    }

}
