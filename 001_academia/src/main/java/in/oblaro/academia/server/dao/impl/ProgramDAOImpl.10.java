package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

/**
 * Program queries built with the Hibernate Criteria API, which is marked deprecated, hence the
 * suppression. Most methods fill a projection map whose key is the entity property path and whose
 * value is the property name on the result bean.
 */
@Repository("programDAO")
@SuppressWarnings("deprecation")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {
    
    @Override
    public List<ProgramLoaderModel> getProgramDetails(Long academeyLocationId, String programCode) {
        Criteria criteria = getCriteria(Program.class);
        // The left join lets the academyLocation.id restriction below reference the alias.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // A null programCode returns every program at the location.
        if (programCode != null) {
            criteria.add(Restrictions.eq("programCode", programCode));
        }
        criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        /** Load only the scalar fields required by ProgramLoaderModel. */
        projections.put("id", "id");
        projections.put("isSingleCourseProgram", "isSingleCourseProgram");
        projections.put("programMarkGrade", "programMarkGrade");
        projections.put("programCode", "programCode");
        
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramLoaderModel.class, projectionList);
        
        return executeCriteria(criteria);
    }

    /**
     * Method Name : findAllProgramsForModeration
     * @return List
     */
    @Override
    public List<NameValueModel> findAllProgramsForModeration(Long academyLocationId, String name, Long academicTermId) {
        Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        if (academicTermId != null) {
            criteria.createAlias("batches", "batches");
            criteria.createAlias("batches.progBatchPeriodConfigs", "period");
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (name != null && !name.trim().isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // ilike ignores case. The match is anywhere in the code, the name or the print name.
            nameDisjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "value");
        criteria.addOrder(Order.asc("programName"));
        // With the term filter, the joins to batches and period configs repeat a program once per
        // matching config. Grouping on id keeps one row per program.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllProgramByHostFaculty(ProgramParamModel model) {
        Criteria criteria = getCriteria(Program.class);
        if (StringUtils.isNotBlank(model.getProgramName())) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Unlike findAllProgramsForModeration, like is used here, so case handling follows the
            // database collation.
            nameDisjunction.add(Restrictions.like("programName", model.getProgramName(), MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", model.getProgramName(), MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (model.getAcademicTermId() != null) {
            // Joins to batch period configs are added only when a term is given, so without a term
            // programs with no batches are still listed.
            criteria.createAlias("batches", "batch");
            criteria.createAlias("batch.progBatchPeriodConfigs", "period");
            criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
        }
        // This is an inner join, so programs without an academy location are not returned.
        criteria.createAlias("academyLocation", "academyLocation");
        criteria.add(Restrictions.eq("status", 'O'));
        // Listing order is programSequence, then programName as a tie-breaker.
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programNameToBePrint", "value");
        projections.put("programCode", "code");
        projections.put("programName", "secondValue");
        projections.put("programSequence", "sequence");
        projections.put("academyLocation.academyCode", "academyName");
        projections.put("academyLocation.locationCode", "itemValue");
        
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds, Long academyLocationId) {
        /** Get list of programBatchSeatConfigs */
        Criteria criteria = getCriteria(Program.class);
        // These are inner joins, so a program without a batch, a seat config or a seat type is
        // left out. The result has one row per program, batch and seat config combination.
        criteria.createAlias("batches", "batch");
        criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfig");
        criteria.createAlias("progBatchSeatConfig.seatType", "seatType");
        criteria.createAlias("academyLocation", "academyLocation");
        
        // A null or empty id list means no filter on that dimension.
        if ((null != programIds) && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("id", programIds));
        }
        if ((null != batchIds) && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("progBatchSeatConfig.batch.id", batchIds));
        }
        if ((null != seatTypeIds) && !seatTypeIds.isEmpty()) {
            criteria.add(Restrictions.in("seatType.id", seatTypeIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // Programs come by name, then newest batch start date first, then batch name.
        criteria.addOrder(Order.asc("programName"));
        criteria.addOrder(Order.desc("batch.startDate"));
        criteria.addOrder(Order.asc("batch.batchName"));
        
        /** ------- Start Projections  ------- */
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "programId");
        projections.put("programCode", "programCode");
        projections.put("programName", "programName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("seatType.id", "seatTypeId");
        projections.put("seatType.seatName", "seatTypeName");
        projections.put("progBatchSeatConfig.id", "progBatchSeatTypeId");
        projections.put("academyLocation.id", "academyLocationId");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
        
        return executeCriteria(criteria);
    }

    @Override
    public IdValueModel findProgramCodeAndNameToBePrinted(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programNameToBePrint", "value");
        
        /** ------- End Projections  ------- */
        DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
        // Returns null when no program has this id.
        return (IdValueModel) criteria.uniqueResult();
    }

    @Override
    public List<IdValueModel> findProgramAndALByName(String progCode, String progName, String academyLoc) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation");
        // All three values must match exactly, and the location is matched on its displayName.
        criteria.add(Restrictions.eq("programCode", progCode));
        criteria.add(Restrictions.eq("programName", progName));
        criteria.add(Restrictions.eq("academyLocation.displayName", academyLoc));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("academyLocation.id",  "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
        return criteria.list();
    }

    @Override
    public List<Program> findProgramsByAlId(Long alId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("academyLocation.id", alId));
        // Only programs with status 'O' are returned.
        criteria.add(Restrictions.eq("status", 'O'));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programName", "programName");
        ProjectionList projectionList = Projections.projectionList();
        // Results are grouped on programName rather than on id.
        projectionList.add(Projections.groupProperty("programName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, Program.class);
        return executeCriteria(criteria);
    }

    @Override
    public Program findByProgramNameorCodeorAL(String programName, String programCode, Long academyLocationId) {
        // Each null argument removes its filter, and with all three null every program is a
        // candidate. uniqueResult throws NonUniqueResultException when more than one row matches,
        // so callers must pass enough filters to match at most one program.
        Criteria criteria = getCriteria();
        if (programCode != null) {
            criteria.add(Restrictions.eq("programCode", programCode));
        }
        if (programName != null) {
            criteria.add(Restrictions.eq("programName", programName));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        return (Program) criteria.uniqueResult();
    }

    @Override
    public Program findProgramById(Long id) {
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        // Every join here is a left outer join, so a missing association or an empty collection
        // never drops the program. The joins on programAreaOfInterests and
        // programCourseGroupMapping can return several rows for one program. Hibernate's
        // uniqueResult accepts repeats of the same entity instance and throws only when different
        // instances come back.
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("departmentBySubDepartmentId", "departmentBySubDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("affiliatedUniversity", "affiliatedUniversity", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("correspondingCourse", "correspondingCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("heqfLevel", "heqfLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicAward", "academicAward", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("presentationLanguage", "presentationLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programAreaOfInterests", "programAreaOfInterests", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programAreaOfInterests.areaOfInterest", "areaOfInterest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCESM.programGroupCESM", "programGroupCESM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourseGroupMapping", "programCourseGroupMapping", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourseGroupMapping.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (Program) criteria.uniqueResult();
    }

    @Override
    public List<Long> findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(List<Long> academyLocationIds, String programName, List<Long> programGroupId, Long programCategoryId) {
        
        Criteria criteria = getCriteria();
        criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
                
        // Only a non-null category, a non-null location list and a non-empty group list add
        // filters.
        if ((programCategoryId != null)) {
            criteria.add(Restrictions.eq("programCategory.id",programCategoryId));
        }
        if ((academyLocationIds != null)) {
            criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
        }
        if ((programGroupId != null) && !programGroupId.isEmpty()) {
            criteria.add(Restrictions.in("programGroup.id",programGroupId));
        }
        criteria.setProjection(Projections.property("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findProgramsByAcademyLocationIdAndIntakeYearId(Long academyLocationId, Long intakeYearId) {
        Criteria criteria = getCriteria(Program.class);
        
        criteria.createAlias("academyLocation", "academyLocation");
        // The left join keeps programs without batches when no intake year is given. Once an
        // intake year is given, only programs with a batch in that year remain.
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }
        // Only programs with status 'O' are returned.
        criteria.add(Restrictions.eq("status", 'O'));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        
        ProjectionList projectionList = Projections.projectionList().add(Projections.property("id"), "id").add(Projections.property("programName"), "value").add(Projections.property("programCode"), "code")
                .add(Projections.property("academyLocation.id"), "academyLocationId").add(Projections.property("academyLocation.academyLocationName"), "academyLocationName");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        List<NameValueModel> result = criteria.list();
        // secondValue is filled only when both code and name are present, as code, " / ", then
        // name. For example, code "BSC" and name "Science" give "BSC / Science". If either is
        // null, secondValue stays unset.
        for(NameValueModel model : result) {
            if (model.getCode() != null && model.getValue() != null) {
                model.setSecondValue(model.getCode() + " / " + model.getValue());    
            }
        }
        return result;
        
    }

    @Override
    public Program findFullProgramById(Long programId) {
        Criteria criteria = getCriteria(Program.class);
        // The join covers only academyLocation; other associations follow the entity's own
        // mapping.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", programId));
        
        return (Program) criteria.uniqueResult();
    }

    @Override
    public WSProgramGroupAngularPortal getProgramGroupForServiceRequest(Long programId) {
        Criteria criteria = getCriteria(Program.class);
        // The left join keeps the row when the program has no group; the bean's id is then null. A
        // missing program gives null.
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", programId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programGroup.id", "id");
        
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramGroupAngularPortal.class);
        return (WSProgramGroupAngularPortal) criteria.uniqueResult();
    }

    @Override
    public WSProgramBatchCourseModel findProgramForBatchCourseMapping(Long programId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", programId));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "programId");
        projections.put("isSingleCourseProgram", "isSingleCourseProgram");
        projections.put("programMarkGrade", "programMarkGrade");
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchCourseModel.class);
        // Returns null when no program has this id.
        return (WSProgramBatchCourseModel) criteria.uniqueResult();
    }

    @Override
    public List<WSProgramBatchCourseModel> findProgramsByIdsForBatchCourseMapping(Set<Long> programIds) {
        Criteria criteria = getCriteria();
        // A null or empty set adds no filter, so the query then returns every program.
        if ((programIds != null) && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("id", programIds));
        }
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "programId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchCourseModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findALIdByProgramId(List<Long> programids) {
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // Left join, so a program without an academy location still returns a row whose
        // academyLocationId is null.
        criteria.add(Restrictions.in("id", programids));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        ProjectionList projectionList = Projections.projectionList().add(Projections.property("id"), "id").add(Projections.property("academyLocation.id"), "academyLocationId");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        return criteria.list();
    }

    @Override
    public Long findProgramGroupIdByProgramId(Long programId) {
        Criteria criteria = getCriteria(Program.class);
        // Inner join, so a program with no group produces no row and the method returns null.
        criteria.createAlias("programGroup", "programGroup");
        criteria.add(Restrictions.eq("id", programId));
        criteria.setProjection(Projections.property("programGroup.id"));
        
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Program> findAllProgramByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // The conditions on batch columns drop every row whose batch is absent, so only programs
        // with at least one batch open for enquiry remain. The tillDate must be on or after the
        // current moment, time of day included.
        criteria.add(Restrictions.and(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE), Restrictions.ge("batches.tillDate", new Date())));
        // The batch join yields one row per matching batch; DISTINCT_ROOT_ENTITY folds these back
        // to one Program each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        // Every status except 'C' is kept.
        criteria.add(Restrictions.ne("status", 'C'));
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        return criteria.list();
    }

    @Override
    public List<WSProgramAngularPortal> findAllProgramsByAlIdsForIntendedStudy(Long academyLocationId, String searchText) {
        Criteria criteria = getCriteria(Program.class);
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("status", 'O'));
        // With ANYWHERE, an empty searchText matches every program, while a null searchText skips
        // the name filter.
        if (searchText != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", searchText, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", searchText, MatchMode.ANYWHERE));
            criteria.addOrder(Order.asc("programSequence"));
            criteria.addOrder(Order.asc("programName"));
            criteria.add(nameDisjunction);
        }
        
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programName", "programValue");
        projections.put("programCode", "programCode");
        ProjectionList projectionList = Projections.projectionList();
        // Programs are ordered by programSequence, then programName.
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProgramAngularPortal.class);
        
        return executeCriteria(criteria);
    }

}
