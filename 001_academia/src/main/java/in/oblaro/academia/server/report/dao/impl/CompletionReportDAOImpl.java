/*
 * Builds completion and exit report counts for academies in two ways. findCountByAcademy assembles
 * native SQL over one of four exit tables, joins only the tables a filter needs, and binds the two
 * date parameters afterwards. getTerminationReport and getAllExitReport instead build Hibernate
 * Criteria queries whose grouping comes from populateCriteria and its helpers. Both paths return
 * ReportResponseModel rows, with the property alias holding a label and the count alias holding a
 * row count. The Criteria helpers share one Criteria object, so their restrictions accumulate
 * while each setProjection call replaces the one before it.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.Termination;
import in.oblaro.academia.server.entity.Transfer;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.report.dao.CompletionReportDAO;
import in.oblaro.academia.server.report.model.CompletionReportCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("completionReportDAO")
public class CompletionReportDAOImpl extends GenericReportDAOImpl implements CompletionReportDAO {

    @Override
    public List<ReportResponseModel> findCountByAcademy(CompletionReportCriteria completionReportCriteria) {
        // The entity name picks the table the count starts from, and completions plus the academy
        // tables are reached through that table's completionId.
        String table = getTableNameFromEntity(completionReportCriteria);
        StringBuilder builder = new StringBuilder();
        // The reason flag must be non-null, because comparing it with false unboxes it. Without
        // the flag, rows are labelled and grouped by academy; with it, they are labelled by reason
        // text and grouped per reason, which needs the extra join added below.
        if (completionReportCriteria.getIsReasonFilter()==false)
            builder.append("SELECT COUNT(DISTINCT cmpltn.id) AS count,acl.academyName AS property");
        else {
            builder.append("SELECT COUNT(DISTINCT cmpltn.id) AS count,TR.itemValue AS property");
        }
        builder.append(" FROM " + table + " fromTable ");
        builder.append(" LEFT JOIN completions cmpltn ON fromTable.completionId= cmpltn.id");
        builder.append(" LEFT JOIN admission admtn ON cmpltn.admissionId= admtn.id");
        builder.append(" LEFT JOIN academy_location acl ON admtn.academyLocationId=acl.id");
        builder.append(" LEFT JOIN academies acad ON acl.academyId=acad.id");
        // Each optional join is added under the same non-null, non-empty test that
        // setWhereClauseCriteria uses for its IN filter, so an alias is only referenced when it
        // was joined. The academies table is joined every time because the academy filter may
        // apply.
        if (completionReportCriteria.getPrograms() != null && completionReportCriteria.getPrograms().size() > 0)
            builder.append(" LEFT JOIN `programs` prgm ON admtn.programId=prgm.id");
        if (completionReportCriteria.getLocationsId() != null && completionReportCriteria.getLocationsId().size() > 0)
            builder.append(" LEFT JOIN locations loc ON acl.locationId=loc.id");
        if (completionReportCriteria.getBatches() != null && completionReportCriteria.getBatches().size() > 0)
        builder.append(" LEFT JOIN `batches` btch ON admtn.batchId=btch.id");
        if (completionReportCriteria.getSections() != null && completionReportCriteria.getSections().size() > 0) {
            builder.append(" LEFT JOIN `student_course_enrollment` sce ON sce.admissionId=admtn.id");
            builder.append(" LEFT JOIN `sections` sectn ON sectn.id=sce.sectionId");
        }
        // Joins the reason lookup through the chosen table's reasonId, supplying the TR.itemValue
        // label and the TR.id grouping used above and below.
        if (completionReportCriteria.getIsReasonFilter() == true) {
            builder.append(" LEFT JOIN termination_reasons TR ON fromTable.reasonId=TR.id");
        }
        builder.append(" WHERE ");
        // Academy locations are the one filter written in every time, and their ids go into the
        // SQL text as a comma list; for example, ids 4 and 9 give acl.id IN(4,9).
        builder.append("acl.id IN(");
        builder.append(getCommaSeperatedString(new ArrayList<>(completionReportCriteria.getAcademyLocationId())) + ")");
        // Adds the optional AND filters and the date placeholders. This must run before GROUP BY
        // is appended, because these conditions belong to the WHERE clause.
        setWhereClauseCriteria(completionReportCriteria, builder);
        if (completionReportCriteria.getIsReasonFilter()==false)
            builder.append("GROUP BY acl.academyId");
        else {
            builder.append("GROUP BY TR.id");
        }
        SQLQuery sqlQueryObject = getSQLQueryObject(builder.toString());
        // Parameters are bound under the same both-dates-present test that wrote the :startDate
        // and :endDate placeholders, so the bound names always match those in the SQL text.
        if (completionReportCriteria.getStartDate()!=null && completionReportCriteria.getEndDate()!=null) {
            sqlQueryObject.setParameter("startDate", completionReportCriteria.getStartDate());
            sqlQueryObject.setParameter("endDate", completionReportCriteria.getEndDate());
        }
        // The scalar types plus aliasToBean map each row onto ReportResponseModel by the aliases
        // property and count, so the SELECT aliases must keep those names.
        sqlQueryObject.addScalar("property", new StringType());
        sqlQueryObject.addScalar("count", new LongType());
        sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ReportResponseModel.class));
        return (List<ReportResponseModel>) sqlQueryObject.list();
    }

    /**
     * Maps the four accepted entity names to the table name ReflectionUtil reads from each entity
     * class; any other name leaves the result null.
     */
    private String getTableNameFromEntity(CompletionReportCriteria completionReportCriteria) {
        String entityName = completionReportCriteria.getEntityName();
        String tableName=null;
        if(entityName.equals("TERMINATION")){
            tableName=ReflectionUtil.getTableName(Termination.class);
        }else if(entityName.equals("TRANSFER")){
            tableName=ReflectionUtil.getTableName(Transfer.class);
        }else if(entityName.equals("WITHDRAW_PROGRAM")){
            tableName=ReflectionUtil.getTableName(ProgramWithdrawal.class);
        }else if(entityName.equals("PASSING_OUT")){
            tableName=ReflectionUtil.getTableName(PassingOut.class);
        }
        return tableName;
    }

    /**
     * Each filter starts with " and ", relying on the WHERE clause already holding the academy
     * location condition. A list filter applies only when its list is non-null and non-empty.
     */
    private void setWhereClauseCriteria(CompletionReportCriteria completionReportCriteria, StringBuilder builder) {
        if (completionReportCriteria.getAcademyIds() != null && completionReportCriteria.getAcademyIds().size() > 0) {
            builder.append(" and acad.id IN(");
            builder.append(getCommaSeperatedString(new ArrayList<>(completionReportCriteria.getAcademyIds())) + ")");
        }
        if (completionReportCriteria.getBatches() != null && completionReportCriteria.getBatches().size() > 0) {
            builder.append(" and btch.id IN(");
            builder.append(getCommaSeperatedString(new ArrayList<>(completionReportCriteria.getBatches())) + ")");
        }
        if (completionReportCriteria.getLocationsId() != null && completionReportCriteria.getLocationsId().size() > 0) {
            builder.append(" and loc.id IN(");
            builder.append(getCommaSeperatedString(new ArrayList<>(completionReportCriteria.getLocationsId())) + ")");
        }
        if (completionReportCriteria.getPrograms() != null && completionReportCriteria.getPrograms().size() > 0) {
            builder.append(" and prgm.id IN(");
            builder.append(getCommaSeperatedString(new ArrayList<>(completionReportCriteria.getPrograms())) + ")");
        }
        if (completionReportCriteria.getSections() != null && completionReportCriteria.getSections().size() > 0) {
            builder.append(" and sectn.id IN(");
            builder.append(getCommaSeperatedString(new ArrayList<>(completionReportCriteria.getSections())) + ")");
        }
        // date values are bound as parameters in findCountByAcademy
        if (completionReportCriteria.getStartDate()!=null && completionReportCriteria.getEndDate()!=null)
        {
            // Both bounds are inclusive on cmpltn.effectiveDate, so a completion on either end day
            // is counted.
            builder.append(" and cmpltn.effectiveDate>= ");
            builder.append(":startDate ");
            builder.append("and cmpltn.effectiveDate<= ");
            builder.append(":endDate ");
        }
    }

    /**
     * Appends "id," for each entry and cuts the last character, so [3, 7] builds "3,7," and
     * returns "3,7", while an empty list stays "". Every entry adds at least two characters, so a
     * length above 1 means at least one id was written.
     */
    private String getCommaSeperatedString(List<Long> statusIn) {
        String s = "";
        for (Long id : statusIn) {
            s += id + ",";
        }
        int length = s.length();
        if (length > 1)
            s = s.substring(0, length - 1);
        return s;
    }


    @Override
    public List<ReportResponseModel> getTerminationReport(CompletionReportCriteria completionReportCriteria) {
        // The name is resolved as a class under the server entity package, so here it must be a
        // simple class name, unlike the table keys that findCountByAcademy uses.
        Class<?> entity=getEntityClassByName(completionReportCriteria);
        Criteria criteria = getCriteria(entity);
        // ApplicationProgram reaches academyLocation directly and counts only rows withdrawn after
        // accepting the offer letter. Other entities reach it through admission and count only
        // COMPLETED rows. Both branches create the alias academyLocation, so the academy and
        // location helpers can join from it.
        if(entity.equals(ApplicationProgram.class)) {
            criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("currentStatus",ApplicationProgramStatus.WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER));
        }
        else {
            criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("status", CompletionStatus.COMPLETED));
        }
        // The reason filter compares reason.id with the criteria's reasonId, so the chosen entity
        // needs a reason association.
        if(completionReportCriteria.getIsReasonFilter()==true){
            criteria.add(Restrictions.eq("reason.id",completionReportCriteria.getReasonId()));
        }
        populateCriteria(criteria, completionReportCriteria,entity);
        return criteria.list();
    }

    /**
     * Restricts to the listed academies and groups by academy id, labelling each group with the
     * academy name; it joins from the academyLocation alias that the caller must already have
     * created.
     */
    private void populateAcademyCriteria(Criteria criteria, CompletionReportCriteria completionReportCriteria) {
        criteria.createAlias("academyLocation.academy","academy",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("academy.id",completionReportCriteria.getAcademyIds()));
        criteria.setProjection(Projections.projectionList().add(Projections.property("academy.academyName").as("property"))
                        .add(Projections.rowCount(), "count")
                        .add(Projections.groupProperty("academy.id")))
                .setResultTransformer(new AliasToBeanResultTransformer(ReportResponseModel.class));

    }

    private void populateLocationCriteria(Criteria criteria, CompletionReportCriteria completionReportCriteria) {
        criteria.createAlias("academyLocation.location","location",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("location.id",completionReportCriteria.getLocationsId()));
        criteria.setProjection(Projections.projectionList().add(Projections.property("location.locationName").as("property"))
                        .add(Projections.rowCount(), "count")
                        .add(Projections.groupProperty("location.id")))
                .setResultTransformer(new AliasToBeanResultTransformer(ReportResponseModel.class));
    }

    /**
     * Batch is reached through the seat configuration for ApplicationProgram and directly for
     * other entities. A null entity, as getAllExitReport passes, adds nothing, so no batch filter
     * or grouping applies there.
     */
    private void populateBatchCriteria(Criteria criteria, CompletionReportCriteria completionReportCriteria,Class entity) {
        if(null !=entity) {
            if (entity.equals(ApplicationProgram.class)) {
                criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            } else {
                criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            }
            criteria.add(Restrictions.in("batch.id", completionReportCriteria.getBatches()));
            criteria.setProjection(Projections.projectionList().add(Projections.property("batch.batchName").as("property"))
                            .add(Projections.rowCount(), "count")
                            .add(Projections.groupProperty("batch.id")))
                    .setResultTransformer(new AliasToBeanResultTransformer(ReportResponseModel.class));
        }
    }

    /**
     * Joins section straight from the root entity and labels each group by sectionCode while
     * grouping on section id.
     */
    private void populateSectionCriteria(Criteria criteria, CompletionReportCriteria completionReportCriteria) {
        criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("section.id",completionReportCriteria.getSections()));
        criteria.setProjection(Projections.projectionList().add(Projections.property("section.sectionCode").as("property"))
                        .add(Projections.rowCount(), "count")
                        .add(Projections.groupProperty("section.id")))
                .setResultTransformer(new AliasToBeanResultTransformer(ReportResponseModel.class));
    }

    /**
     * Groups by program id but labels by program name, so two programs sharing a name still come
     * out as separate rows.
     */
    private void populateProgramCriteria(Criteria criteria, CompletionReportCriteria completionReportCriteria) {
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("program.id",completionReportCriteria.getPrograms()));
        criteria.setProjection(Projections.projectionList().add(Projections.property("program.programName").as("property"))
                        .add(Projections.rowCount(), "count")
                        .add(Projections.groupProperty("program.id")))
                .setResultTransformer(new AliasToBeanResultTransformer(ReportResponseModel.class));
    }

    @Override
    public List<ReportResponseModel> getAllExitReport(CompletionReportCriteria completionReportCriteria) {
        // Counts completed exits of every category except passing out, joining admission and its
        // academy location so the helpers find the academyLocation alias.
        Criteria criteria = getCriteria(Completion.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
        // The null entity skips the batch helper. Restrictions added after this call still apply,
        // since Criteria combines them with AND in any order.
        populateCriteria(criteria, completionReportCriteria,null);
        criteria.add(Restrictions.ne("completionCategory",CompletionTransactionType.PASSING_OUT.getValue()));
        criteria.add(Restrictions.eq("status", CompletionStatus.COMPLETED));
        return criteria.list();
    }

    /**
     * Each helper runs only when its list holds more than one id, so a single selected academy,
     * location, batch, section or program adds neither a restriction nor a grouping. Helpers run
     * in a fixed order: academy, location, batch, section, program, then all-exit. Every
     * restriction stacks, but each setProjection replaces the last one. For example, two academies
     * plus two programs yield per-program counts limited to those academies.
     */
    private void populateCriteria(Criteria criteria, CompletionReportCriteria completionReportCriteria, Class<?> entity) {
        if(null !=completionReportCriteria.getAcademyIds() && completionReportCriteria.getAcademyIds().size() >1 ){
            populateAcademyCriteria(criteria,completionReportCriteria);
        }
        if(null !=completionReportCriteria.getLocationsId() && completionReportCriteria.getLocationsId().size() >1 ){
            populateLocationCriteria(criteria,completionReportCriteria);
        }
        if(null !=completionReportCriteria.getBatches() && completionReportCriteria.getBatches().size() >1 ){
            populateBatchCriteria(criteria,completionReportCriteria, entity);
        }
        if(null != completionReportCriteria.getSections() && completionReportCriteria.getSections().size()>1){
            populateSectionCriteria(criteria,completionReportCriteria);
        }
        if(null != completionReportCriteria.getPrograms() && completionReportCriteria.getPrograms().size() >1){
            populateProgramCriteria(criteria,completionReportCriteria);
        }
        // The Boolean is tested for null first, so an unset flag behaves as false.
        if(null != completionReportCriteria.getIsAllExitReport() && completionReportCriteria.getIsAllExitReport()){
            populateAllExitReportCriteria(criteria);
        }
        if(null != completionReportCriteria.getStartDate() && null != completionReportCriteria.getEndDate()){
            populateDateFilterCriteria(completionReportCriteria, criteria);
        }
    }

    /**
     * Both strings must match yyyy-MM-dd. A parse failure is printed and rethrown as
     * AcademiaApplicationException, and the parsed days bound effectiveDate inclusively.
     */
    private void populateDateFilterCriteria(CompletionReportCriteria completionReportCriteria, Criteria criteria) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate;
        Date endDate;
        try {
            startDate = dateFormat.parse(completionReportCriteria.getStartDate());
            endDate = dateFormat.parse(completionReportCriteria.getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
            throw new AcademiaApplicationException();
        }
        criteria.add(Restrictions.ge("effectiveDate", startDate));
        criteria.add(Restrictions.le("effectiveDate", endDate));
    }

    /**
     * Groups by completionCategory and uses the category value itself as the label, giving one
     * count per exit category.
     */
    private void populateAllExitReportCriteria(Criteria criteria) {
        criteria.setProjection(Projections.projectionList().add(Projections.property("completionCategory").as("property"))
                        .add(Projections.rowCount(), "count")
                        .add(Projections.groupProperty("completionCategory")))
                .setResultTransformer(new AliasToBeanResultTransformer(ReportResponseModel.class));
    }

    /**
     * Prefixes the entity package, so "Termination" resolves to
     * in.oblaro.academia.server.entity.Termination; a name with no such class raises
     * AcademiaApplicationException.
     */
    private Class<?> getEntityClassByName(CompletionReportCriteria completionReportCriteria) {
        Class<?> clazz= null;
        String entityName=completionReportCriteria.getEntityName();
        entityName= "in.oblaro.academia.server.entity."+entityName;
        try {
            clazz = Class.forName(entityName);
        } catch (ClassNotFoundException e) {
            throw new AcademiaApplicationException();
        }
        return clazz;
    }

    @Override
    public Long getCountOfWithdrawBeforeJoining() {
        // Counts ApplicationProgram rows withdrawn after accepting the offer letter through a
        // row-count projection; the Number result is narrowed to int and then widened back to
        // long.
        Criteria criteria = getCriteria(ApplicationProgram.class);
        criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        int count = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return (long)count;
    }
}
