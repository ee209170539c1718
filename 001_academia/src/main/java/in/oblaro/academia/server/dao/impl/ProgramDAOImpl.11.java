package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/*
 * Finder methods that build Hibernate criteria for programs, filtered by
 * academy location, program group, batch, mode of delivery and similar values,
 * and that return them as lists or single results.
 */
@Repository(value = "programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {

    @Override
    public List<WSProgramAngularPortal> findProgramByALIdAndRegistrationType(final Long academyLocationId, final String qry, final Long modeOfDeliveryId, final Boolean registrationTypeEnum) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join, so a program with no batch is never returned. A program with
        // several matching batches produces one row per batch.
        criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
        criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (modeOfDeliveryId != null) {
            criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }
        if (registrationTypeEnum != null) {
            criteria.add(Restrictions.eq("batches.batchPartTime", registrationTypeEnum));
        }

        // Programs with status 'C' are never returned by this finder.
        criteria.add(Restrictions.ne("status", 'C'));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        // A null or blank query adds no name filter. The query is not trimmed or escaped, so
        // surrounding spaces are kept and '%' or '_' act as wildcards inside the %...% pattern.
        if (qry != null && !qry.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        // This pairs each Program path with the WSProgramAngularPortal property it fills; here
        // programName is delivered as programValue.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programName", "programValue");
        projections.put("programCode", "programCode");

        ProjectionList projectionList = Projections.projectionList();

        // Programs sort by sequence first, and the name breaks ties between equal sequences.
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProgramAngularPortal.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public List<Program> findAllProgramByALProgramGroupIds(final List<Long> programGroupIds, final List<Long> academyLocationIds, final String qry, final Long intakeYearId, final Long programId,
                                                           final String batchPartTime, final Boolean weatherEnquiryEnable, final Long modeOfDeliveryId,
                                                           final Long registrationTypeId, final List<Long> programDepartmentIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // With a left join, programs without batches stay in the result unless a batch filter is
        // applied. A batch filter then keeps a program if any one of its batches matches.
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);

        if (registrationTypeId != null) {
            criteria.add(Restrictions.eq("registrationType.id", registrationTypeId));
        }
        if (modeOfDeliveryId != null) {
            criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }
        // A null or empty list adds no filter. The guard also keeps Restrictions.in from producing
        // an empty IN clause.
        if (CollectionUtils.isNotEmpty(programGroupIds)) {
            criteria.add(Restrictions.in("programGroup.id", programGroupIds));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (intakeYearId != null || (batchPartTime != null && !batchPartTime.trim().equals(""))) {
            if (intakeYearId != null) {
                criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
            }
        }
        // A null flag counts as false, so the enquiry filter applies only for Boolean.TRUE.
        if (weatherEnquiryEnable != null && weatherEnquiryEnable) {
            criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("id", programId));
        }

        if (CollectionUtils.isNotEmpty(programDepartmentIds)) {
            criteria.add(Restrictions.in("departmentByProgramDepartmentId.id", programDepartmentIds));
        }
        // The batches join repeats a program once per batch, so the result is collapsed to
        // distinct Program entities.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.add(Restrictions.ne("status", 'C'));

        // Both branches set the same ordering, so a change to the sort must be made in both.
        if (qry != null && !qry.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.addOrder(Order.asc("programSequence"));
            criteria.addOrder(Order.asc("programName"));
            criteria.add(nameDisjunction);
        } else {
            criteria.addOrder(Order.asc("programSequence"));
            criteria.addOrder(Order.asc("programName"));
        }

        return criteria.list();
    }

    @Override
    public Program findProgramByAcademyLocationAndProgramCode(final String academyName, final String locationName, final String programCode) {
        // This returns null without querying when any argument is null or blank, which also keeps
        // the trim calls below from throwing.
        if (Stream.of(academyName, locationName, programCode).anyMatch(this::isNullOrEmpty)) {
            return null;
        }
        Criteria criteria = this.getCriteria(Program.class);
        criteria.createAlias("academyLocation", "al");
        criteria.add(Restrictions.eq("programCode", programCode.trim()));
        criteria.add(Restrictions.ilike("al.academyName", academyName.trim(), MatchMode.ANYWHERE));
        criteria.add(Restrictions.ilike("al.locationName", locationName.trim(), MatchMode.ANYWHERE));
        // The location and academy names match as case-insensitive substrings, so several programs
        // can qualify. Limiting to one row keeps uniqueResult from throwing, and with no ordering
        // the row returned is not fixed.
        criteria.setMaxResults(1);
        return (Program) criteria.uniqueResult();
    }

    private boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    @Override
    public List<NameValueModel> findAllProgramsForManageScholarship(List<Long> academyLocationIdList, final List<Long> programGroupIdsList) {

        Criteria criteria = this.getCriteria();
        // Both joins are inner joins, so programs without a group or an academy location are left
        // out even when no ids are passed. This finder applies no status filter.
        criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        if (programGroupIdsList != null && !programGroupIdsList.isEmpty()) {
            criteria.add(Restrictions.in("programGroup.id", programGroupIdsList));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "value");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        List<NameValueModel> nameValueList = this.executeCriteria(criteria);

        return nameValueList;
    }

    @Override
    public List<WSNameValue> findAllProgramByProgramGroupAndSequenceOptimized(final Long programGroupId, final List<Long> academyLocationIds, final String qry, final Long intakeYearId, final Long programId,
                                                                              final String batchPartTime, final Boolean weatherEnquiryEnable, final Long modeOfDeliveryId, final Long registrationTypeId,
                                                                              List<Long> progIdList, Boolean isEnrollmentStatusReportScreen) {

        Criteria criteria = this.getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        // None of these filters creates an alias. They compare only the associated id, which
        // Hibernate resolves on the program row, so no join is added.
        if (registrationTypeId != null) {
            criteria.add(Restrictions.eq("registrationType.id", registrationTypeId));
        }
        if (modeOfDeliveryId != null) {
            criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (intakeYearId != null || (batchPartTime != null && !batchPartTime.trim().equals(""))) {
            if (intakeYearId != null) {
                criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
            }
        }

        if (weatherEnquiryEnable != null && weatherEnquiryEnable) {
            // the batches alias exists only when the intake year filter created it
            if (intakeYearId == null) {
                criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
            }
            criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("id", programId));
        }
        if (progIdList != null && !progIdList.isEmpty()) {
            criteria.add(Restrictions.in("id", progIdList));
        }
        // The join is needed only to project the location's display name. The location id filter
        // above compares the association's id, which Hibernate reads from the program row without
        // a join.
        if (Boolean.TRUE.equals(isEnrollmentStatusReportScreen)) {
            criteria.createAlias("academyLocation", "academyLocation");
            projections.put("academyLocation.displayName", "displayOtherLanguage");
        }

        criteria.add(Restrictions.ne("status", 'C'));

        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));

        if (qry != null && !qry.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));

            criteria.add(nameDisjunction);
        }
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "programShortName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public NameValueModel findUserIdAndGradeTypeById(Long programId) {
        Criteria criteria = this.getCriteria(Program.class);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", programId));
        criteria.setMaxResults(1);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        ProjectionList projectionList = Projections.projectionList().add(Projections.property("user.id"), "secondId")
                .add(Projections.property("programMarkGrade"), "secondValue");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public List<WSNameValue> findAllProgramByProgramGroupIdOptimized(Long programGroupId, List<Long> academyLocationIds, String qry, Long intakeYearId, Long programId, String batchPartTime,
                                                                     Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId, List<Long> programDepartmentIds) {

        // Every alias in this method is an inner join. Each filter that creates one also drops
        // programs that lack that association, and programs with no academy location are never
        // returned.
        boolean isBatchJoin = false;
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation");
        if (registrationTypeId != null) {
            criteria.createAlias("registrationType", "registrationType");
            criteria.add(Restrictions.eq("registrationType.id", registrationTypeId));
        }
        if (modeOfDeliveryId != null) {
            criteria.createAlias("modeOfDelivery", "modeOfDelivery");
            criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }

        if (programGroupId != null) {
            criteria.createAlias("programGroup", "programGroup");
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        if (intakeYearId != null || (batchPartTime != null && !batchPartTime.trim().equals(""))) {
            if (intakeYearId != null) {
                // createAlias joins "batches" with an inner join by default, and Hibernate rejects
                // a second alias with the same name, so the flag makes sure the intake-year and
                // enquiry filters share one join.
                if (!isBatchJoin) {
                    criteria.createAlias("batches", "batches");
                    isBatchJoin = true;
                }
                criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
            }
        }
        if (weatherEnquiryEnable != null && weatherEnquiryEnable) {
            // This reuses the join made for the intake year when one exists. Creating the alias
            // again here would fail with a duplicate alias.
            if (!isBatchJoin) {
                criteria.createAlias("batches", "batches");
            }
            criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("id", programId));
        }

        if (CollectionUtils.isNotEmpty(programDepartmentIds)) {
            criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId");
            criteria.add(Restrictions.in("departmentByProgramDepartmentId.id", programDepartmentIds));
        }

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.add(Restrictions.ne("status", 'C'));

        if (qry != null && !qry.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.addOrder(Order.asc("programSequence"));
            criteria.addOrder(Order.asc("programName"));
            criteria.add(nameDisjunction);
        } else {
            criteria.addOrder(Order.asc("programSequence"));
            criteria.addOrder(Order.asc("programName"));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        // The location display name and sequence are projected as well, and the academyLocation
        // alias made at the start of the method is what lets the display name be read.
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "programShortName");
        projections.put("academyLocation.displayName", "displayOtherLanguage");
        projections.put("programSequence", "sequence");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAllProgramOptimized(Collection<Long> programId, final String qry) {
        // With a blank query and no ids, every program is returned, because this finder applies no
        // status filter.
        Criteria criteria = this.getCriteria(Program.class);
        if (StringUtils.isNotBlank(qry)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // The name must start with the query, while the code may contain it anywhere.
            nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.START));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (CollectionUtils.isNotEmpty(programId)) {
            // "this" is the root Program alias.
            criteria.add(Restrictions.in("this.id", programId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "value");
        projections.put("programShortName", "programShortName");
        projections.put("programSequence", "sequence");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<Program> findProgramsByIds(Set<Long> programIds) {
        // A null or empty set returns an empty list without running a query.
        if (programIds != null && !programIds.isEmpty()) {
            Criteria criteria = this.getCriteria(Program.class);
            criteria.add(Restrictions.in("id", programIds));
            return this.executeCriteria(criteria);
        }

        return Collections.emptyList();
    }

    @Override
    public List<WSNameValue> findProgramsByAcademyLocationOptimize(final List<Long> academyLocationIds, final String programName, final Long programGroupId, final Boolean isProgramTransferRequest) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        if (programGroupId != null) {
            criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        // Status 'O' is required only when location ids are given. Without them, programs of any
        // status are returned.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
            criteria.add(Restrictions.eq("status", 'O'));
        }
        Disjunction disjunction = Restrictions.disjunction();
        // Only the exact empty string skips the filter, so a value of spaces still filters. The
        // three fields match case-insensitively as substrings.
        if (programName != null && !programName.equalsIgnoreCase("")) {
            disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        if (isProgramTransferRequest != null && isProgramTransferRequest) {
            // The date is taken when the call runs, so a program is kept only while at least one
            // of its batches has a tillDate at or after that moment. Programs with no batches drop
            // out.
            criteria.add(Restrictions.ge("batches.tillDate", new Date()));
        }

        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "value");
        projections.put("programShortName", "programShortName");
        // Each result row carries a batch name, so a program appears once for each batch it has.
        projections.put("batches.batchName", "itemValue");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
        return this.executeCriteria(criteria);

    }

}
