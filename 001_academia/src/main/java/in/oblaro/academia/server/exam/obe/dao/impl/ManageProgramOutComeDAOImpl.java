/*
 * Reads ManageProgramOutComes records through Hibernate Criteria queries, filtering by batch and
 * outcome type. Each query returns either raw column values or rows mapped into
 * WSManageProgramOutcomeModel. Each method builds its own Criteria from getCriteria, adds joins
 * through createAlias, and adds equality filters that are skipped for null arguments. Mapped
 * queries then add a projection map that DAOUtil turns into bean properties before executeCriteria
 * runs the query. No state is shared between calls beyond the constant property paths, so the
 * methods can be called in any order.
 */
package in.oblaro.academia.server.exam.obe.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.exam.obe.dao.ManageProgramOutcomeDAO;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the bean name manageprogramoutcomedao; the generic base
 * is bound to ManageProgramOutComes with Long keys.
 */
@Repository("manageprogramoutcomedao")
public class ManageProgramOutComeDAOImpl extends GenericDAOImpl<ManageProgramOutComes, Long> implements ManageProgramOutcomeDAO {

    /**
     * Property paths used in the queries; dotted ones such as batch.id and outcomesType.id refer
     * to associations of the root entity or to aliases created under the same name.
     */
    private final static String ID = "id";
    private final static String BATCH = "batch";
    private final static String BATCH_ID = "batch.id";
    private final static String DESCRIPTION = "description";
    private final static String OUTCOMES_TYPE = "outcomesType";
    private final static String OUTCOMES_TYPE_ID = "outcomesType.id";
    private final static String PROGRAM_OUTCOME_CODE = "programOutComeCode";
    private final static String MANAGE_ATTAINMENT = "manageAttainment";
    private final static String MANAGE_ATTAINMENT_REFERENCEFILE = "manageAttainment.referenceFileId";
    private final static String REFERENCEFILEID = "referenceFileId";

    public ManageProgramOutComeDAOImpl() {
        super(ManageProgramOutComes.class);
    }

    @Override
    public List<WSManageProgramOutcomeModel> findMapProgramOutCome(Long batchId, Long programOutcomeTypeId) {

        Criteria criteria = getCriteria(ManageProgramOutComes.class);

        // Left outer joins keep outcome rows that have no batch, outcome type or attainment; their
        // projected columns come back null instead of the row being dropped.
        criteria.createAlias(BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(OUTCOMES_TYPE, OUTCOMES_TYPE, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(MANAGE_ATTAINMENT, MANAGE_ATTAINMENT, JoinType.LEFT_OUTER_JOIN);
        // Joins the reference file through the manageAttainment alias made just above, so it has
        // to follow that line; naming it referenceFileId is what lets later paths read
        // referenceFileId.path and referenceFileId.id.
        criteria.createAlias(MANAGE_ATTAINMENT_REFERENCEFILE, REFERENCEFILEID, JoinType.LEFT_OUTER_JOIN);

        // A null argument adds no filter; with both arguments null every outcome row is returned.
        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (programOutcomeTypeId != null) {
            criteria.add(Restrictions.eq(OUTCOMES_TYPE_ID, programOutcomeTypeId));
        }
        // Each entry pairs an entity property path with the bean property it fills; the map and
        // the empty ProjectionList are both handed to DAOUtil, which sets up the projection and
        // result mapping.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("this.id", "manageProgramOutComeId");
        projections.put(BATCH_ID, "batchId");
        projections.put(OUTCOMES_TYPE_ID, "programOutcomeTypeId");
        projections.put(PROGRAM_OUTCOME_CODE, PROGRAM_OUTCOME_CODE);
        projections.put(DESCRIPTION, DESCRIPTION);
        projections.put("batch.printName", "batchName");
        projections.put("outcomesType.code", "outComeTypeCode");
        // A map holds one alias per key, so this put replaces the manageProgramOutComeId alias
        // given to this.id above; the next two puts likewise replace the aliases for
        // outcomesType.id and outcomesType.code with code and value.
        projections.put("this.id", ID);
        projections.put(OUTCOMES_TYPE_ID, "code");
        projections.put("outcomesType.code", "value");
        projections.put("manageAttainment.id", "manageAttainmentId");
        // Unqualified, so it reads the property on the root outcome entity, not on
        // manageAttainment.
        projections.put("indirectAttainment", "indirectAttainment");
        projections.put("manageAttainment.indirectAttainmentWeightage", "indirectAttainmentWeightage");
        projections.put("referenceFileId.path", "referenceFilePath");
        projections.put("referenceFileId.id", "referenceFileId");
        // Outcome codes are strings, so rows sort in text order, where a code like PO10 comes
        // before PO2.
        criteria.addOrder(Order.asc(PROGRAM_OUTCOME_CODE));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageProgramOutcomeModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public long findprogramMappingCount(long batchId) {

        Criteria criteria = getCriteria(ManageProgramOutComes.class);
        criteria.createAlias(BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(BATCH_ID, batchId));
        criteria.setProjection(Projections.distinct(Projections.property(ID)));
        // Replaces any earlier projection with a row count of the batch's outcome rows; the Number
        // result is narrowed to int and then widened to the long return type.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

        return Integer.valueOf(totalRecord);

    }

    /**
     * Same joins, filters and ordering as findMapProgramOutCome but without the attainment and
     * reference file joins, so only batch and outcome type columns are filled.
     */
    @Override
    public List<WSManageProgramOutcomeModel> findMapProgramOutComeDropdown(Long batchId, Long programOutcomeTypeId) {

        Criteria criteria = getCriteria(ManageProgramOutComes.class);
        criteria.createAlias(BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(OUTCOMES_TYPE, OUTCOMES_TYPE, JoinType.LEFT_OUTER_JOIN);

        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (programOutcomeTypeId != null) {
            criteria.add(Restrictions.eq(OUTCOMES_TYPE_ID, programOutcomeTypeId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("this.id", "manageProgramOutComeId");
        projections.put(BATCH_ID, "batchId");
        projections.put(OUTCOMES_TYPE_ID, "programOutcomeTypeId");
        projections.put(PROGRAM_OUTCOME_CODE, PROGRAM_OUTCOME_CODE);
        projections.put(DESCRIPTION, DESCRIPTION);
        projections.put("batch.printName", "batchName");
        projections.put("outcomesType.code", "outComeTypeCode");
        // Replaces the earlier alias for outcomesType.id, so the type id fills id; the next put
        // likewise sends outcomesType.code to value instead of outComeTypeCode.
        projections.put(OUTCOMES_TYPE_ID, ID);
        projections.put("outcomesType.code", "value");
        criteria.addOrder(Order.asc(PROGRAM_OUTCOME_CODE));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageProgramOutcomeModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<String> findprogramOutcomeName(Long batchId, Long outcomeId) {

        Criteria criteria = getCriteria(ManageProgramOutComes.class);

        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (outcomeId != null) {
            criteria.add(Restrictions.eq(OUTCOMES_TYPE_ID, outcomeId));
        }

        // Distinct codes only, so several rows sharing a code in the filtered set yield a single
        // entry.
        criteria.setProjection(Projections.distinct(Projections.property(PROGRAM_OUTCOME_CODE)));
        criteria.addOrder(Order.asc(PROGRAM_OUTCOME_CODE));
        return executeCriteria(criteria);
    }

    /**
     * Returns the id only when exactly one row matches; no match and several matches both give 0,
     * so a caller cannot tell those two cases apart.
     */
    @Override
    public Long findProgramOutcomeeId(String programOutcomeCode, Long batchId) {

        Criteria criteria = getCriteria(ManageProgramOutComes.class);

        // A null or empty code adds no filter, so only the batch narrows the search; e.g. if batch
        // 5 holds three outcomes the list has three ids and 0 is returned.
        if (programOutcomeCode != null && !programOutcomeCode.isEmpty()) {
            criteria.add(Restrictions.eq(PROGRAM_OUTCOME_CODE, programOutcomeCode));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }

        criteria.setProjection(Projections.distinct(Projections.property(ID)));

        List<Long> list = criteria.list();
        if (list.size() == 1) {
            return list.get(0);
        } else {
            return 0l;
        }
    }

    @Override
    public List<String> findprogramOutcomeDescription(Long batchId, Long outcomeId) {
        Criteria criteria = getCriteria(ManageProgramOutComes.class);

        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (outcomeId != null) {
            criteria.add(Restrictions.eq(OUTCOMES_TYPE_ID, outcomeId));
        }

        // Distinct descriptions for the given batch and type, ordered by row id rather than by
        // code.
        criteria.setProjection(Projections.distinct(Projections.property(DESCRIPTION)));
        criteria.addOrder(Order.asc(ID));
        return executeCriteria(criteria);

    }

    @Override
    public List<Long> findprogramOutcomeId(Long batchId, Long outcomeId) {
        Criteria criteria = getCriteria(ManageProgramOutComes.class);

        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (outcomeId != null) {
            criteria.add(Restrictions.eq(OUTCOMES_TYPE_ID, outcomeId));
        }
        // Distinct outcome ids, ordered by outcome code; null arguments drop their filter.
        criteria.setProjection(Projections.distinct(Projections.property(ID)));
        criteria.addOrder(Order.asc(PROGRAM_OUTCOME_CODE));
        return executeCriteria(criteria);

    }

    @Override
    public List<WSManageProgramOutcomeModel> findAllProgramOutcomeList(Long batchId, Long programOutcomeTypeId) {
        Criteria criteria = getCriteria(ManageProgramOutComes.class);
        // Each join is made only when its filter is used; createAlias without a join type is an
        // inner join.
        if (batchId != null) {
            criteria.createAlias(BATCH, BATCH);
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (programOutcomeTypeId != null) {
            criteria.createAlias(OUTCOMES_TYPE, OUTCOMES_TYPE);
            criteria.add(Restrictions.eq(OUTCOMES_TYPE_ID, programOutcomeTypeId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // Only code, description and id are projected, each into the bean property of the same
        // name.
        projections.put(PROGRAM_OUTCOME_CODE, PROGRAM_OUTCOME_CODE);
        projections.put(DESCRIPTION, DESCRIPTION);
        projections.put(ID, ID);
        criteria.addOrder(Order.asc(PROGRAM_OUTCOME_CODE));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageProgramOutcomeModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSManageProgramOutcomeModel> findMapProgramOutComeByListOfBatchForImport(List<Long> batchIds) {

        Criteria criteria = getCriteria(ManageProgramOutComes.class);

        criteria.createAlias(BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(OUTCOMES_TYPE, OUTCOMES_TYPE, JoinType.LEFT_OUTER_JOIN);

        // A null or empty list adds no batch filter, so it returns outcomes of every batch rather
        // than none; this also keeps an empty IN list out of the query.
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in(BATCH_ID, batchIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("this.id", "manageProgramOutComeId");
        projections.put(BATCH_ID, "batchId");
        projections.put(OUTCOMES_TYPE_ID, "programOutcomeTypeId");
        projections.put(PROGRAM_OUTCOME_CODE, PROGRAM_OUTCOME_CODE);
        projections.put(DESCRIPTION, DESCRIPTION);
        projections.put("batch.printName", "batchName");
        projections.put("outcomesType.code", "outComeTypeCode");
        // As in the dropdown query, these two puts replace the aliases for outcomesType.id and
        // outcomesType.code, leaving the type id in id and its code in value.
        projections.put(OUTCOMES_TYPE_ID, ID);
        projections.put("outcomesType.code", "value");
        criteria.addOrder(Order.asc(PROGRAM_OUTCOME_CODE));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageProgramOutcomeModel.class);

        return executeCriteria(criteria);
    }
}
