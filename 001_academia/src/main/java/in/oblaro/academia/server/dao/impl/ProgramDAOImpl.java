package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries for Program, registered as the "programDAO" bean.
 */
@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {
	@Autowired
	private AcademiaHelper academiaHelper;
	
	public ProgramDAOImpl() {
		// Gives the generic base class the entity type it reads and writes.
		super(Program.class);
	}
	
	@Override
	public List<Program> findProgramsByAcademyIdAndLocationId(Long academyLocationId,String academyLocationIds, String qry,Long intakeYearId,Long programGroupId,Long modeOfDelivery,Boolean registrationType) {
		List<Long> acadeLocationIds = new ArrayList<>();
		// Input "3,7" gives [3, 7]. A blank value adds no location filter. A segment with spaces
		// or an empty middle segment, as in "3, 7" or "3,,7", makes new Long throw
		// NumberFormatException.
		if(StringUtils.isNotBlank(academyLocationIds)){
			for(String str : academyLocationIds.split(",")){
				acadeLocationIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation");
		// A single academyLocationId takes priority, and the comma list is then ignored.
		if (academyLocationId!= null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}else if(StringUtils.isNotBlank(academyLocationIds)){
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		if(intakeYearId != null || modeOfDelivery != null || registrationType != null){
			// The batches join is added only when a batch filter is set. All batch conditions
			// apply to the same joined row, so one batch must match the intake year, delivery mode
			// and part-time flag together. Programs with no batch then drop out.
			criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
			  if (intakeYearId != null) {
					criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
			  }
			  if (modeOfDelivery != null) {
					criteria.add(Restrictions.eq("batches.modeOfDelivery.id", modeOfDelivery));
				}
			  if (registrationType != null) {
					criteria.add(Restrictions.eq("batches.batchPartTime", registrationType));
				}
		}
		if(programGroupId != null){
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		
		// Only programs with status 'O' are returned.
		criteria.add(Restrictions.eq("status", 'O'));

		// A null or whitespace-only qry adds no name filter. like, unlike ilike, leaves case
		// matching to the database collation.
		if (qry != null && ! qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}else {
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
		}
		// Joining batches returns one row per program and batch, so this folds the repeated
		// Program rows back into one each. The folding happens in memory, after SQL has returned
		// every joined row.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<Program> findAllOtherActivePrograms(Long programId, Long academyLocationId, String name) {
		Criteria criteria = getCriteria(Program.class);

		if (programId!= null) {
			criteria.add(Restrictions.ne("id", programId));
		}
		if (academyLocationId != null) {
			// Hibernate resolves academyLocation.id to the foreign key column, so no alias or join
			// is needed for this test.
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (name != null && ! name.trim().equals("")) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("status", 'O'));

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		return criteria.list();
	}
	
	@Override
	public Program findById(Long id){
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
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
	
		criteria.createAlias("scholarshipProgram", "scholarshipProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendances", "studentAttendances", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentTransTerminates", "studentTransTerminates", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("surveys", "surveys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationPrograms", "userAcademyLocationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userProgramses", "userProgramses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBookingProgramses", "resourceBookingProgramses", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));	
		return (Program) criteria.uniqueResult();
	}
	
	@Override
	public List<Program> finAllPrograms(String searchText, DataListCriteria dataListCriteria){
		Criteria criteria = getCriteria(Program.class);
		
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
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
		criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programAreaOfInterests", "programAreaOfInterests", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programAreaOfInterests.areaOfInterest", "areaOfInterest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.hEMISSubsidyFundingLevel", "hEMISSubsidyFundingLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.hEMISSubsidyFundingLevelAdd", "hEMISSubsidyFundingLevelAdd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.hEQSFType", "hEQSFType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programModeOffering", "programModeOffering", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programCollaboration", "programCollaboration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programNqfLevel", "programNqfLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programGroupFinance", "programGroupFinance", JoinType.LEFT_OUTER_JOIN);

			if(searchText != null){
				// Prefix match that ignores case: "eng" matches names starting with "eng".
				criteria.add(Restrictions.ilike("name", searchText+"%"));
			}
			
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			
			return criteria.list();
	}
	
	@Override
	public Long findTotalProgramsCount(String searchText) {
		Criteria criteria = getCriteria(Program.class);
		if(searchText != null){
			// Substring match that ignores case: "eng" matches any name containing it.
			criteria.add(Restrictions.ilike("name", "%"+searchText+"%"));
		}
		// Counts rows in SQL without loading any Program.
		Integer totalRecord = (((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue());
		return (long) (totalRecord);
	}
	
	@Override
	public List<Program> findAllProgramsByAcademyLocations(List<Long> academyLocationIds, String programName,
			Long intakeYearId,Long academicTermId , Long programCategoryId, Long programGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if(programGroupId != null){
			criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// The status filter sits inside this branch, so with a null or empty location list,
		// programs of any status are returned.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("status", 'O'));
		}
		if(intakeYearId != null){
			criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			// The term test is on the period configs of the joined batches. When intakeYearId is
			// also given, the same batch must carry both the intake year and the term.
			criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		// The search text may appear in the code, the name or the print name.
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/*
	 * Need to find the programs which has the Batches with Period configs defined
	 * along with registrationProcessReq as TRUE
	 */
	@Override
	public List<Program> findProgramsForRegistrationProcess(List<Long> academyLocationIds, String programName,Long academicTermId,Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// The inner join keeps only programs that have at least one batch with a period config,
		// even though batches itself is left-joined.
		criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("status", 'O'));
		
		if(studentId != null){
			// Only programs where this student has an admission are kept.
			criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		
		Disjunction disjunction = Restrictions.disjunction();
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		//Need to add filter on Program Batch Period Config only registrationProcessReq as TRUE
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.registrationProcessReq", Boolean.TRUE)); 
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<Program> findByNameorCode(String programName,String programCode,Long academyId,Long academyLocationId){
		Criteria criteria = getCriteria();
		// Only null skips this filter. An empty programCode becomes LIKE '%%', which matches every
		// non-null code.
		if (programCode != null) {
			criteria.add(Restrictions.ilike("programCode", programCode, MatchMode.ANYWHERE));
		}
		if (programName != null && !programName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(academyLocationId != null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(academyId != null){
			// An alias is required here because the path goes through academyLocation to
			// academy.id, which is more than the foreign key.
			criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.academy.id", academyId));
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		return criteria.list();
	}

	@Override
	public List<Program> findAllByExcludingOptedPrograms(List<Long> programIds, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.not(Restrictions.in("id", programIds)));
		return criteria.list();
	}

	@Override
	public List<Program> findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Loads programs with batches, delivery modes, seat configs, seat types and period configs
		// in one query. A null location returns status 'O' programs from every location.
		criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.modeOfDelivery","modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs","progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs","progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType","seatType", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<Program> findAllProgramsByIds(Set<Long> programIds,String programName) {
		
		Criteria criteria = getCriteria();

		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
		if (programName != null && !programName.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", programName, MatchMode.ANYWHERE));
			// When a name is given, programName is added first, so the sort becomes programName,
			// programSequence, programName. Without a name, results sort by sequence first.
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		// Only 'C' is excluded here, so statuses other than 'O' are kept, unlike the other
		// finders.
		criteria.add(Restrictions.ne("status", 'C'));
		return criteria.list();
	}
	@Override
	public List<Program> findProgramsWithAllAssocaiatedBatch(List<Long> programIds){
		// Null or empty ids return a new empty list and no query runs.
		if(programIds != null && !programIds.isEmpty()) {
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.in("id", programIds));
			criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return criteria.list();
		}else {
			return new ArrayList<>();
		}
		
	}

	@Override
	public List<Program> findAllActiveProgramsByAcademyLocations(List<Long> idList) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("academyLocation.id", idList));
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		return criteria.list();
	}

	@Override
	public List<Program> findAllProgramsWithBatch() {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
}
