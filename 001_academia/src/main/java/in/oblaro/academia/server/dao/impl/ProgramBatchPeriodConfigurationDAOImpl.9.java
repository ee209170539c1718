package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodCreditDateModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * DAO for program batch periods. Most finders skip a filter whose argument is null or empty, so
 * such calls return rows across every batch.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long> implements ProgramBatchPeriodConfigurationDAO {

    /**
     * Returns the id of the batch's first period (lowest programPeriodSeq), or null when the batch
     * has no period.
     */
    @Override
    public Long periodByBatchId(Long batchId) {

        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.addOrder(Order.asc("programPeriodSeq"));
        criteria.setProjection(Projections.property("id"));
        // Ascending order plus a limit of one lets uniqueResult see at most one row even when the
        // batch has many periods.
        criteria.setMaxResults(1);

        return (Long) criteria.uniqueResult();
    }

    /**
     * Maps each batch id to the id of its lowest-sequence period. Batches with no period are
     * absent from the map.
     */
    @Override
    public Map<Long, Long> periodByBatchIds(List<Long> batchIds) {

        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("batch.id", batchIds));

        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("batch.id"), "batchId")
                .add(Projections.property("id"), "periodId")
                .add(Projections.property("programPeriodSeq"), "programPeriodSeq")
        );

        List<Object[]> results = criteria.list();

        // For example, batch 7 with rows (id 21, seq 3) and (id 20, seq 1) maps 7 to 20.
        Map<Long, Long> batchPeriodMap = new HashMap<>();
        Map<Long, Integer> batchMinSeq = new HashMap<>();

        // keep, per batch, the period with the lowest sequence
        for (Object[] row : results) {
            Long batchId = (Long) row[0];
            Long periodId = (Long) row[1];
            Integer periodSeq = (Integer) row[2];

            // The comparison is strict, so when two periods share the lowest sequence, the row
            // read first is kept.
            if (!batchMinSeq.containsKey(batchId) || periodSeq < batchMinSeq.get(batchId)) {
                batchMinSeq.put(batchId, periodSeq);
                batchPeriodMap.put(batchId, periodId);
            }
        }

        return batchPeriodMap;
    }


    /**
     * Returns one row per period and seat configuration, because the join to progBatchSeatConfigs
     * repeats a period for each config of its batch.
     */
    @Override
    public List<FeePlanMappingModel> findAllPeriodsByALProgAndBatch(List<Long> pbscIds, List<Long> BatchIds, Long academicTermId, String qry) {


        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        // This condition sits on a left-joined alias, so periods whose batch has no program are
        // left out all the same.
        criteria.add(Restrictions.eq("program.status", 'O'));
        criteria.addOrder(Order.asc("program.programName"));

        if (BatchIds != null && !BatchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", BatchIds));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        if(pbscIds != null && !pbscIds.isEmpty()){
          criteria.add(Restrictions.in("progBatchSeatConfigs.id", pbscIds));
        }

        // Matches the text case-insensitively anywhere in the period name. A null qry adds no name
        // filter.
        if (qry != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("programPeriodName", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("id", "programBatchPeriodId");
        projections.put("programPeriodName", "periodName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programGroup.groupName", "programGroupName");
        projections.put("program.programCode", "programCode");
        projections.put("progBatchSeatConfigs.id", "programBatchSeatTypeId");
        projections.put("seatType.seatName", "seatName");


        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);

        return this.executeCriteria(criteria);

    }

    /**
     * Period names compare case-insensitively but must match in full. The first match is returned,
     * or null when none is found.
     */
    @Override
    public ProgramBatchPeriodConfiguration findPeriodByBatchIdAndPeriodName(Long batchId, String periodFromFS) {

        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.ilike("programPeriodName",periodFromFS,MatchMode.EXACT));
        // The limit keeps uniqueResult to one row when a batch holds two periods whose names
        // differ only by case.
        criteria.setMaxResults(1);

        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    /**
     * Unlike the lookup above, periodName here must match exactly, case included. A null or empty
     * batchIds adds no batch filter.
     */
    @Override
    public List<ProgBatchPeriodModel> getParamPeriodDeatils(Set<Long> batchIds, String periodName) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        if (periodName !=null) {
            criteria.add(Restrictions.eq("programPeriodName", periodName));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programPeriodName", "programPeriodName");
        projections.put("batch.id", "batchId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("maxCourses", "maxCourses");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgBatchPeriodModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * A null or empty periodIds returns every period that has a batch. Without a join type,
     * createAlias is an inner join.
     */
    @Override
    public List<CurrentPeriodModel> findAllBatchesbyPeriods(Set<Long> periodIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch");

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("id", periodIds));
        }
        Map<String, String> projections = new HashMap<>();

        projections.put("id", "periodId");
        projections.put("batch.id", "batchId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CurrentPeriodModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Without course ids the query is never run, and an empty list is returned.
     */
    @Override
    public List<CurrentPeriodModel> findAllMandatoryCoursesMappedAtPeriod(Collection<Long> periodIds, Collection<Long> courseIds) {
        if (courseIds != null && !courseIds.isEmpty()) {
            Criteria criteria = this.getCriteria();
            criteria.createAlias("promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("promotionCriteriaRulesCourses.course", "course", JoinType.LEFT_OUTER_JOIN);

            if (periodIds != null && !periodIds.isEmpty()) {
                criteria.add(Restrictions.in("id", periodIds));
            }

            if (courseIds != null && !courseIds.isEmpty()) {
                criteria.add(Restrictions.in("course.id", courseIds));
            }
            Map<String, String> projections = new HashMap<>();

            // The course id is stored in the model's id, and the period id in periodId. "this"
            // refers to the root period entity.
            projections.put("course.id", "id");
            projections.put("this.id", "periodId");

            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CurrentPeriodModel.class);

            return this.executeCriteria(criteria);
        }
        return new ArrayList<>();
    }


    @Override
    public List<PeriodMapCourseModel> findByIdsForPeriodMapping(List<Long> ids) {

        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("id", ids));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "periodId");
        projections.put("batch.isFeeApplicable", "isFeeApplicable");
        DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodMapCourseModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * All aliases are inner joins, so only periods with a batch, program, term, computer user area
     * and academy location can match.
     */
    @Override
    public ProgramBatchTermIds getDetailByCASProgCode(String casProgCode,Long alId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("academicTerm", "academicTerm");
        criteria.createAlias("computerUserArea","computerUserArea");
        criteria.createAlias("program.academyLocation", "academyLocation");

        criteria.add(Restrictions.eq("program.educationDepartmentProgramCode",casProgCode));
        // itemValue is compared as the string "1".
        criteria.add(Restrictions.eq("computerUserArea.itemValue",  "1"));
        criteria.add(Restrictions.eq("academyLocation.id", alId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id","programId");
        projections.put("batch.id","batchId");
        projections.put("academicTerm.id","academicTermId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchTermIds.class);
        // The limit keeps uniqueResult from seeing more than one row when several periods match.
        // Which row is returned is not fixed.
        criteria.setMaxResults(1);

        return (ProgramBatchTermIds) criteria.uniqueResult();
    }

    /**
     * Latest sequence comes first. A null batchId returns periods of all batches.
     */
    @Override
    public List<PeriodCreditDateModel> getPeriodSeqAndPeriodEndDate(Long batchId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programPeriodSeq", "sequence");
        projections.put("programPeriodEnd", "programPeriodEnd");
        criteria.addOrder(Order.desc("programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodCreditDateModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Returns null unless all four names are non-blank. Every other comparison is exact and
     * case-sensitive.
     */
    @Override
    public ProgramBatchPeriodConfiguration findPeriodByALProgramAndBatchForLegacy(String academyName, String programName, String batchName, String periodName) {
        if (!(isBlank(academyName) || isBlank(programName) || isBlank(batchName) || isBlank(periodName))) {
            // academyName must hold academy and location names joined by "//". For example,
            // "North//Campus A" gives "North" and "Campus A". A name without "//" leaves split
            // with one element, and split[1] then throws.
            String[] split = academyName.split("//");
            Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
            criteria.createAlias("batch", "batch");
            criteria.createAlias("batch.program", "program");
            criteria.createAlias("program.academyLocation", "academyLocation");

            criteria.add(Restrictions.eq("academyLocation.academyName", split[0]));
            criteria.add(Restrictions.eq("academyLocation.locationName", split[1]));
            criteria.add(Restrictions.eq("program.programName", programName));
            criteria.add(Restrictions.eq("batch.batchName", batchName));
            criteria.add(Restrictions.eq("programPeriodName", periodName));
            // Hibernate's uniqueResult throws when more than one period matches these names.
            return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
        }
        return null;
    }

    /**
     * Whitespace-only strings count as blank.
     */
    private boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Each collection left null or empty adds no filter. With all four empty, every period that
     * has a batch, program and academy location is returned.
     */
    @Override
    public List<ProgramBatchPeriodConfiguration> findPeriodDataForLegacy(Collection<Long> academyLocationIds, Collection<String> programCode, Collection<String> batchName, Collection<String> periodName) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        if (programCode != null && !programCode.isEmpty()) {
            criteria.add(Restrictions.in("program.programCode", programCode));
        }

        if (batchName != null && !batchName.isEmpty()) {
            criteria.add(Restrictions.in("batch.batchName", batchName));
        }

        if (periodName != null && !periodName.isEmpty()) {
            criteria.add(Restrictions.in("programPeriodName", periodName));
        }

        return this.executeCriteria(criteria);
    }

    /**
     * The inner join to classRoom means a period with no room yields null. Only the room id and
     * name are returned.
     */
    @Override
    public WSNameValue findRoomIdByPeriodId(Long id) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("classRoom", "classRoom");

        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("classRoom.id", "id");
        projections.put("classRoom.name", "value");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        criteria.setProjection(proList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));

        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Returns only the coordinator's user id in WSNameValue.id. value is not set. Any missing link
     * from period to user yields null.
     */
    @Override
    public WSNameValue findProgramCoordinatorByPeriodId(Long id) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.user", "user", JoinType.INNER_JOIN);

        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("user.id", "id");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        criteria.setProjection(proList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));

        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Highest capacity among the resource's booking purposes. The left join keeps the resource, so
     * a resource with no purposes yields null, as does an unknown id.
     */
    @Override
    public Integer findResourseCapacityByResourceId(Long resourceId) {

        Criteria criteria = this.getCriteria(Resource.class);
        criteria.createAlias("resourceBookingPurposes", "rbp", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.eq("id", resourceId));

        criteria.setProjection(Projections.max("rbp.capacity"));

        return (Integer) criteria.uniqueResult();
    }


    /**
     * Maps batch id to sequence then period name. A null or empty batchIds covers all batches.
     */
    @Override
    public Map<Long, Map<Integer, String>> findPeriodSeqByBatchIds(List<Long> batchIds) {

        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

        criteria.createAlias("batch","batch");

        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }

        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("batch.id"), "batchId")
                .add(Projections.property("programPeriodSeq"), "programPeriodSeq")
                .add(Projections.property("programPeriodName"), "programPeriodName")
        );

        List<Object[]> results = criteria.list();

        Map<Long, Map<Integer, String>> batchPeriodMap = new HashMap<>();

        for (Object[] row : results) {
            Long batchId = (Long) row[0];
            Integer seq = (Integer) row[1];
            String name = (String) row[2];

            // The LinkedHashMap keeps rows in the order read, and the query sets no order. A
            // repeated sequence within a batch keeps the last name read.
            batchPeriodMap.computeIfAbsent(batchId, k -> new LinkedHashMap<>()).put(seq, name);
        }

        return batchPeriodMap;
    }

    /**
     * Newest sequence first. The inner join to academicTerm drops periods without a term. The term
     * id is carried in secondId.
     */
    @Override
    public List<NameValueModel> findPeriodSeqByBatchIdForDemotion(Long batchId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("academicTerm", "academicTerm");
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programPeriodSeq", "sequence");
        projections.put("programPeriodName", "value");
        projections.put("academicTerm.id", "secondId");
        criteria.addOrder(Order.desc("programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Newest sequence first. The period's printName is exposed as periodName. modeOfDelivery is
     * left-joined, so programs without one still appear with a null value.
     */
    @Override
    public List<AssessmentSchedulesModel> programBatchPeriodDetails(Long academicTermId, Long academyLocationId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch","batch");
        criteria.createAlias("batch.program","program");
        criteria.createAlias("program.academyLocation","academyLocation");
        criteria.createAlias("academicTerm","academicTerm");
        criteria.createAlias("program.modeOfDelivery","modeOfDelivery",JoinType.LEFT_OUTER_JOIN);
        if(academicTermId != null){
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }
        if(academyLocationId != null){
            criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id","periodId");
        projections.put("batch.id","batchId");
        projections.put("program.id","programId");
        projections.put("academyLocation.id","academyLocationId");
        projections.put("academicTerm.id","academicTermId");
        projections.put("printName","periodName");
        projections.put("batch.batchName","batchName");
        projections.put("program.programCode","programCode");
        projections.put("modeOfDelivery.value","modeOfDelivery");
        projections.put("programPeriodStart","periodStartDate");
        projections.put("programPeriodEnd","periodEndDate");
        criteria.addOrder(Order.desc("programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, AssessmentSchedulesModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Always returns a two-element array: [0] is the period end date and [1] the enrollment last
     * date. A null id, or no matching row, leaves both null.
     */
    @Override
    public Date[] findDatesByPeriodId(Long periodId) {
        Date[] dates = new Date[2];
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        if (periodId != null) {
            criteria.add(Restrictions.eq("id", periodId));

        } else {
            return dates;
        }

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("programPeriodEnd"));
        proList.add(Projections.property("enrollmentLastDate"));
        criteria.setProjection(proList);

        List lstOfDate = criteria.list();
        // Matching on id gives at most one row. If several came back, the last row read would win.
        for (Iterator iterator = lstOfDate.iterator(); iterator.hasNext(); ) {
            Object[] row = (Object[]) iterator.next();
            dates[0] = (Date) row[0];
            dates[1] = (Date) row[1];
        }
        return dates;
    }
}
