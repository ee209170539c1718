package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * DAO for Program built on Hibernate Criteria. Text searches use MatchMode.ANYWHERE, so "MBA"
 * matches a programName of "Executive MBA".
 */
@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {

	@Override
	public List<Program> findAllProgramsByAcademyLocationIds(List<Long> idList, String searchText) {
		Criteria criteria = this.getCriteria();

		if (idList != null && !idList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", idList));
		}
		
		// Only programs with status 'O' are returned.
		criteria.add(Restrictions.eq("status", 'O'));
		
		// A null searchText skips the name/code filter. An empty string still adds it, and "%%"
		// matches every row.
		if(searchText != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("programName", searchText,
					MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("programCode", searchText,
					MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));

			criteria.add(disjunction);
		} 
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		// DISTINCT_ROOT_ENTITY removes duplicate Program instances in memory after the query runs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		return criteria.list();
	}
	
	// Simple search over program name and code.
	@Override
	public List<Program> findAllProgramSS(String qry) {
		Criteria criteria=this.getCriteria(Program.class);
		// No status filter is applied, so programs of every status can match.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.like("programName", qry,
				MatchMode.ANYWHERE));
		disjunction.add(Restrictions.like("programCode", qry,
				MatchMode.ANYWHERE));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.add(disjunction);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Program> findAllByAcademyLocationsAndProgramGroup(
			List<Long> academyLocationIds,Long programGroupId, String programName) {
		 Criteria criteria = this.getCriteria();
		 
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		
		Disjunction disjunction = Restrictions.disjunction();
			
		// Only the exact empty string skips the search. Whitespace is still searched, and the
		// match ignores case through ilike.
		if(programName != null && !programName.equalsIgnoreCase("")) {
		disjunction.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
		disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE));
		criteria.add(disjunction);
		}
		
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		
		return criteria.list();
	}

	@Override
	public List<Program> findAllActiveProgramsByAcademyLocationsAndProgramGroup(List<Long> academyLocationIds,
			Long programGroupId) {
		 Criteria criteria = this.getCriteria();
		 criteria.add(Restrictions.eq("status", 'O'));
		 if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		
		criteria.addOrder(Order.asc("programName"));
		return criteria.list();
	}

	@Override
	public Program findProgramGroupByProrgam(Long id) {
		Criteria criteria=this.getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult returns null when nothing matches. The id restriction and many-to-one joins
		// keep this to one row at most.
		return (Program) criteria.uniqueResult();
	}

	@Override
	public Program findByAcademyLocationAndName(Long academyLocationId, String programName) {
		Criteria criteria=this.getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("programNameToBePrint", programName));
		// uniqueResult throws if more than one program at the location has this printed name.
		return (Program)criteria.uniqueResult();
	}

	@Override
	public Program findProgramByProgramName(Long academyLocationId, String proramFromFS) {
		Criteria criteria=this.getCriteria();
		// With a null academyLocationId the name is matched across all locations, so a name shared
		// by two locations makes uniqueResult throw.
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("programName", proramFromFS));
		return (Program) criteria.uniqueResult();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Program> findAllProgramAssociatedwithCBSwithSS(String qry,Integer courseVariantId) {
		Criteria criteria=this.getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if(courseVariantId != null){
			// The cast makes the bound value a Long, matching the id type of courseVariant.
			criteria.add(Restrictions.eq("courseVariant.id", (long)courseVariantId));
		}
		// A null, empty or whitespace-only qry skips the name/code filter and the ordering by
		// name.
		if(qry != null && !qry.trim().equals("")){
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("program.programName", qry,
					MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("program.programCode", qry,
					MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("program.programName"));
			criteria.add(disjunction);
		}
		// One program appears once per matching course param, so the map keyed by program id keeps
		// one entry per program. The order of the returned list follows HashMap iteration.
		List<ProgramBatchCourseParam> obs =this.executeCriteria(criteria);
		Map<Long, Program> map = new HashMap<Long, Program>();
		for(ProgramBatchCourseParam pbpc : obs){
			map.put(pbpc.getBatch().getProgram().getId(), pbpc.getBatch().getProgram());
		}
		List<Program> toReturnPrograms = new ArrayList<Program>();
		for(Long programId  : map.keySet()){
			toReturnPrograms.add(map.get(programId));
		}
		return toReturnPrograms;
	}
	
	@Override
	public List<Program> findAllProgramByProgramGroupId(Long programGroupId,List<Long> academyLocationIds, String qry,Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId,List<Long> programDepartmentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Each batch adds a row for its program, and batch filters below keep a program when any
		// one of its batches matches. DISTINCT_ROOT_ENTITY collapses the repeats in memory.
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery","modeOfDelivery",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
		
		if(registrationTypeId != null){
			criteria.add(Restrictions.eq("registrationType.id",registrationTypeId));
		}
		if(modeOfDeliveryId != null){
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if(programGroupId != null){
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(intakeYearId != null || (batchPartTime != null && !batchPartTime.trim().equals(""))){
			if(intakeYearId != null){
				criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
			}
		}
		// Only true restricts to batches with enquiry enabled; null or false leaves batches
		// unfiltered.
		if(weatherEnquiryEnable != null && weatherEnquiryEnable){
			criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
		}
		if(programId != null){
			criteria.add(Restrictions.eq("id", programId));
		}
		
		if(CollectionUtils.isNotEmpty(programDepartmentIds)) {
			criteria.add(Restrictions.in("departmentByProgramDepartmentId.id", programDepartmentIds));
		}
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// Every status except 'C' is kept, unlike the 'O'-only searches elsewhere in this class.
		criteria.add(Restrictions.ne("status", 'C'));
		
		if(qry != null && !qry.trim().equals("")){
			Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
				disjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
				criteria.addOrder(Order.asc("programSequence"));
				criteria.addOrder(Order.asc("programName"));
			criteria.add(disjunction);
		}else {
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		}
		return criteria.list();
	}
	
	@Override
	public List<Program> findAllProgramsForPlacement(Long academyLocationId, String programName) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		// This restriction on the outer-joined batches keeps only programs with at least one batch
		// requiring placement.
		criteria.add(Restrictions.eq("batches.placementProcessRequired", true));
		
		if(programName != null && !programName.trim().equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("programCode", programName, MatchMode.ANYWHERE));
			
			criteria.add(disjunction);
		}
		
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		// Collapses a program repeated once per qualifying batch.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Program findProgramByAcademyLocationAndProgramName(Long academyLocationId, String programCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// With a null academyLocationId the code is matched across all locations, and uniqueResult
		// throws if the code is found more than once.
		if(academyLocationId!=null)
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		criteria.add(Restrictions.eq("programCode", programCode));
		
		return (Program) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllUpdatedProgram(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		// ge is inclusive, so a program updated exactly at updatedDate is included.
		criteria.add(Restrictions.ge("lastUpdate", updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		// Without dataListCriteria no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public Program findProgram(String progFromFS) {
		Criteria criteria=this.getCriteria();
		if(progFromFS!=null) {
			criteria.add(Restrictions.eq("programNameToBePrint", progFromFS));
		}
		criteria.add(Restrictions.eq("status",'O'));
		// With max results of 1, uniqueResult returns the first open match instead of failing when
		// several programs share the printed name. A null progFromFS matches any open program.
		criteria.setMaxResults(1);
		return (Program) criteria.uniqueResult();
	}

	@Override
	public List<Program> findProgramsByAlIds(List<Long> acadIds) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.in("academyLocation.id", acadIds));
		criteria.add(Restrictions.eq("status", 'O'));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "programNameToBePrint");

		ProjectionList projectionList = Projections.projectionList();
		// A group-by on programNameToBePrint is passed to DAOUtil together with the id and name
		// projections.
		projectionList.add(Projections.groupProperty("programNameToBePrint"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, Program.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long facultyId,
	String name, Long programGroupId,Long courseId,List<Long> accessibleProgramIds,Boolean whetherSchool,Long intakeYearId,
			Long academicTermId,Long courseVariantId,Boolean isCurrentPeriod) {
		
		Criteria criteria = this.getCriteria(Program.class);
		
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// The school branch reaches periods through the batch's period configs and matches the
		// faculty as a section's class teacher. The other branch goes through course params and
		// matches the faculty among that course's faculty rows.
		if(whetherSchool!= null && whetherSchool) {
			
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			
			if(facultyId != null) {
				// The inner join drops programs with no section for this class teacher, even
				// though the period join above is outer.
				criteria.createAlias("period.sectionses", "section", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			}
			
		}else {
			criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			
			if(facultyId != null) {
				criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("pbcf.facultyId.id", facultyId));
			}
			
		}
		
		if(name != null && !name.trim().equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
			
		if(programGroupId != null) {
			// programGroup.id and academyLocation.id compare the foreign key directly, so no alias
			// is needed for them.
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		
		// The course and course-variant filters refer to the pbcp alias, which only the non-school
		// branch creates.
		if(courseId != null && courseId > 0) {
			criteria.add(Restrictions.eq("pbcp.course.id", courseId));
		}
		
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("pbcp.courseVariant.id", courseVariantId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if(accessibleProgramIds != null && !accessibleProgramIds.isEmpty())
		criteria.add(Restrictions.in("id",accessibleProgramIds));
		
		// Only a null isCurrentPeriod limits rows to current periods; a non-null value, true or
		// false, leaves periods unfiltered.
		if(isCurrentPeriod == null) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram",true));
		}
		if(academicTermId != null)
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		// The projections below map onto NameValueModel: printed name to value, code to code,
		// program name to secondValue.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		projections.put("programCode", "code");
		projections.put("programName", "secondValue");
		projections.put("programSequence", "sequence");

		DAOUtil.transformResultListToBeanClass(criteria, projections,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Program> findAllProgramByCategoryId(Long programCategoryId,Long academyLocationId) {
		Criteria criteria=this.getCriteria();
		criteria.createAlias("programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(List<Long> academyLocationIds,String programName,Long programGroupId,Long programCategoryId)
	{
		Criteria criteria=this.getCriteria();
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id",programCategoryId ));
		}
		if(academyLocationIds!=null)
		{
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(programGroupId!=null)
		{
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		// Here the search also covers programNameToBePrint, so a match on the printed name alone
		// is enough.
		if(programName != null && !programName.equalsIgnoreCase("")) {
		disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
		.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
		.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
		criteria.add(disjunction);
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(List<Long> academyLocationIds,String programName,Long programGroupId,Long programCategoryId, Long intakeYear, List<Long> programCategoryIdsList) {
		Criteria criteria=this.getCriteria();
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// The intake year filter keeps a program when any of its batches belongs to that year.
		criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id",programCategoryId ));
		}
		if(academyLocationIds!=null)
		{
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// When programCategoryId and programCategoryIdsList are both given, both restrictions
		// apply.
		if(programCategoryIdsList!=null)
		{
			criteria.add(Restrictions.in("programCategory.id", programCategoryIdsList));
		}
		if(programGroupId!=null)
		{
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if(intakeYear!=null)
		{
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		Disjunction disjunction = Restrictions.disjunction();
		if(programName != null && !programName.equalsIgnoreCase("")) {
		disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
		.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
		.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
		criteria.add(disjunction);
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		// Collapses a program repeated once per batch from the batches join.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
		
	}
}
