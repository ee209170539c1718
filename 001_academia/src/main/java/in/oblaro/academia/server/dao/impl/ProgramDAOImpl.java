/*
 * Builds and runs Hibernate Criteria queries that find Program rows, on their own or joined to
 * academy location, group, category, batches, period and seat configurations, sections, course
 * parameters and faculty, and returns them as entities or as filled model beans. Most methods
 * follow one pattern: start from getCriteria, add an alias for each association a filter or
 * projection needs, add a restriction for each argument that is non-null or non-empty, order by
 * programSequence then programName, and return the result. Entity results are often passed through
 * DISTINCT_ROOT_ENTITY because collection joins repeat the root row. Projected results pass a map
 * of property paths and bean field names to DAOUtil. Several queries are also narrowed to the
 * program ids that AcademiaHelper reports as accessible, and that injected helper is the only
 * state the class holds.
 */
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
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.hibernate.criterion.ProjectionList;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.security.model.ImportProgramSequenceModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import java.util.Collections;
import in.oblaro.academia.server.model.ProgramIntegrationModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;
import in.oblaro.academia.server.model.SUProgramEventModel;
import in.oblaro.academia.common.wsentity.aim.WSAIMProgramModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.GetProgramModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.common.wsentity.aim.AIMBatchModel;
import in.oblaro.academia.common.wsentity.aim.AIMKeywordModel;
import in.oblaro.academia.common.wsentity.aim.AIMPeriodModel;
import in.oblaro.academia.common.wsentity.aim.AIMSeatTypeModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ProgramAreaOfInterest;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.ProgramDetailsModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Property;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import org.hibernate.transform.Transformers;
import java.util.stream.Stream;

/**
 * Spring repository bean named "programDAO". It extends the generic DAO with Program as the entity
 * type and Long as the id type, and each method builds its own criteria from the inherited
 * getCriteria helpers.
 */
@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {
	/**
	 * Supplies the accessible-program id lists that several queries intersect with. It also
	 * supplies the logged-in academy location used by findPrgmAndBatchNameByAcademyLocation.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Passes Program.class to the generic base, which ties this DAO to the Program entity.
	 */
	public ProgramDAOImpl() {
		super(Program.class);
	}
	
	/**
	 * Lists status 'O' programs for one academy location or for a comma-separated string of
	 * location ids. Optional filters are batch intake year, batch mode of delivery, batch
	 * part-time flag, program group and a name-or-code search. Results are ordered by
	 * programSequence then programName. When both location arguments are given, the single id
	 * wins; when neither is given, every location is searched.
	 */
	@Override
	public List<Program> findProgramsByAcademyIdAndLocationId(Long academyLocationId,String academyLocationIds, String qry,Long intakeYearId,Long programGroupId,Long modeOfDelivery,Boolean registrationType) {
		// The string is split on commas and nothing is trimmed. "3,4" becomes [3, 4], but "3, 4"
		// makes new Long(" 4") throw NumberFormatException. A blank string leaves the list empty
		// and is never used.
		List<Long> acadeLocationIds = new ArrayList<>();
		if(StringUtils.isNotBlank(academyLocationIds)){
			for(String str : academyLocationIds.split(",")){
				acadeLocationIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria(Program.class);
		// createAlias without a join type creates an inner join, so programs with no academy
		// location never appear here, even when no location filter is set.
		criteria.createAlias("academyLocation", "academyLocation");
		if (academyLocationId!= null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}else if(StringUtils.isNotBlank(academyLocationIds)){
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		// Batches are joined only when a batch-level filter is present. A program is kept when at
		// least one of its batches matches. The registrationType argument is compared with the
		// batch's batchPartTime boolean, not with the program's registration type.
		if(intakeYearId != null || modeOfDelivery != null || registrationType != null){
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
		
		// The status 'O' rule applies whatever the other arguments are.
		criteria.add(Restrictions.eq("status", 'O'));

		// A null, empty or whitespace-only query adds no search. Otherwise the text is matched
		// anywhere inside programName or programCode with like rather than ilike, which leaves
		// case handling to the database's comparison rules.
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
		// A program with several matching batches comes back once per batch from SQL. This
		// transformer keeps the first occurrence of each Program, so the requested ordering
		// survives.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Lists status 'O' programs other than programId, for example to check a name or code against
	 * the rest. It can be limited to one location and to a name-or-code substring, and is ordered
	 * by sequence then name. A null programId excludes nothing. "academyLocation.id" reads the
	 * program's own foreign key, so no alias or join is needed for it.
	 */
	@Override
	public List<Program> findAllOtherActivePrograms(Long programId, Long academyLocationId, String name) {
		Criteria criteria = getCriteria(Program.class);

		if (programId!= null) {
			criteria.add(Restrictions.ne("id", programId));
		}
		if (academyLocationId != null) {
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
	
	/**
	 * Loads one program by id, with left outer joins to its single-valued associations and to
	 * several collections, so missing associations do not hide the program. Hibernate's
	 * uniqueResult accepts a list in which every entry is the same instance. The repeated rows
	 * from the collection joins therefore still yield one Program, and an unknown id yields null.
	 */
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
	
		// These aliases join collections. For this one program, the number of rows the database
		// returns grows as the product of the collections' sizes, with an empty collection
		// counting as one.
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
	
	/**
	 * Returns one page of programs whose name starts with searchText, ignoring case. It uses the
	 * same left joins as findById plus the programOtherDetails lookups, and
	 * DAOUtil.populatePaginationCriteria applies the paging from dataListCriteria. A null
	 * searchText lists every program, whatever its status.
	 */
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
		// The programOtherDetails aliases reach a second level of lookups. Because every join here
		// is a left outer join, a program without an other-details row is still kept.
		criteria.createAlias("programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.hEMISSubsidyFundingLevel", "hEMISSubsidyFundingLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.hEMISSubsidyFundingLevelAdd", "hEMISSubsidyFundingLevelAdd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.hEQSFType", "hEQSFType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programModeOffering", "programModeOffering", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programCollaboration", "programCollaboration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programNqfLevel", "programNqfLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails.programGroupFinance", "programGroupFinance", JoinType.LEFT_OUTER_JOIN);

			// The pattern is searchText followed by "%". For "Bac", "Bachelor of Arts" matches but
			// "Honours Bachelor" does not. Any "%" or "_" inside searchText itself acts as a
			// wildcard.
			if(searchText != null){
				criteria.add(Restrictions.ilike("programName", searchText+"%"));
			}
			
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			
			return criteria.list();
	}
	
	/**
	 * Counts programs under the same case-insensitive name-prefix rule as finAllPrograms. It uses
	 * a rowCount projection over Program alone, with no joins.
	 */
	@Override
	public Long findTotalProgramsCount(String searchText) {
		Criteria criteria = getCriteria(Program.class);
		if(searchText != null){
			criteria.add(Restrictions.ilike("programName", searchText+"%"));
		}
		// The count comes back as a Number, whose concrete type depends on the Hibernate version.
		// It is narrowed to int and widened again to long, so a count above Integer.MAX_VALUE
		// would wrap before it is returned.
		Integer totalRecord = (((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue());
		return (long) (totalRecord);
	}
	
	/**
	 * Lists programs by any mix of location ids, intake year, academic term, category, group and a
	 * case-insensitive search over code, name and print name. Results are de-duplicated and
	 * ordered by sequence then name. The status 'O' rule is added only together with a non-empty
	 * location list, so a call without locations returns every status.
	 */
	@Override
	public List<Program> findAllProgramsByAcademyLocations(List<Long> academyLocationIds, String programName,
			Long intakeYearId,Long academicTermId , Long programCategoryId, Long programGroupId) {
		Criteria criteria = getCriteria();
		// Batches are always left-joined. Programs without batches are kept unless the intake-year
		// or academic-term filter requires a matching batch row.
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if(programGroupId != null){
			criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("status", 'O'));
		}
		if(intakeYearId != null){
			criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
		}
		// The period-configuration join is added only for a term filter. It keeps programs with at
		// least one batch period in that academic term.
		if(academicTermId != null) {
			criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		// The disjunction is attached only when programName is non-empty, so an empty OR group
		// never reaches the query.
		Disjunction disjunction = Restrictions.disjunction();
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
		// The batch and period joins can return a program several times. This transformer keeps
		// one entry per program, in the first-seen order.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/*
	 * Need to find the programs which has the Batches with Period configs defined
	 * along with registrationProcessReq as TRUE
	 */
	@Override
	public List<Program> findProgramsForRegistrationProcess(List<Long> academyLocationIds, String programName,Long academicTermId,Long studentId) {
		// The period configurations are inner-joined, so a program appears only if one of its
		// batches has at least one period configuration. The registrationProcessReq rule below
		// then narrows those periods further.
		Criteria criteria = getCriteria();
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("status", 'O'));
		
		// With a studentId, only programs reached through that student's admissions remain. The
		// left joins become restrictive because student.id must equal the given value.
		if(studentId != null){
			criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		// Without a location list every location is searched; the status 'O' rule above applies
		// either way.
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
	
	/**
	 * Searches programs by code, and by a name text matched against code, name or print name,
	 * ignoring case. It can be limited to one location or one academy. Unlike most finders here,
	 * it applies no status rule. When both programCode and programName are given they combine with
	 * AND, so both must match.
	 */
	@Override
	public List<Program> findByNameorCode(String programName,String programCode,Long academyId,Long academyLocationId){
		Criteria criteria = getCriteria();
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
		// The location's own id is read from the program's foreign key without a join. Reaching
		// the academy through the location needs the alias created just below.
		if(academyLocationId != null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(academyId != null){
			criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.academy.id", academyId));
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		return criteria.list();
	}

	/**
	 * Returns every program at the location whose id is not in programIds, with no status rule and
	 * no ordering. For example, ids [4, 9] at location 2 return all other programs of location 2,
	 * in any status.
	 */
	@Override
	public List<Program> findAllByExcludingOptedPrograms(List<Long> programIds, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Restrictions.not around in produces NOT IN, so each id listed is left out.
		criteria.add(Restrictions.not(Restrictions.in("id", programIds)));
		return criteria.list();
	}

	/**
	 * Lists status 'O' programs at a location, or at all locations when the id is null. Batches,
	 * their mode of delivery, seat configurations with seat types, and period configurations are
	 * left-joined. DISTINCT_ROOT_ENTITY folds the repeated rows from the two batch collections
	 * into one Program each.
	 */
	@Override
	public List<Program> findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria();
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

	/**
	 * Lists programs by an id set and/or a name-or-code substring. It excludes status 'C' rather
	 * than requiring 'O', so any other status is kept. Null or empty arguments add no filter, so a
	 * call with neither returns every non-'C' program.
	 */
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
			// This order is added before the others, so with a search text programName becomes the
			// first sort key, ahead of programSequence.
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.add(Restrictions.ne("status", 'C'));
		return criteria.list();
	}
	/**
	 * Returns the programs with the given ids, with batches left-joined and one entry per program.
	 * A null or empty id list returns a new empty list without querying, which keeps an empty IN
	 * clause out of the SQL.
	 */
	@Override
	public List<Program> findProgramsWithAllAssocaiatedBatch(List<Long> programIds){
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

	/**
	 * Lists status 'O' programs at the given locations. The id list goes straight into the IN
	 * restriction, and ordering is by programName only, not by programSequence.
	 */
	@Override
	public List<Program> findAllActiveProgramsByAcademyLocations(List<Long> idList) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("academyLocation.id", idList));
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		return criteria.list();
	}

	/**
	 * Loads every program with its batches left-joined, one entry per program. No status, location
	 * or ordering rule applies.
	 */
	@Override
	public List<Program> findAllProgramsWithBatch() {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	


	/**
	 * Lists status 'O' programs at the given locations, or at all locations when the list is null
	 * or empty. It can be filtered by a name-or-code substring, and results are de-duplicated and
	 * ordered by sequence then name.
	 */
	@Override
	public List<Program> findAllProgramsByAcademyLocationIds(List<Long> idList, String searchText) {
		Criteria criteria = this.getCriteria();

		if (idList != null && !idList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", idList));
		}
		
		criteria.add(Restrictions.eq("status", 'O'));
		
		// Only null skips the search. An empty searchText becomes the pattern "%%", which matches
		// every non-null name or code and so leaves almost all rows in place.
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
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		return criteria.list();
	}

	// Simple search over program name and code.
	@Override
	public List<Program> findAllProgramSS(String qry) {
		// qry is always applied, with no emptiness check and no status rule. The left join to
		// academyLocation keeps programs that have none. Results go through the inherited
		// executeCriteria rather than criteria.list.
		Criteria criteria=this.getCriteria(Program.class);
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

	/**
	 * Searches name or code ignoring case, within optional location and group filters. It applies
	 * no status rule and orders by sequence then name. Every argument is optional, so a call with
	 * all nulls lists every program.
	 */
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
			
		if(programName != null && !programName.equalsIgnoreCase("")) {
		disjunction.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
		disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE));
		criteria.add(disjunction);
		}
		
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		
		return criteria.list();
	}

	/**
	 * Lists status 'O' programs at the locations and in the group, sorted by name only. A null or
	 * empty location list and a null group widen the search.
	 */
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

	/**
	 * Loads one program by id with its academy location and program group left-joined. An unknown
	 * id returns null.
	 */
	@Override
	public Program findProgramGroupByProrgam(Long id) {
		Criteria criteria=this.getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Finds the program at the location whose print name equals programName exactly. No match
	 * returns null; two distinct matches make uniqueResult throw NonUniqueResultException.
	 */
	@Override
	public Program findByAcademyLocationAndName(Long academyLocationId, String programName) {
		Criteria criteria=this.getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("programNameToBePrint", programName));
		return (Program)criteria.uniqueResult();
	}

	/**
	 * Looks up a program by exact programName, optionally within one location. Without a location
	 * the name must be unique across all locations, or uniqueResult throws
	 * NonUniqueResultException.
	 */
	@Override
	public Program findProgramByProgramName(Long academyLocationId, String proramFromFS) {
		Criteria criteria=this.getCriteria();
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("programName", proramFromFS));
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Queries ProgramBatchCourseParam rows rather than programs, inner-joining course variant,
	 * batch and program, and reduces them to the distinct programs behind them. It runs read-only,
	 * joining an existing transaction or starting one. With a course variant id, only programs
	 * offering that variant remain, and the search text is matched against program name or code.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Program> findAllProgramAssociatedwithCBSwithSS(String qry,Integer courseVariantId) {
		Criteria criteria=this.getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if(courseVariantId != null){
			// courseVariantId arrives as an Integer and is widened to long, so the value compared
			// has the Long id type.
			criteria.add(Restrictions.eq("courseVariant.id", (long)courseVariantId));
		}
		if(qry != null && !qry.trim().equals("")){
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("program.programName", qry,
					MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("program.programCode", qry,
					MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("program.programName"));
			criteria.add(disjunction);
		}
		List<ProgramBatchCourseParam> obs =this.executeCriteria(criteria);
		// Each program id is one map key, so the many parameter rows of one program collapse. For
		// example, three rows for program 12 leave one entry. The returned list is built from the
		// key set, so its order follows HashMap iteration rather than the query's name ordering.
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

	/**
	 * Lists programs not in status 'C', filtered by any of program registration type, program mode
	 * of delivery, group, locations, batch intake year, enquiry-enabled batches, one program id,
	 * department ids and a name-or-code substring. Results are de-duplicated and ordered by
	 * sequence then name. Registration type and mode of delivery here are the program's own, not
	 * the batch's.
	 */
	@Override
	public List<Program> findAllProgramByProgramGroupId(Long programGroupId,List<Long> academyLocationIds, String qry,Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId,List<Long> programDepartmentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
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
		// Only intakeYearId adds a restriction in this block; a non-blank batchPartTime on its own
		// leaves the query unchanged.
		if(intakeYearId != null || (batchPartTime != null && !batchPartTime.trim().equals(""))){
			if(intakeYearId != null){
				criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
			}
		}
		// A false or null flag means no enquiry filter. It never selects batches that have enquiry
		// disabled.
		if(weatherEnquiryEnable != null && weatherEnquiryEnable){
			criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
		}
		if(programId != null){
			criteria.add(Restrictions.eq("id", programId));
		}
		
		if(CollectionUtils.isNotEmpty(programDepartmentIds)) {
			criteria.add(Restrictions.in("departmentByProgramDepartmentId.id", programDepartmentIds));
		}
		
		// The transformer can be set before the remaining restrictions and orders because it only
		// takes effect when list() runs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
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

	/**
	 * Lists programs at one location that have at least one batch with placementProcessRequired
	 * true, optionally filtered by name or code. The equality on the left-joined batch drops
	 * programs without such a batch, and DISTINCT_ROOT_ENTITY leaves one entry per program.
	 */
	@Override
	public List<Program> findAllProgramsForPlacement(Long academyLocationId, String programName) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		criteria.add(Restrictions.eq("batches.placementProcessRequired", true));
		
		if(programName != null && !programName.trim().equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("programCode", programName, MatchMode.ANYWHERE));
			
			criteria.add(disjunction);
		}
		
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Looks a program up by exact programCode, optionally within one location, with its group
	 * joined. No match returns null, and several distinct matches make uniqueResult throw.
	 */
	@Override
	public Program findProgramByAcademyLocationAndProgramName(Long academyLocationId, String programCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId!=null)
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		criteria.add(Restrictions.eq("programCode", programCode));
		
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Returns id and print-name pairs for programs whose lastUpdate is at or after updatedDate,
	 * with optional paging. The comparison is ge, so a program changed exactly at updatedDate is
	 * included.
	 */
	@Override
	public List<NameValueModel> findAllUpdatedProgram(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.ge("lastUpdate", updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns at most one status 'O' program whose print name equals progFromFS. setMaxResults(1)
	 * stops uniqueResult from throwing when several programs share that name; the first row the
	 * database gives wins. A null name skips the print-name filter, and any one status 'O' program
	 * comes back.
	 */
	@Override
	public Program findProgram(String progFromFS) {
		Criteria criteria=this.getCriteria();
		if(progFromFS!=null) {
			criteria.add(Restrictions.eq("programNameToBePrint", progFromFS));
		}
		criteria.add(Restrictions.eq("status",'O'));
		criteria.setMaxResults(1);
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Projects the id and print name of status 'O' programs at the given locations into Program
	 * beans. The projection list handed to DAOUtil adds a grouping on programNameToBePrint.
	 */
	@Override
	public List<Program> findProgramsByAlIds(List<Long> acadIds) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.in("academyLocation.id", acadIds));
		criteria.add(Restrictions.eq("status", 'O'));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "programNameToBePrint");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("programNameToBePrint"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, Program.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Lists status 'O' programs linked to a faculty member as NameValueModel rows. For schools,
	 * the link is being class teacher of a section in a batch period; otherwise it is being listed
	 * on a batch course parameter. Search text, group, course, variant, locations, accessible ids,
	 * academic term and intake year narrow the list further, and DISTINCT_ROOT_ENTITY is requested
	 * over the projected rows.
	 */
	@Override
	public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long facultyId,
	String name, Long programGroupId,Long courseId,List<Long> accessibleProgramIds,Boolean whetherSchool,Long intakeYearId,
			Long academicTermId,Long courseVariantId,Boolean isCurrentPeriod) {
		
		Criteria criteria = this.getCriteria(Program.class);
		
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// whetherSchool decides both where the "period" alias comes from and how the faculty link
		// is made. The inner joins to section or pbcf are added only when facultyId is given, so
		// without it every program passing the other filters qualifies.
		if(whetherSchool!= null && whetherSchool) {
			
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			
			if(facultyId != null) {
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
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		
		// The pbcp alias is defined only on the non-school path, so the course and variant filters
		// belong to that path. A courseId of zero or below is treated as absent.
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
		
		// The current-period rule is added only when isCurrentPeriod is null. Passing true or
		// false leaves periods of every kind in play.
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
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		// The map pairs each Program path with the NameValueModel field it fills. For example,
		// programNameToBePrint goes to value and programName to secondValue.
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

	/**
	 * Lists every program of a category at a location. Either filter is optional, and there is no
	 * status rule or ordering.
	 */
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

	/**
	 * Searches code, name and print name ignoring case, narrowed by category, locations and group.
	 * It applies no status rule and orders by sequence then name.
	 */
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

	/**
	 * Runs the same search as the category-and-group variant, with an intake-year filter through
	 * batches and an extra list of category ids. When both programCategoryId and
	 * programCategoryIdsList are given, a program must satisfy both. DISTINCT_ROOT_ENTITY removes
	 * the repeats added by the batches join.
	 */
	@Override
	public List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(List<Long> academyLocationIds,String programName,Long programGroupId,Long programCategoryId, Long intakeYear, List<Long> programCategoryIdsList) {
		Criteria criteria=this.getCriteria();
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id",programCategoryId ));
		}
		if(academyLocationIds!=null)
		{
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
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
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
		
	}

	/**
	 * Applies the same filters as the intake-year variant above but projects only the program id
	 * of each row instead of loading programs. Because of the batches join, the SQL can return one
	 * id for each matching batch.
	 */
	@Override
	public List<Long> findAllByAcademyLocationIdsAndProgramGroupIds(List<Long> academyLocationIds, final String programName,
			final Long programGroupId, Long programCategoryId, Long intakeYear, List<Long> programCategoryIdsList) {
		Criteria criteria = getCriteria();

		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programCategoryIdsList != null) {
			criteria.add(Restrictions.in("programCategory.id", programCategoryIdsList));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		Disjunction disjunction = Restrictions.disjunction();
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Builds FeePlanMappingModel rows for status 'O' programs: location name and id, program name,
	 * sequence, id, code, group id and group name. The three id lists are checked with isEmpty
	 * directly, so they must be non-null; an empty list skips its filter. A student or admission
	 * id restricts results to programs with a batch holding an enrolment for that admission or
	 * student.
	 */
	@Override
	public List<FeePlanMappingModel> findByProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIds, String name, List<Long> progGrpIds,
			Long studentId, Long admissionId) {

		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}

		if (!progGrpIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", progGrpIds));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		// programName is the first order key, so results sort by name before sequence. The later
		// programSequence and programName orders only break ties.
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programName", "programName");
		projections.put("programSequence", "programSequence");
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		if ((studentId != null) || (admissionId != null)) {
			// The enrolment and admission aliases use the default inner join. This branch
			// therefore keeps only programs that have enrolment records, whatever join type
			// batches uses.
			criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses");
			criteria.createAlias("programBatchStudentses.admission", "admission");

			if (studentId != null)
				criteria.add(Restrictions.eq("admission.student.id", studentId));

			if (admissionId != null)
				criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Queries TransServiceRouteAcademyLocation rather than programs and returns each linked
	 * service route's id and name, sorted by service name. The location list must be non-null; an
	 * empty list covers every location. A route linked to several of the chosen locations appears
	 * once for each link.
	 */
	@Override
	public List<WSNameValue> findTransportDuesReportServiceRoute(List<Long> academyLocationList) {
		Criteria criteria = getCriteria(TransServiceRouteAcademyLocation.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);

		if (!academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria.addOrder(Order.asc("transServiceRoute.serviceName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("transServiceRoute.id", "id");
		projections.put("transServiceRoute.serviceName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists sections in the current period of status 'O' programs where facultyId is class
	 * teacher, or any teacher when facultyId is null. There is one NameValueModel per section,
	 * holding the section id and code, program id, print name and name, and the batch start and
	 * till dates. Batches, periods and sections are all inner-joined.
	 */
	@Override
	public List<NameValueModel> findAllClassTeacherProgramSection(List<Long> academyLocationIds, Long facultyId, String name, List<Long> accessibleProgramIds,
			Boolean whetherSchool) {

		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.sectionses", "section", JoinType.INNER_JOIN);
		// Both comparisons use the time of the call, so a batch or period whose start lies in the
		// future is left out.
		criteria.add(Restrictions.le("batch.startDate", new Date()));
		criteria.add(Restrictions.le("period.programPeriodStart", new Date()));

		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			// With search text, programName becomes the first sort key; without it, only the
			// programName order added below applies.
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("id", accessibleProgramIds));
		}
		// Only the period flagged isCurrentPeriodOfProgram counts, so sections of earlier or later
		// periods are not listed.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		if (facultyId != null) {
			criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
		}

		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "id");
		projections.put("id", "secondId");
		projections.put("programNameToBePrint", "value");
		projections.put("section.sectionCode", "code");
		projections.put("programName", "secondValue");
		projections.put("batch.startDate", "fromDate");
		projections.put("batch.tillDate", "tillDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * Returns the programSequence values of other programs that already use the given sequence at
	 * the location, so a non-empty result means a clash. For example, saving program 7 with
	 * sequence 3 at location 2 returns [3] if another program there has sequence 3, and []
	 * otherwise. With a null programSequence, every sequence of the other programs is returned.
	 */
	@Override
	public List<Integer> findAndGetProgramSequenceNumber(Long programId, Integer programSequence, Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		if (programSequence != null) {
			criteria.add(Restrictions.eq("programSequence", programSequence));
		}
		if (programId != null) {
			criteria.add(Restrictions.ne("id", programId));
		}

		// The single-property projection makes each element an Integer rather than a Program.
		criteria.setProjection(Projections.property("programSequence"));

		return executeCriteria(criteria);
	}

	/**
	 * Lists the id, location id, code, print name and sequence of every program at a location, or
	 * at all locations when the id is null. Results are sorted by print name, and the projection
	 * list groups on program id.
	 */
	@Override
	public List<ImportProgramSequenceModel> getProgramSequenceForImport(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programCode", "programCode");
		projections.put("programNameToBePrint", "programName");
		projections.put("programSequence", "sequence");
		criteria.addOrder(Order.asc("programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ImportProgramSequenceModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns programs together with their academy and location names and codes as
	 * ProgramsWithAcademyLocationModel. Optional filters are category, an id list and a
	 * name-or-code substring. Results are ordered by sequence then print name and grouped on
	 * program id; a null id list adds no filter.
	 */
	@Override
	public List<ProgramsWithAcademyLocationModel> findProgramWithAL(Long programCategoryId, List<Long> progIdList, String smartSearchValue) {

		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if (progIdList != null) {
			criteria.add(Restrictions.in("id", progIdList));
		}
		if (smartSearchValue != null && !smartSearchValue.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", smartSearchValue, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", smartSearchValue, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programNameToBePrint", "programName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramsWithAcademyLocationModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the highest programSequence at the location. When the location has no program with a
	 * sequence the result is null, because SQL MAX over no values yields null. For example,
	 * sequences 3, 7 and 12 give 12.
	 */
	@Override
	public Integer findMaxProgramSequenceNumber(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.setProjection(Projections.max("programSequence"));
		Integer maxProgSeqNo = (Integer) criteria.uniqueResult();

		return maxProgSeqNo;
	}

	/**
	 * Lists every program whose main department is departmentId, in any status and with no
	 * ordering.
	 */
	@Override
	public List<Program> findProgramByDepartmentId(Long departmentId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.add(Restrictions.eq("departmentByProgramDepartmentId.id", departmentId));
		return criteria.list();

	}

	/**
	 * Lists status 'O' programs linked to a faculty member as NameValueModel rows, and also places
	 * the location display name in sequenceNo. For schools, the link is class teacher of a
	 * section; otherwise it is a course-faculty entry. Extra filters are a list of program groups,
	 * the course's section type, and isAllProgram, which drops the current-period rule when true.
	 * Results are ordered by sequence, name, then location display name.
	 */
	@Override
	public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long facultyId, String name, Long programGroupId, Long courseId,
			List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId, Boolean isAllProgram,
			List<Long> programGroupList, String sectionType) {

		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Both paths define the "period" and "faculty" aliases, so the later facultyId and
		// academicTermId filters work on either path. The course and courseVariant aliases exist
		// only on the non-school path.
		if (whetherSchool != null && whetherSchool) {
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		} else {
			criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		}

		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}

		if (courseId != null && courseId > 0L) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		// The variant filter requires whetherSchool to be explicitly false. A null whetherSchool
		// skips it even though the non-school joins are in place.
		if (whetherSchool != null && !whetherSchool && courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("id", accessibleProgramIds));
		}
		// A null or false isAllProgram keeps only periods flagged isCurrentPeriodOfProgram; true
		// lists programs across all their periods.
		if (isAllProgram == null || !isAllProgram) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (sectionType != null && !sectionType.isEmpty()) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}

		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		if (programGroupList != null && !programGroupList.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupList));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		projections.put("programCode", "code");
		projections.put("programName", "secondValue");
		projections.put("programSequence", "sequence");
		projections.put("academyLocation.displayName", "sequenceNo");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * Searches code, name and print name ignoring case, within one location and one category, both
	 * optional. It applies no status rule and orders by sequence then name.
	 */
	@Override
	public List<Program> findAllByAcademyLocationIdsAndProgramCategory(final Long academyLocationdId, final String programName, final Long programCategoryId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		if (academyLocationdId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationdId));
		}

		Disjunction disjunction = Restrictions.disjunction();
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		return executeCriteria(criteria);
	}

/*
 * Program lookup methods that build Hibernate criteria for program, batch,
 * period, section and faculty queries.
 */

	@Override
	public List<NameValueModel> findAllActiveProgramAssignedByFaculty(List<Long> academyLocationIds, Long facultyId, String name,
			Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId, Boolean isAllProgram) {
		// Lists status 'O' programs reached through batch course parameters, with period, course,
		// variant and faculty left-joined, as NameValueModel rows. The faculty filter sits inside
		// the current-period block, so with isAllProgram true a facultyId is ignored. For example,
		// isAllProgram null with facultyId 15 keeps only programs where faculty 15 is linked in a
		// current period.
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (courseId != null && courseId > 0) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId != null){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} 
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// The current-period rule and the faculty rule are applied together or not at all.
		if(isAllProgram == null || !isAllProgram){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			if (facultyId != null) {
				criteria.add(Restrictions.eq("faculty.id", facultyId));
			}
		}

		
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Every level of this listing requires status 'O' on the program itself.
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		projections.put("programCode", "code");
		projections.put("programName", "secondValue");
		projections.put("programSequence", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds programs whose program association, aliased succedingProgram, has id programId, and
	 * returns the first such id. The inner join leaves out programs without that association.
	 */
	@Override
	public Long findPrecedingProgram(Long programId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("program", "succedingProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("succedingProgram.id", programId));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);
		// With several matches, the first id in database order is returned; with none, 0L is
		// returned instead of null. For example, ids [21, 34] give 21 and [] gives 0.
		if (ids != null && !ids.isEmpty()) {
			return ids.get(0);
		}

		return 0L;
	}

	/**
	 * Runs the same lookup as findPrecedingProgram but returns every matching id, or an empty list
	 * when there are none.
	 */
	@Override
	public List<Long> findPrecedingPrograms(Long programId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("program", "succedingProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("succedingProgram.id", programId));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Looks up ProgramGroup ids by exact groupName and returns the first one, or 0L when the name
	 * is unknown.
	 */
	@Override
	public Long findProgramGroupIdbyProgramGroupName(String programgroupName) {
		Criteria criteria = getCriteria(ProgramGroup.class);
		criteria.add(Restrictions.eq("groupName", programgroupName));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);
		if (ids != null && !ids.isEmpty()) {
			return ids.get(0);
		}

		return 0L;
	}

	/**
	 * Drill-down over ProgramBatchCourseParam rows. Location ids list programs, a programId lists
	 * that program's batches, a batchId lists the batch's periods, and a periodId lists the
	 * period's sections. Each later step calls setProjection again, replacing the earlier
	 * grouping, so the most specific id supplied decides what is listed. The filters on group,
	 * current period, faculty, intake year, term, category, course, section type and variant apply
	 * at every level.
	 */
	@Override
	public List<NameValueModel> findParameterizedProgramBatchPeriod(String programName, Long programGroupId, List<Long> academyLocationIds, Long intakeYearId,
			Long academicTermId, Long programId, Long batchId, Long facultyId, Boolean whetherSchool, Boolean isAllProgram, Long periodId, Long courseId,
			Long courseVariantId, Long programCategoryId, String sectionType, List<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// The current-period rule applies only when isAllProgram is explicitly false. Here null
		// means no rule, whereas in findAllActiveProgramAssignedByFaculty null applies it.
		if(isAllProgram != null && !isAllProgram){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		} 
		if (facultyId != null) {
			criteria.add(Restrictions.eq("pbcf.facultyId.id", facultyId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if (courseVariantId != null) {
			// No courseVariant alias is created in this method, so this path reads the parameter
			// row's own courseVariant foreign key.
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			if (programName != null && !programName.trim().equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
				criteria.addOrder(Order.asc("program.programSequence"));
				criteria.addOrder(Order.asc("program.programName"));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("program.status", 'O'));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			// The program level is also intersected with AcademiaHelper's accessible programs for
			// those locations. If there are none, an empty list is returned at once, before any
			// query runs.
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			if(programIds == null || programIds.isEmpty()){
				return new ArrayList<NameValueModel>();
			}
			criteria.add(Restrictions.in("program.id", programIds));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			// setProjection replaces any earlier projection. This program-level grouping stands
			// only when no programId, batchId or periodId follows.
			criteria.setProjection(Projections.groupProperty("program.id"));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			projections.put("batch.id", "id");
			projections.put("batch.batchName", "value");
			criteria.setProjection(Projections.groupProperty("batch.id"));
			// Batches are sorted newest start date first only when the batch list is the final
			// level, that is, when neither batchId nor periodId is set.
			if (batchId == null && periodId == null) {
				criteria.addOrder(Order.desc("batch.startDate"));
				criteria.addOrder(Order.asc("batch.batchName"));
			}
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
			projections.clear();
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "value");
			criteria.setProjection(Projections.groupProperty("period.id"));
		}
		if (periodId != null) {
			// Sections are inner-joined from the parameter row, so only sections attached to a
			// course parameter of that period produce rows.
			criteria.createAlias("section", "section", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
			projections.clear();
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			criteria.setProjection(Projections.groupProperty("section.id"));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Runs the same drill-down as findParameterizedProgramBatchPeriod, with two differences. The
	 * program level does not apply the accessible-program check, and the section level keeps only
	 * sections whose courseVariant is null.
	 */
	@Override
	public List<NameValueModel> findParameterizedProgramBatchPeriodDetails(String programName, Long programGroupId, List<Long> academyLocationIds,
			Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long facultyId, Boolean whetherSchool, Boolean isAllProgram,
			Long periodId, Long courseId, Long courseVariantId, Long programCategoryId, String sectionType) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(isAllProgram != null && !isAllProgram){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		} 
		if (facultyId != null) {
			criteria.add(Restrictions.eq("pbcf.facultyId.id", facultyId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			if (programName != null && !programName.trim().equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
				criteria.addOrder(Order.asc("program.programSequence"));
				criteria.addOrder(Order.asc("program.programName"));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("program.status", 'O'));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			criteria.setProjection(Projections.groupProperty("program.id"));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			projections.put("batch.id", "id");
			projections.put("batch.batchName", "value");
			criteria.setProjection(Projections.groupProperty("batch.id"));
			if (batchId == null && periodId == null) {
				criteria.addOrder(Order.desc("batch.startDate"));
				criteria.addOrder(Order.asc("batch.batchName"));
			}
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
			projections.clear();
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "value");
			criteria.setProjection(Projections.groupProperty("period.id"));
		}
		if (periodId != null) {
			criteria.createAlias("section", "section", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
			criteria.add(Restrictions.isNull("section.courseVariant.id"));
			projections.clear();
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			criteria.setProjection(Projections.groupProperty("section.id"));

		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Splits into school and non-school paths like the faculty listings above, but never applies a
	 * current-period rule, so programs from all periods are returned. Rows are NameValueModel
	 * objects holding id, print name, code, name and sequence for status 'O' programs.
	 */
	@Override
	public List<NameValueModel> findAllAssignedProgramForUser(List<Long> academyLocationIds, Long facultyId, String name,
			Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		if (whetherSchool != null && whetherSchool) {
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);

		}else{
			criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		}
		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (courseId != null && courseId > 0) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId != null){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} 
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		projections.put("programCode", "code");
		projections.put("programName", "secondValue");
		projections.put("programSequence", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists status 'O' programs, optionally limited by an id list, group, category and a
	 * case-insensitive search. It can be narrowed further to programs an application chose or a
	 * student is enrolled in. Both links use inner joins, so when both ids are given a program
	 * must satisfy each.
	 */
	@Override
	public List<Program> getApplicantAndStudentPrograms(Long applicationId, Long studentId, List<Long> progIdList, String programName,
			Long programCategoryId, Long programGroupId) {
		Criteria criteria = getCriteria();

		if (progIdList != null && !progIdList.isEmpty())
			criteria.add(Restrictions.in("id", progIdList));
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (programGroupId != null)
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		if (programCategoryId != null)
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));

		Disjunction disjunction = Restrictions.disjunction();
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		if (applicationId != null) {
			criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
			criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if (studentId != null) {
			criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
			criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchStudentses.admission", "admission", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

    /**
     * Returns NameValueModel rows with id, code, name and sequence for programs filtered by
     * locations, group ids, category, intake year and student. isEmpty is called on the group-id
     * list directly, so it must be non-null; an empty list skips the group filter.
     */
    @Override
    public List<NameValueModel> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(List<Long> academyLocationIds, String programName, List<Long> programGroupId, Long programCategoryId, Long intakeYear, Long studentId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (programCategoryId != null) {
            criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (!programGroupId.isEmpty()) {
            criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("programGroup.id", programGroupId));
        }
        if (studentId != null) {
            criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (intakeYear != null) {
            criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        	criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }
        else {
        	// In this else branch intakeYear is always null, so the test reduces to studentId !=
        	// null. It then keeps only admissions with a batch enrolment that has no exitDate.
        	if(intakeYear == null & studentId != null) {
        		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        	}
        }
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

		Disjunction disjunction = Restrictions.disjunction();
		// Without search text, results are limited to the programs AcademiaHelper reports as
		// accessible for the locations. A null or empty answer from the helper leaves the query
		// unrestricted rather than empty. With search text, no accessibility check is made.
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(
					Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(
							Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		} else {
			List<Long> programIds = this.academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			if (programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("id", programIds));
			}
		}

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "value");
        projections.put("programSequence", "sequence");

	    criteria.addOrder(Order.asc("programSequence"));
	    criteria.addOrder(Order.asc("programName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

  /**
   * Searches code, name and print name ignoring case, across all programs and statuses, and
   * returns id, code, name and sequence rows. An empty or null name lists everything.
   */
  @Override
  public List<NameValueModel> findAllByName(String programName) {
    Criteria criteria = this.getCriteria();
      Disjunction disjunction = Restrictions.disjunction();
      if (programName != null && !programName.equalsIgnoreCase("")) {
          disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(
              Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(
              Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
          criteria.add(disjunction);
      }
      Map<String, String> projections = DAOUtil.getProjectionInstance();
      projections.put("id", "id");
      projections.put("programCode", "code");
      projections.put("programName", "value");
      projections.put("programSequence", "sequence");

      criteria.addOrder(Order.asc("programSequence"));
      criteria.addOrder(Order.asc("programName"));

      DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
      return this.executeCriteria(criteria);
  }

    	/**
     * Find All Program Ids
     *
     */
	@Override
	public List<Long> findProgramIdsByAlIds(List<Long> alIds) {
        // Returns the ids of every program at the given locations, in any status and with no
        // ordering.
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.in("academyLocation.id", alIds));
        criteria.setProjection(Projections.property("id"));
		return this.executeCriteria(criteria);
	}

    	/**
    	 * 
    	 * Find All Program
    	 * 
    	 */
	@Override
	public List<Program> findAllForAIMByAcademyLocationIds(List<Long> academyLocationIdList) {
        // Loads programs of the given locations, or of all locations when the list is empty, with
        // many associations joined. academyLocation, programGroup and programCategory are
        // inner-joined, so programs missing any of them are left out. Batches, seat and period
        // configurations, mode of delivery, phase and areas of interest are optional.
        // DISTINCT_ROOT_ENTITY turns the multiplied rows back into one Program each.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
        criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("departmentBySubDepartmentId", "departmentBySubDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("presentationLanguage", "presentationLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programAreaOfInterests","programAreaOfInterests", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programAreaOfInterests.areaOfInterest", "areaOfInterest", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    	}

    /**
     * Find All Program
     *
     */
	@Override
	public List<Program> findAllByProgramGroupAndEnquiryEnabled(List<Long> academyLocationIds, Long programGroupId, String programName) {
        // Lists programs with at least one batch whose enquiryEnable is true. Optional filters are
        // locations, group and a case-insensitive substring of programName only. Any status is
        // accepted, with one entry per program.
        Criteria criteria = this.getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
        	criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (programGroupId != null) {
        	criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        // This equality on the left-joined batch makes the join act as required: a program without
        // an enquiry-enabled batch produces no row.
        criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        Disjunction disjunction = Restrictions.disjunction();
        if (programName != null && !programName.equalsIgnoreCase("")) {
        	disjunction.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
        	criteria.add(disjunction);
        }
        
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
	}

    	/**
     * Find Batches By Program ID
     */
	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramId(Long programId, Long batchId) {
        // Queries Batch rows with their program inner-joined and returns program name and id with
        // batch id and name. Either id narrows the list; with both null, every batch is returned.
        Criteria criteria = this.getCriteria(Batch.class);
        criteria.createAlias("program", "program", JoinType.INNER_JOIN);
        if(programId != null) {
        	criteria.add(Restrictions.eq("program.id", programId));
        }
        if(batchId != null) {
        	criteria.add(Restrictions.eq("id", batchId));
        }
        
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("id", "batchId");
        projections.put("batchName", "batchName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSManageCourseAndProgramOutcomeModel.class);
		return this.executeCriteria(criteria);
	}

	/**
     * Find Batches By Program IDS
     */
	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramIds(List<Long> programIds) {
        // Lists batches for a set of programs, with the same fields as findAllbatchByProgramId. A
        // null list returns every batch.
        Criteria criteria = this.getCriteria(Batch.class);
        criteria.createAlias("program", "program", JoinType.INNER_JOIN);
        if(programIds != null) {
        	criteria.add(Restrictions.in("program.id", programIds));
        }
        
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("id", "batchId");
        projections.put("batchName", "batchName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSManageCourseAndProgramOutcomeModel.class);
		return this.executeCriteria(criteria);
	}

    	/**
     * All Program Slist By Program Group on Sequence Wise
     *
     */
	@Override
	public List<Program> findAllProgramByProgramGroupAndSequence(Long programGroupId, List<Long> academyLocationIds,
			String qry, Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable,
			Long modeOfDeliveryId, Long registrationTypeId, List<Long> progIdList) {
        // Lists programs not in status 'C', filtered by program registration type, program mode of
        // delivery, group, locations, batch intake year, enquiry-enabled batches, one id, an id
        // list and a name-or-code substring. Results are de-duplicated and ordered by sequence
        // then name.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

        if(registrationTypeId != null) {
        	criteria.add(Restrictions.eq("registrationType.id", registrationTypeId));
        }
        if(modeOfDeliveryId != null) {
        	criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }

        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        // The whole condition is true exactly when intakeYearId is non-null, so batchPartTime
        // never changes the outcome. For example, a null intakeYearId with a non-blank
        // batchPartTime adds nothing.
        if((intakeYearId != null || (batchPartTime != null && !batchPartTime.trim().equals(""))) && intakeYearId != null) {
        	criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }
        if(weatherEnquiryEnable != null && weatherEnquiryEnable) {
        	criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }
        if(programId != null) {
        	criteria.add(Restrictions.eq("id", programId));
        }
        if(progIdList != null && !progIdList.isEmpty()) {
        	criteria.add(Restrictions.in("id", progIdList));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.add(Restrictions.ne("status", 'C'));
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        if(qry != null && ! qry.trim().equals("")) {
        	Disjunction nameDisjunction = Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
		return criteria.list();
	}

    /**
     * find ProgramsbyAcademyLocation
     */
    @Override
    public List<FeePlanMappingModel> findProgramsByAcademyLocation(List<Long> acadLocationIds, String qry,
			DataListCriteria dataListCriteria) {
    	// Returns FeePlanMappingModel rows for programs at the locations whose name contains qry,
    	// ignoring case, with optional paging. Only programs with a batch period flagged as
    	// current are included. Sections are joined as well, so the database returns one row per
    	// section of each current period.
    	Criteria criteria = this.getCriteria();
    	criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
		if(acadLocationIds != null && !acadLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id",acadLocationIds));
		if (qry != null)
			criteria.add(Restrictions.ilike("programName", qry, MatchMode.ANYWHERE));
		// The equality on the left-joined period removes programs with no current period.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programName", "programName");
        projections.put("programCode", "programCode");
        projections.put("id", "programId");
        
        if(dataListCriteria != null) {
        	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
        return this.executeCriteria(criteria);

	}

    /**
     * Lists programs not in status 'C' that have at least one batch, inner-joined, matching the
     * batch-level intake year, mode of delivery, part-time flag and enquiry filters. Optional
     * filters on category, group, group CESM and a name-or-code search follow, plus a row limit.
     * Mode of delivery here is the batch's, unlike the program-level filter in
     * findAllProgramByProgramGroupAndSequence.
     */
    @Override
	public List<Program> findProgramByBatchLevelRegMod(List<Long> academyLocationIdList, String qry, Long intakeYearId, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long programCategoryId, Long programGroupId, Long programGroupCesmId, Integer limit) {
		Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches",JoinType.INNER_JOIN);
        criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);

        
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        
        if((intakeYearId != null)) {
        	criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }
        if(modeOfDeliveryId != null) {
        	criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }
        if(registrationTypeEnum != null) {
        	criteria.add(Restrictions.eq("batches.batchPartTime", registrationTypeEnum));
        }
        if(weatherEnquiryEnable != null && weatherEnquiryEnable) {
        	criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }
        if (programCategoryId != null) {
        	criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (programGroupId != null) {
        	criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programGroupCesmId != null) {
        	criteria.createAlias("programCESM.programGroupCESM", "programGroupCESM", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("programGroupCESM.id", programGroupCesmId));
        }

        criteria.add(Restrictions.ne("status", 'C'));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        if(qry != null && ! qry.trim().equals("")) {
        	Disjunction nameDisjunction = Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            // Ordering is requested only when there is search text; otherwise no order is set.
            criteria.addOrder(Order.asc("programName"));
            criteria.add(nameDisjunction);
        }
        // The limit counts SQL rows, not programs. With a limit of 10, a program with four
        // matching batches uses four of those rows, so fewer than 10 programs may remain after
        // de-duplication.
        if (limit != null && limit > 0) {
        	criteria.setMaxResults(limit);
        }
        return this.executeCriteria(criteria);
	}

    /**
     * Returns raw Maps with id, name, code, location display name and mark grade for status 'O'
     * programs at the locations, grouped by program id. Optional filters are a search over program
     * name or location display name, academic term, mark grade, and a date that must fall inside a
     * batch period. The location list is used directly in an IN restriction.
     */
    @Override
    public List<Map> findProgramDetails(String programName, List<Long> academyLocationIds, Long academicTermId, Boolean whetherSchool, Date currentDate, String programBaseCourseGrade) {
        Criteria criteria =  this.getCriteria();
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchPeriodConfigs", "period" , JoinType.LEFT_OUTER_JOIN);
        // The search text also matches the location display name, so searching for a location's
        // name returns all of its programs.
        if (programName != null && !programName.equalsIgnoreCase("")) {
        	Disjunction nameDisjunction = Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.ilike("academyLocation.displayName",programName, MatchMode.ANYWHERE)).add(
					Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
        }
        criteria.add(Restrictions.eq("status", 'O'));
        criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        
        // The accessible-program list narrows the result only when it is non-empty; a null or
        // empty answer adds no id filter.
        List<Long> programIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
        
        if (programBaseCourseGrade != null && !programBaseCourseGrade.isEmpty()) {
            criteria.add(Restrictions.eq("programMarkGrade", programBaseCourseGrade));
        }
        if (academicTermId != null)
        	criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
         // Non-school callers, where whetherSchool is false, get the location display name as the
         // first sort key, ahead of programSequence.
         if (whetherSchool !=null && !whetherSchool)	
         	criteria.addOrder(Order.asc("academyLocation.displayName"));
         
         if(currentDate != null){
             // The conjunction and single-member disjunction amount to programPeriodStart <=
             // currentDate <= programPeriodEnd. Periods that start or end exactly at currentDate
             // match, as does any period spanning it.
             Criterion first = Restrictions.conjunction().add(Restrictions.and(Restrictions.ge("period.programPeriodEnd", currentDate), Restrictions.le("period.programPeriodStart", currentDate)));
             Criterion completeCase = Restrictions.disjunction().add(first);
             criteria.add(completeCase);
         }
        Map<String, String> projections = new HashMap<String, String>();
	     	projections.put("id", "id");
	     	projections.put("programName", "programName");
	     	projections.put("programCode", "programCode");
	     	projections.put("academyLocation.displayName", "academyLocationName");
	     	projections.put("programMarkGrade", "programMarkGrade");
	     	criteria.addOrder(Order.asc("programSequence"));
	     	criteria.setProjection(Projections.groupProperty("id"));
			DAOUtil.createProjection(criteria, projections);
			return (List<Map>) criteria.list();
	}

/**
 * Data-access queries for programs: period and batch lookups, filtered program searches, and
 * program detail fetches by code, location, endorsement and department.
 */

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findProgramPeriodDetails(String programName, List<Long> academyLocationIds, Long academicTermId,
			Boolean whetherSchool, List<Long> programIdList, Date currentDate, String programBaseCourseGrade,
			List<Long> batchIdList, List<Long> periodIdList, String batchName, String periodName,
			Boolean isProgramFilter, Boolean isBatchFilter) {
		// Returns one Map per program, batch and period combination, holding program id, code and
		// name, batch name and id, period name and id, and location display name, for status 'O'
		// programs at the locations. Filters include a search over batch name, period print name,
		// program name and code; substring filters on batch and period names; program, batch and
		// period id lists; mark grade; term; and a current date. isProgramFilter and isBatchFilter
		// add grouping by program id and by batch id.
		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);

		if (programName != null && !programName.equalsIgnoreCase("")) {
			org.hibernate.criterion.Disjunction nameDisjunction = org.hibernate.criterion.Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batches.batchName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("period.printName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (batchName != null && !batchName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("batches.batchName", batchName, MatchMode.ANYWHERE));
		}
		if (periodName != null && !periodName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("period.programPeriodName", periodName, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		List<Long> programIds = new ArrayList<>();
		// Caller-supplied program ids take precedence. AcademiaHelper's accessible list is used
		// only without them, and if that list is also empty, no id restriction is added.
		if (programIdList != null && !programIdList.isEmpty()) {
			programIds.addAll(programIdList);
		} else {
			programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batches.id", batchIdList));
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		if (programBaseCourseGrade != null && !programBaseCourseGrade.isEmpty()) {
			criteria.add(Restrictions.eq("programMarkGrade", programBaseCourseGrade));
		}
		// With a term, periods of that term ending on or after currentDate qualify, including ones
		// not yet started. Without a term, the period must contain currentDate. A future period of
		// the term therefore passes the first rule but fails the second.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			if (currentDate != null) {
				criteria.add(Restrictions.ge("period.programPeriodEnd", currentDate));
			}
		} else if (currentDate != null) {
			org.hibernate.criterion.Criterion first = org.hibernate.criterion.Restrictions.conjunction()
					.add(org.hibernate.criterion.Restrictions.and(
							org.hibernate.criterion.Restrictions.ge("period.programPeriodEnd", currentDate),
							org.hibernate.criterion.Restrictions.le("period.programPeriodStart", currentDate)));

			org.hibernate.criterion.Criterion completeCase = org.hibernate.criterion.Restrictions.disjunction()
					.add(first);
			criteria.add(completeCase);
		}

		if (whetherSchool != null && !whetherSchool)
			criteria.addOrder(Order.asc("academyLocation.displayName"));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("batches.batchName", "batchName");
		projections.put("batches.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("academyLocation.displayName", "academyLocationName");

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("batches.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		// With both flags unset, no grouping is added to the projection list.
		ProjectionList proList = Projections.projectionList();
		if (isProgramFilter != null && isProgramFilter) {
			proList.add(Projections.groupProperty("id"));
		}
		if (isBatchFilter != null && isBatchFilter) {
			proList.add(Projections.groupProperty("batches.id"));
		}

		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	/**
	 * Counts the programs that reference the programCESM id. Zero means none refer to it, and a
	 * positive count means at least one does.
	 */
	@Override
	public Integer checkDependency(Long programCESMId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.add(Restrictions.eq("programCESM.id", programCESMId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	/**
	 * Lists batch periods as NameValueModel rows with batch id, program name in code, batch name
	 * in value and period name in secondValue, grouped by period id. Only programs with at least
	 * one batch period appear, because of the inner joins. Optional filters are term, group and
	 * locations. Results are ordered by sequence, program name, newest batch start, then batch
	 * name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findProgramBatch(List<Long> academyLocationIdList, Long academicTermId,
			String programName, Long prgoramGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (prgoramGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", prgoramGroupId));
		}
		// The search text and the accessible-program check apply only with a non-empty location
		// list. An empty accessible list returns the immutable Collections.emptyList without
		// querying.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			if (programName != null && !programName.trim().equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);

			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			if (programIds == null || programIds.isEmpty()) {
				return Collections.emptyList();
			}
			criteria.add(Restrictions.in("id", programIds));
		}

		projections.put("batch.id", "id");
		projections.put("programName", "code");
		projections.put("batch.batchName", "value");
		projections.put("period.programPeriodName", "secondValue");
		criteria.setProjection(Projections.groupProperty("period.id"));

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Matches programCode as a substring, optionally within a location, so "BA" also matches
	 * "MBA". Several distinct matches make uniqueResult throw NonUniqueResultException, and no
	 * match gives null.
	 */
	@Override
	public Program findProgramByAcademyLocationAndProgramCode(Long academyLocationId, String programCode) {
		org.hibernate.Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		org.hibernate.criterion.Disjunction nameDisjunction = org.hibernate.criterion.Restrictions.disjunction();
		nameDisjunction.add(org.hibernate.criterion.Restrictions.like("programCode", programCode, MatchMode.ANYWHERE));
		criteria.add(nameDisjunction);
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Projects the id, code, name and group id of every program at a location, or at all locations
	 * when the id is null, into ProgramBatchSeatModel. The group id is read from the foreign key
	 * without a join.
	 */
	@Override
	public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programGroup.id", "programGroupId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Searches code, name and print name ignoring case, narrowed by category, locations and a list
	 * of group ids. It applies no status rule and orders by sequence then name. A null or empty
	 * group list adds no group filter.
	 */
	@Override
	public List<Program> findAllProgramsByAlProgGroupsProgCategoryIdProgName(List<Long> academyLocationIds,
			String programName, List<Long> programGroupId, Long programCategoryId) {
		org.hibernate.Criteria criteria = getCriteria();
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programGroupId != null && !programGroupId.isEmpty()) {

			criteria.add(Restrictions.in("programGroup.id", programGroupId));
		}
		org.hibernate.criterion.Disjunction disjunction = org.hibernate.criterion.Restrictions.disjunction();
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));

			criteria.add(disjunction);
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		return executeCriteria(criteria);
	}

	/**
	 * Lists batches of programs that have batch periods, as NameValueModel rows with batch id,
	 * program name in code and batch name in value. Optional filters are term, locations and a
	 * substring of program or batch name. Rows are grouped by batch id and ordered by sequence,
	 * then newest batch start.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findProgramBatchByAcademyLocationAndAcademicTerm(List<Long> academyLocationIds,
			Long academicTermId, String programName) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programName != null && !programName.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("batch.id", "id");
		projections.put("programName", "code");
		projections.put("batch.batchName", "value");

		criteria.setProjection(Projections.groupProperty("batch.id"));

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Works like findProgramModelByAcademyLocationId, but also projects the location id and can
	 * filter by a program-id list; a null list skips that filter.
	 */
	@Override
	public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> programIds,
			Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (null != programIds) {
			criteria.add(Restrictions.in("id", programIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("academyLocation.id", "academyLocationId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the program with that exact code at the location as a WSNameValue holding id, code
	 * and name, or null. With a null code every program at the location matches, and more than one
	 * row makes uniqueResult throw.
	 */
	@Override
	public WSNameValue findProgramByCode(String programCode, Long academeyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Lists the programs whose endorsement id equals the argument. The equality on the left-joined
	 * endorsement keeps only programs that have it.
	 */
	@Override
	public List<Program> getAllProgramsByProgramEndorsement(Long prgramEndorsementId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programEndorsement.id", prgramEndorsementId));
		return criteria.list();
	}

	/**
	 * Returns the program id with its main department name in code, or null for an unknown id. A
	 * program without a department still yields a bean whose code is null.
	 */
	@Override
	public NameValueModel getDepartmentDetailByProgramId(Long programId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", programId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("departmentByProgramDepartmentId.deptName", "code");

		ProjectionList projectionList = Projections.projectionList();
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Finds a program by exact code among status 'O' programs at one location, with its group
	 * joined. No match returns null, and several distinct matches make uniqueResult throw.
	 */
	@Override
	public Program findActiveProgramByAcademyLocationAndName(Long alId, String programCode) {
		org.hibernate.Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("programCode", programCode));
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Lists status 'O' programs as id, code, name and location id in secondId, for the given
	 * locations or for all of them.
	 */
	@Override
	public List<NameValueModel> findByAcademyLocationIdLoader(List<Long> academyLocationId) {
		org.hibernate.Criteria criteria = getCriteria();
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("academyLocation.id", "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Projects status 'O' programs at a location, or at all locations when the id is null, to id,
	 * code and name in WSProgBatchPeriodModel.
	 */
	@Override
	public List<WSProgBatchPeriodModel> findByProgramByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", 'O'));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgBatchPeriodModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Loads status 'O' programs at a location with their batches, seat configurations and period
	 * configurations. A program is kept when it, any of its batches or any batch period
	 * configuration has lastUpdate at or after jobLastRunTimestamp. For example, a program
	 * untouched since the last run still qualifies if one of its period configurations was edited
	 * after it. A program without batches is judged on its own lastUpdate only, because the joined
	 * columns are null.
	 */
	@Override
	public List<Program> findProgramForMoodleByAcademyLocationId(Long academyLocationId, Date jobLastRunTimestamp) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		criteria.add(Restrictions.eq("status", 'O'));

		criteria.add(Restrictions.or(Restrictions.ge("progBatchPeriodConfigs.lastUpdate", jobLastRunTimestamp),
				Restrictions.ge("batches.lastUpdate", jobLastRunTimestamp),
				Restrictions.ge("lastUpdate", jobLastRunTimestamp)));

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Loads one program by id with its location and category inner-joined, so a program missing
	 * either returns null. CESM data is left-joined.
	 */
	@Override
	public Program findProgramBatchByIdUWC(Long id) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCESM.programGroupCESM", "programGroupCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(org.hibernate.criterion.Restrictions.eq("id", id));
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Lists batches of status 'O' programs at the logged-in user's academy location, or at all
	 * locations when the helper returns null. Each row holds batch id, batch name and program
	 * name, and qry is matched against program or batch name. Results are ordered by program name.
	 * The inner join drops programs without batches.
	 */
	@Override
	public List<WSNameValue> findPrgmAndBatchNameByAcademyLocation(String qry) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		org.hibernate.Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Comparing with "".equals is safe when qry is null; a null or empty qry adds no search.
		if (qry != null && !"".equals(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batches.batchName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("batches.id", "id");
		projections.put("batches.batchName", "value");
		projections.put("programName", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}


    /**
     * Applies the same aliases and filters as findProgramsByAcademyLocation, without paging. It
     * counts by loading the projected rows and taking the list size rather than running a SQL
     * count.
     */
    @Override
    public Long findProgramsByAcademyLocationCount(List<Long> acadLocationIds, String qry) {
	Criteria criteria = getCriteria();
	criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batches.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
	if (acadLocationIds != null && !acadLocationIds.isEmpty()) {
	    criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));
	}
	if (qry != null) {
	    criteria.add(Restrictions.ilike("programName", qry, MatchMode.ANYWHERE));
	}
	criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
	criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("academyLocation.academyLocationName", "academyLocationName");
	projections.put("academyLocation.id", "academyLocationId");
	projections.put("programName", "programName");
	projections.put("id", "programId");
	DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
	return (long) criteria.list().size();
    }

    /**
     * Lists programs at the location that have the given educationDepartmentProgramCode; either
     * filter is optional.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Program> findProgramEducationDepartmentProgramCode(Long academyLocationId, String educationDepartmentProgramCode) {
	Criteria criteria = getCriteria();
	if (academyLocationId != null) {
	    criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
	}
	if (educationDepartmentProgramCode != null) {
	    criteria.add(Restrictions.eq("educationDepartmentProgramCode", educationDepartmentProgramCode));
	}
	return executeCriteria(criteria);
    }

    /**
     * Projects one program into SUProgramEventModel: codes, short name, three numbered language
     * names and short names, designator, qualifiers, group, category, mode of delivery and status.
     * A result is expected from uniqueResult, and an unknown id returns null.
     */
    @Override
	public SUProgramEventModel findSQSProgramById(Long id) {
		Criteria criteria = getCriteria();

		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId",
				JoinType.LEFT_OUTER_JOIN);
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

		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programShortName", "programShortName");
		projections.put("programNameLanguageOne", "programNameEng");
		projections.put("programNameLanguageTwo", "programNameAfr");
		projections.put("programNameLanguageThree", "programNameXho");

		projections.put("programDesignator", "programDesignator");
		projections.put("programQualifier", "programQualifier");
		projections.put("programSecondQualifier", "programQualifierSecond");

		projections.put("programGroup.groupName", "programGroupCode");
		projections.put("programGroup.programGroupNOLang", "programGroupNameEng");
		// A Map keeps one alias per property path. The second put replaces programGroupNameEng
		// with programGroupNameAfr, and of the three category puts only programCategoryNameAfr
		// remains.
		projections.put("programGroup.programGroupNOLang", "programGroupNameAfr");

		projections.put("programCategory.categoryName", "programCategoryCode");
		projections.put("programCategory.categoryName", "programCategoryNameEng");
		projections.put("programCategory.categoryName", "programCategoryNameAfr");

		projections.put("modeOfDelivery.code", "modeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("programShortNameLanguageOne", "abbreviatedTitleEng");
		projections.put("programShortNameLanguageTwo", "abbreviatedTitleAfr");
		projections.put("programShortNameLanguageThree", "abbreviatedTitleXho");

		projections.put("status", "status");

		ProjectionList proList = Projections.projectionList();
		// The projection list carries the aliases those later puts displaced: programGroupNameEng,
		// programCategoryCode and programCategoryNameEng.
		proList.add(Projections.property("programGroup.programGroupNOLang"), "programGroupNameEng");
		proList.add(Projections.property("programCategory.categoryName"), "programCategoryCode");
		proList.add(Projections.property("programCategory.categoryName"), "programCategoryNameEng");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SUProgramEventModel.class);

		return (SUProgramEventModel) criteria.uniqueResult();
	}

	/**
	 * Lists programs as ProgramIntegrationModel rows filtered by exact academy short code,
	 * location display name, program code, group name, category name, department short code,
	 * mode-of-delivery code and intake-year code. Each filter is ignored when its value is blank.
	 * All joins are left outer, so a filter on a missing association simply finds no match.
	 */
	@Override
	public List<ProgramIntegrationModel> getProgramList(String academyShortCode, String academyLocationShortCode,
			String programCode, String programGroupName, String programCategoryName, String departmentShortCode,
			String modeOfDeliveryCode, String intakeYearCode) {

		Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetail.programCollaboration", "programCollaboration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetail.programModeOffering", "programModeOffering", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetail.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(academyShortCode)) {
			criteria.add(Restrictions.eq("academy.shortCode", academyShortCode));
		}

		if (StringUtils.isNotBlank(academyLocationShortCode)) {
			criteria.add(Restrictions.eq("academyLocation.displayName", academyLocationShortCode));
		}

		if (StringUtils.isNotBlank(programCode)) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}

		if (StringUtils.isNotBlank(programGroupName)) {
			criteria.add(Restrictions.eq("programGroup.groupName", programGroupName));
		}

		if (StringUtils.isNotBlank(programCategoryName)) {
			criteria.add(Restrictions.eq("programCategory.categoryName", programCategoryName));
		}

		if (StringUtils.isNotBlank(departmentShortCode)) {
			criteria.add(Restrictions.eq("departmentByProgramDepartmentId.shortCode", departmentShortCode));
		}

		if (StringUtils.isNotBlank(modeOfDeliveryCode)) {
			criteria.add(Restrictions.eq("modeOfDelivery.code", modeOfDeliveryCode));
		}

		// Batches are joined only for an intake-year code. A program with several batches in that
		// year then produces one SQL row per batch.
		if (StringUtils.isNotBlank(intakeYearCode)) {
			criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.code", intakeYearCode));
		}

		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programShortName", "programShortName");
		projections.put("programNameLanguageOne", "programNameEng");
		projections.put("programNameLanguageTwo", "programNameAfr");
		projections.put("programNameLanguageThree", "programNameXho");
		projections.put("programShortNameLanguageOne", "abbreviatedTitleEng");
		projections.put("programShortNameLanguageTwo", "abbreviatedTitleAfr");
		projections.put("programShortNameLanguageThree", "abbreviatedTitleXho");

		projections.put("programOtherDetail.programFocalAreaEnglish", "focalAreaEng");
		projections.put("programOtherDetail.programFocalAreaAfrikaans", "focalAreaAfr");
		projections.put("programOtherDetail.programFocalAreaXhosa", "focalAreaXho");
		projections.put("programCollaboration.itemValue", "certificateNameEng");

		projections.put("programDesignator", "programDesignator");
		projections.put("programQualifier", "programQualifier");
		projections.put("programSecondQualifier", "programQualifierSecond");

		projections.put("programGroup.groupName", "programGroupCode");
		projections.put("programGroup.programGroupNOLang", "programGroupNameEng");

		projections.put("programCategory.categoryName", "programCategoryCode");
		projections.put("modeOfDelivery.code", "modeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("programModeOffering.code", "qualModeOfOfferingCode");
		projections.put("programModeOffering.value", "qualModeOfOfferingValue");

		projections.put("computerUserArea.itemCode", "programCUA");
		projections.put("status", "status");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramIntegrationModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the id, single-course flag and mark grade of the program with that code at the
	 * location, or null. A null code lets every program at the location match, and uniqueResult
	 * throws if there is more than one.
	 */
	@Override
	public ProgramLoaderModel getProgramDetail(Long academeyLocationId, String programCode) {

		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("isSingleCourseProgram", "isSingleCourseProgram");
		projections.put("programMarkGrade", "programMarkGrade");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramLoaderModel.class, projectionList);

		return (ProgramLoaderModel) criteria.uniqueResult();

	}

    /**
     * Lists programs as NameValueModel rows: id, mark grade in code, name, sequence, and code in
     * secondValue. Rows are grouped by program id and ordered by sequence then name. Optional
     * filters cover program id, locations, intake year, term, group, a case-insensitive search,
     * student or admission enrolment, course and course variants.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> findAllPrograms(List<Long> academyLocationIdses, Long programId, String name, Long intakeYearId, Long academicTermId, Long programGroupId, Long admissionId,
	    Long studentId, Long courseId, List<Long> courseVariantIds) {
	Criteria criteria = getCriteria();
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	ProjectionList proList = Projections.projectionList();

	// No join type is given, so batches are inner-joined and programs without batches never
	// appear.
	criteria.createAlias("batches", "batches");
	if (programId != null) {
	    criteria.add(Restrictions.eq("id", programId));
	}

	if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
	    criteria.createAlias("academyLocation", "academyLocation");
	    criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
	}

	if (intakeYearId != null) {
	    criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
	}
	if (academicTermId != null) {
	    // This join is also inner, so a term filter keeps only programs whose batches have a
	    // period in that term.
	    criteria.createAlias("batches.progBatchPeriodConfigs", "period");
	    criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
	}
	if (programGroupId != null) {
	    criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("programGroup.id", programGroupId));
	}
	if (name != null && !name.equalsIgnoreCase("")) {
	    Disjunction nameDisjunction = Restrictions.disjunction();
	    nameDisjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
	    criteria.add(nameDisjunction);
	}
	if (studentId != null || admissionId != null) {
	    criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses");
	    criteria.createAlias("programBatchStudentses.admission", "admission");

	    if (studentId != null) {
		criteria.add(Restrictions.eq("admission.student.id", studentId));
	    }
	    if (admissionId != null) {
		criteria.add(Restrictions.eq("admission.id", admissionId));
	    }
	}
	// A non-null but empty variant list adds the left join to course parameters with no
	// restriction. A courseId inner-joins the course and filters on it.
	if (courseId != null || courseVariantIds != null) {
	    criteria.createAlias("batches.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);

	    if (courseId != null) {
		criteria.createAlias("programBatchCourseParam.course", "course");
		criteria.add(Restrictions.eq("course.id", courseId));
	    }
	    if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant");
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
	    }
	}

	projections.put("id", "id");
	projections.put("programMarkGrade", "code");
	projections.put("programName", "value");
	projections.put("programSequence", "sequence");
	projections.put("programCode", "secondValue");
	criteria.addOrder(Order.asc("programSequence"));
	criteria.addOrder(Order.asc("programName"));

	proList.add(Projections.groupProperty("id"));
	DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
	return executeCriteria(criteria);
    }

    /**
     * Lists the courses in each course group mapped to the program, with program id, group id and
     * name, and course id and name. The left joins keep a program without groups as one row whose
     * group and course fields are null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> findCourseGroupByProgId(Long programId) {
	Criteria criteria = getCriteria(Program.class);
	criteria.createAlias("programCourseGroupMapping", "programCourseGroupMapping", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programCourseGroupMapping.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);

	criteria.add(Restrictions.eq("id", programId));

	Map<String, String> projections = DAOUtil.getProjectionInstance();
	ProjectionList proList = Projections.projectionList();

	// "this" is the root alias, so this.id is the program's own id.
	projections.put("this.id", "id");
	projections.put("courseGroup.id", "secondId");
	projections.put("course.id", "longValue");
	projections.put("courseGroup.groupName", "value");
	projections.put("course.courseName", "secondValue");

	proList.add(Projections.groupProperty("course.id"));

	DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
	return executeCriteria(criteria);
    }

    /**
     * Returns one ProgramBatchSeatModel per program, batch and seat configuration for programs not
     * in status 'C' that have at least one batch. Each row carries location, batch, part-time
     * flag, seat type, mode of delivery and intake year. Filters on locations, batch
     * mode-of-delivery ids, part-time flag and enquiry-enabled are optional. A batch without seat
     * configurations still gives a row, with null seat fields.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ProgramBatchSeatModel> getProgramBatchSeatInformationForEnquiry(List<Long> academyLocationIds, List<Long> modeOfDeliveryIds, Boolean registrationType, Boolean enquiryEnable) {
	Criteria criteria = getCriteria();

	criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
	criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

	if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
	    criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
	}
	if (modeOfDeliveryIds != null && !modeOfDeliveryIds.isEmpty()) {
	    criteria.add(Restrictions.in("modeOfDelivery.id", modeOfDeliveryIds));
	}
	if (registrationType != null) {
	    criteria.add(Restrictions.eq("batches.batchPartTime", registrationType));
	}
	if (enquiryEnable != null && enquiryEnable) {
	    criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
	}

	criteria.add(Restrictions.ne("status", 'C'));

	Map<String, String> projections = DAOUtil.getProjectionInstance();
	ProjectionList proList = Projections.projectionList();

	projections.put("id", "programId");
	projections.put("academyLocation.id", "academyLocationId");
	projections.put("programCode", "programCode");
	projections.put("programName", "programName");
	projections.put("batches.id", "batchId");
	projections.put("batches.batchName", "batchName");
	projections.put("batches.batchPartTime", "batchPartTime");
	projections.put("seatType.id", "seatTypeId");
	projections.put("seatType.seatName", "seatTypeName");
	projections.put("modeOfDelivery.id", "modeOfDeliveryId");
	projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
	projections.put("intakeYear.id", "intakeYearId");
	projections.put("intakeYear.value", "intakeYearName");

	DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchSeatModel.class);
	return executeCriteria(criteria);
    }

    /**
     * Loads the program with that id, and when ALId is given only if the program's academy
     * location id equals it. The inner join on academyLocation returns null for a program without
     * a location.
     */
    @Override
    public Program finfByProgramAndAL(Long ALId, Long programId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation");
        
        criteria.add(Restrictions.eq("id", programId));
        if (ALId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", ALId));
        }
        return (Program) criteria.uniqueResult();
    }


	/**
	 * Looks up programs by exact code and/or exact name, with location names and codes, grouped by
	 * program id and ordered by sequence then print name. With both blank, every program is
	 * listed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramsWithAcademyLocationModel> getProgramWithCode(String code, String name) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (code != null && !code.trim().equals("")) {
			criteria.add(Restrictions.eq("programCode", code));
		}

		if (name != null && !name.trim().equals("")) {
			criteria.add(Restrictions.eq("programName", name));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programNameToBePrint", "programName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programNameToBePrint"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramsWithAcademyLocationModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Projected version of findAllProgramsByAcademyLocations with an extra program-id filter. It
	 * applies the same filters and the same rule that status 'O' applies only with a non-empty
	 * location list, and returns id, code, name and sequence.
	 */
	@Override
	public List<WSNameValue> getAllProgramsByAcademyLocations(List<Long> userAcademyLocations, String programName, Long intakeYearId, Long academicTermId, Long programCategoryId, Long programGroupId, final List<Long> programIdList) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if (programGroupId != null) {
			criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (userAcademyLocations != null && !userAcademyLocations.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", userAcademyLocations));
			criteria.add(Restrictions.eq("status", 'O'));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", programIdList));
		}

		Disjunction disjunction = Restrictions.disjunction();
		if (programName != null && (!programName.equalsIgnoreCase(""))) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("programSequence", "sequence");

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one page of status 'O' programs as GetProgramModel: location name and id, program
	 * name, sequence, id, code, and group id and name. Filters are id, location and group lists
	 * and a substring of code, name or print name. academyLocation and programGroup use the
	 * default inner join, so programs without a group are not listed, and all three lists must be
	 * non-null.
	 */
	@Override
	public List<GetProgramModel> getProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIds, String name, final List<Long> progGrpIds, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("programGroup", "programGroup");

		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
		if (!progGrpIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", progGrpIds));
		}
		criteria.add(Restrictions.eq("status", 'O'));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programName", "programName");
		projections.put("programSequence", "programSequence");
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		if (name != null && (!name.equalsIgnoreCase(""))) {
			criteria.add(Restrictions.or(Restrictions.like("programCode", name, MatchMode.ANYWHERE), Restrictions.like("programName", name, MatchMode.ANYWHERE), Restrictions.like("programNameToBePrint", name, MatchMode.ANYWHERE)));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, GetProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts with the same status, list and search filters as getProgramAndAcademyLocation.
	 * Location and group are joined only when their lists are non-empty, and a null count becomes
	 * 0L.
	 */
	@Override
	public Long getProgramAndAcademyLocationCount(List<Long> programIds, List<Long> academyLocationIds, String name, final List<Long> progGrpIds) {
		Criteria criteria = getCriteria(Program.class);

		if (!academyLocationIds.isEmpty()) {
			criteria.createAlias("academyLocation", "academyLocation");
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
		if (!progGrpIds.isEmpty()) {
			criteria.createAlias("programGroup", "programGroup");
			criteria.add(Restrictions.in("programGroup.id", progGrpIds));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		if (name != null && (!name.equalsIgnoreCase(""))) {
			criteria.add(Restrictions.or(Restrictions.like("programCode", name, MatchMode.ANYWHERE), Restrictions.like("programName", name, MatchMode.ANYWHERE), Restrictions.like("programNameToBePrint", name, MatchMode.ANYWHERE)));
		}
		criteria.setProjection(Projections.rowCount());
		Number totalRecord = (Number) criteria.uniqueResult();
		return totalRecord != null ? totalRecord.longValue() : 0L;
	}

	/**
	 * Returns the first status 'O' program with that exact print name in the group, or null.
	 * setMaxResults(1) means duplicates never make uniqueResult throw.
	 */
	@Override
	public Program findProgramByNameAndProgramGroup(String programName, Long programGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programNameToBePrint", programName));
		criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.setMaxResults(1);
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Reads the print name of the program on the admission with the given Id. Returns null for an
	 * unknown admission or for one without a program.
	 */
	@Override
	public String findProgramPrintNameByAdmissionId(Long Id) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", Id));
		criteria.setProjection(Projections.property("program.programNameToBePrint"));

		return (String) criteria.uniqueResult();
	}

	/**
	 * Returns the first program with the exact code, in any location or status. With a null code
	 * no filter applies, and the first program of any kind is returned.
	 */
	@Override
	public Program findProgramByCode(final String programCode) {
		Criteria criteria = getCriteria(Program.class);
		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		return (Program) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Lists status 'O' programs filtered by a code substring, a name search over code, name and
	 * print name, a single location or a comma-separated string of location ids, an academy, a
	 * student's enrolment and an application. Results are de-duplicated and ordered by sequence
	 * then name.
	 */
	@Override
	public List<Program> findProgramByStudentApplicantId(String programName, String programCode, Long academyLocationId, Long studentId, Long applicationId, Long academyId, final List<Long> idList, final String academyLocationIds) {
		final List<Long> acadLocationIds = new ArrayList<Long>();
		// Parses the same way as findProgramsByAcademyIdAndLocationId: "5,6" gives [5, 6], and a
		// space after a comma throws NumberFormatException.
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for (String str : academyLocationIds.split(",")) {
				acadLocationIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria();
		if (programCode != null) {
			criteria.add(Restrictions.ilike("programCode", programCode, MatchMode.ANYWHERE));
		}
		if (programName != null && (!programName.equalsIgnoreCase(""))) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationId != null) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		else if (StringUtils.isNotBlank(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));
		}
		if (academyId != null) {
			// Hibernate rejects a second alias with the same name. The academyLocation alias is
			// created here only when the single-location branch above has not already made it.
			if (academyLocationId == null) {
				criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.add(Restrictions.eq("academyLocation.academy.id", academyId));
		}
		if (studentId != null) {
			criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
			criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchStudentses.admission", "admission", JoinType.INNER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicationId != null) {
			criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
			criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id, code and name of every program at the locations, in any status, optionally
	 * filtered by a name-or-code substring. A null or empty list returns a new empty list without
	 * querying.
	 */
	@Override
	public List<WSNameValue> findAllProgramsByAL(List<Long> academyLocationIds, String qry) {
		if (CollectionUtils.isEmpty(academyLocationIds)) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		if (StringUtils.isNotEmpty(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Projects the id, code and name of each program in the id list into
	 * CourseFeeDefinationProgramModel.
	 */
	@Override
	public List<CourseFeeDefinationProgramModel> findallProgramByAllIds(List<Long> programIdsList) {
		Criteria criteria = getCriteria(Program.class);
		criteria.add(Restrictions.in("id", programIdsList));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the program with that exact name together with its batches, seat configurations and
	 * seat types. Programs that share the name at several locations make uniqueResult throw, while
	 * the repeated rows of a single program resolve to one instance.
	 */
	@Override
	public Program findProgramByName(String programName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batche", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batche.progBatchSeatConfigs", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programName", programName));
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Looks up a program by exact programName, optionally within a location, with its group
	 * joined. Returns null when there is no match.
	 */
	@Override
	public Program findProgramByAcademyLocationAndProgramNameZ(Long academyLocationId, String programName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("programName", programName));
		return (Program) criteria.uniqueResult();
	}

	/**
	 * Returns the first program matching every non-null value among code, name and location id.
	 * setMaxResults(1) avoids the non-unique exception when several match.
	 */
	@Override
	public Program findProgramByCodeForLoader(final String programCode, final Long alId, final String programName) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		if (programName != null) {
			criteria.add(Restrictions.eq("programName", programName));
		}
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		return (Program) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Projects a wide program record into WSAIMProgramModel for the given locations, or all
	 * locations when the list is empty. It includes location, academy, group, category,
	 * department, coordinator user and presentation-language fields. Location, group and category
	 * are inner-joined, so programs lacking any of them are left out. registrationType.id and
	 * programCESM.id are read from foreign keys without joins.
	 */
	@Override
	public List<WSAIMProgramModel> findAllForAIMProgramsByAcademyLocationIds(List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("presentationLanguage", "presentationLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("departmentBySubDepartmentId", "departmentBySubDepartmentId", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("registrationType.id", "registrationTypeId");

		projections.put("programCategory.id", "programCategoryId");
		projections.put("programCategory.categoryName", "programCategoryName");
		projections.put("departmentByProgramDepartmentId.id", "departmentId");
		projections.put("departmentByProgramDepartmentId.deptName", "departmentName");
		projections.put("departmentBySubDepartmentId.id", "subDepartmentId");
		projections.put("departmentBySubDepartmentId.deptName", "subDepartmentName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academy.id", "academyId");
		projections.put("academy.academyName", "academyName");
		projections.put("location.id", "locationId");
		projections.put("location.locationName", "locationName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("remark", "comment");

		projections.put("programNameLanguageOne", "programNameLanguageOne");
		projections.put("programNameLanguageTwo", "programNameLanguageTwo");
		projections.put("programNameLanguageThree", "programNameLanguageThree");
		projections.put("programShortNameLanguageOne", "programShortNameLanguageOne");
		projections.put("programShortNameLanguageTwo", "programShortNameLanguageTwo");
		projections.put("programShortNameLanguageThree", "programShortNameLanguageThree");
		projections.put("programRegistrationId", "programRegistrationId");
		projections.put("educationDepartmentProgramCode", "educationDepartmentProgramCode");
		projections.put("educationDepartmentRegistrationDate", "educationDepartmentRegistrationDate");
		projections.put("programDesignator", "programDesignator");
		projections.put("programQualifier", "programQualifier");
		projections.put("programSecondQualifier", "programSecondQualifier");
		projections.put("fieldOfStudyLanguageTwo", "fieldOfStudyLanguageTwo");
		projections.put("duration", "duration");
		projections.put("bursaryInformation", "bursaryInformation");
		projections.put("admissionRequirements", "admissionRequirements");
		projections.put("selectionCriteria", "selectionCriteria");
		projections.put("videoURL", "videoURL");
		projections.put("presentationLanguage.id", "presentationLanguageId");
		projections.put("presentationLanguage.code", "code");
		projections.put("presentationLanguage.visibility", "visibility");
		projections.put("presentationLanguage.itemValue", "itemValue");
		projections.put("presentationLanguage.employeeLanguage", "employeeLanguage");
		projections.put("certificateType", "certificateType");
		projections.put("programPhase.id", "programPhaseId");
		projections.put("programPhase.value", "programPhaseValue");
		projections.put("programCESM.id", "programCESMId");
		projections.put("saqaId", "saqaId");
		projections.put("user.id", "coordinatorId");
		projections.put("user.printName", "printName");
		projections.put("user.emailId", "emailId");

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAIMProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Projects batch fields for the given programs: capacity, name, enquiry flag, intake-year and
	 * mode-of-delivery ids, part-time flag, credit limits, dates, fees, eligibility, catalogue
	 * flag and program id. A null or empty set lists every batch.
	 */
	@Override
	public List<AIMBatchModel> findAllForAIMbatchesByProgramIds(Set<Long> programIds) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatCapacity", "batchCapacity");
		projections.put("batchName", "batchName");
		projections.put("enquiryEnable", "enquiryEnable");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batchPartTime", "batchPartTime");
		projections.put("minProgramCredits", "minProgramCredits");
		projections.put("maxProgramCredits", "maxProgramCredits");
		projections.put("startDate", "startDate");
		projections.put("tillDate", "endDate");
		projections.put("estimatedFees", "estimatedFees");
		projections.put("eligibilityCriteria", "eligibilityCriteria");
		projections.put("publishInCatalogue", "publishInCatalogue");

		projections.put("program.id", "programId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMBatchModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns period id, sequence, name, print name and batch id for the period configurations of
	 * the given batches. A null or empty set covers every batch.
	 */
	@Override
	public List<AIMPeriodModel> findAllForAIMPeriodsByBatchIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodSeq", "programPeriodSeq");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("printName", "printName");
		projections.put("batch.id", "batchId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMPeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per program-to-area-of-interest link, with the area's id, code and value and
	 * the program id. A null or empty set lists every link.
	 */
	@Override
	public List<AIMKeywordModel> findProgramAreaOfInterest(Set<Long> programIds) {
		Criteria criteria = getCriteria(ProgramAreaOfInterest.class);
		criteria.createAlias("areaOfInterest", "areaOfInterest", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("areaOfInterest.id", "id");
		projections.put("areaOfInterest.code", "code");
		projections.put("areaOfInterest.value", "value");
		projections.put("program.id", "programId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMKeywordModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns seat configuration id, seat name and batch id for the given batches. A null or empty
	 * set lists every configuration.
	 */
	@Override
	public List<AIMSeatTypeModel> findProgBatchSeatConfigByBatchIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatType.seatName", "seatName");
		projections.put("batch.id", "batchId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMSeatTypeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns location name and id with program name and id for programs at the locations, in any
	 * status, optionally searched over code, name and print name. The list must be non-null, and
	 * an empty list covers all locations.
	 */
	@Override
	public List<ProgramDetailsModel> findProgramAndAcademyLocationDetails(List<Long> academyLocationIds, String name) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programName", "programName");
		projections.put("id", "programId");

		if (StringUtils.isNotBlank(name)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Queries the student's admissions at the location and returns, for each admission, the batch,
	 * program and department of its batch enrolment, newest enrolment id first. isActive true
	 * keeps only current, unfinished, non-exited enrolments of active admissions; false keeps
	 * inactive admissions; null keeps all. All joins are inner, so an admission without batch,
	 * program or department is dropped.
	 */
	@Override
	public List<WSProgramBatchDepartment> findProgramByALAndStudentId(Long academyLocationId, Long studentId,
			Boolean isActive) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents");
		criteria.createAlias("programBatchStudents.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId");
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(org.hibernate.criterion.Order.desc("programBatchStudents.id"));
		if (isActive != null && isActive) {
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		} else if (isActive != null && !isActive) {
			criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// The aliased properties fill the WSProgramBatchDepartment fields of the same names. The
		// unaliased groupProperty groups the rows by admission id.
		criteria.setProjection(Projections.projectionList().add(Projections.property("batch.id"), "batchId")
				.add(Projections.property("batch.printName"), "batchName")
				.add(Projections.property("program.id"), "programId")
				.add(Projections.property("program.programCode"), "programCode")
				.add(Projections.property("program.programName"), "programName")
				.add(Projections.property("departmentByProgramDepartmentId.id"), "departmentId")
				.add(Projections.property("departmentByProgramDepartmentId.shortCode"), "departmentShortCode")
				.add(Projections.property("departmentByProgramDepartmentId.deptName"), "departmenetName")
				.add(Projections.property("status"), "status")
				.add(Projections.groupProperty("id")));
		criteria.setResultTransformer(org.hibernate.transform.Transformers.aliasToBean(WSProgramBatchDepartment.class));
		return criteria.list();
	}

	/**
	 * Returns, for one application, the batch, program, department and the application's
	 * currentStatus for each applied program whose location matches. Inner joins run from the
	 * application programs through the seat configuration and batch to the program and its
	 * department.
	 */
	@Override
	public List<WSProgramBatchDepartment> findProgramByALAndApplicantId(Long academyLocationId, Long applicantId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms");
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId");

		criteria.add(Restrictions.eq("applicationPrograms.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("id", applicantId));
		criteria.setProjection(Projections.projectionList().add(Projections.property("batch.id"), "batchId")
				.add(Projections.property("batch.printName"), "batchName")
				.add(Projections.property("program.id"), "programId")
				.add(Projections.property("program.programCode"), "programCode")
				.add(Projections.property("program.programName"), "programName")
				.add(Projections.property("departmentByProgramDepartmentId.id"), "departmentId")
				.add(Projections.property("departmentByProgramDepartmentId.shortCode"), "departmentShortCode")
				.add(Projections.property("departmentByProgramDepartmentId.deptName"), "departmenetName")
				.add(Projections.property("currentStatus"), "currentStatus"));

		criteria.setResultTransformer(org.hibernate.transform.Transformers.aliasToBean(WSProgramBatchDepartment.class));
		return criteria.list();
	}

	/**
	 * Returns the id, code and name of programs that have batch periods. Optional filters are
	 * term, locations and a name-or-code substring, and results are ordered by sequence.
	 */
	@Override
	public List<NameValueModel> findProgramByAcademyLocationAndAcademicTerm(List<Long> academyLocationIds,
			Long academicTermId, String programName) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		}
		if (programName != null && !programName.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");

		criteria.addOrder(org.hibernate.criterion.Order.asc("programSequence"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the status 'O' program whose print name, location name and academy name match exactly,
	 * skipping each filter that is null. It returns a Program bean that carries only id, code and
	 * name. Several matches make uniqueResult throw.
	 */
	@Override
	public Program findProgramByProgramNameAndAL(String progFromFS, String locationHeader, String academyHeader) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (progFromFS != null)
			criteria.add(Restrictions.eq("programNameToBePrint", progFromFS));

		if (locationHeader != null)
			criteria.add(Restrictions.eq("academyLocation.locationName", locationHeader));

		if (academyHeader != null)
			criteria.add(Restrictions.eq("academyLocation.academyName", academyHeader));

		criteria.add(Restrictions.eq("status", 'O'));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, Program.class);

		return (Program) criteria.uniqueResult();
	}

	/**
	 * Lists programs that have a batch running today and a regular course parameter, as
	 * IdValueOtherLangModel rows: id, code, name, first language name, batch minimum credits, and
	 * category id and name. Filters are location, group, name or code, and the term value passed
	 * as intakeYear. The DetachedCriteria collects the ids of programs with whetherRegularCourse
	 * parameters, and the main query keeps only those ids.
	 */
	@Override
	public List<IdValueOtherLangModel> findAllProgramByALAndProgramGroup(Long academyLocationId, Long programGroupId,
			String query, String intakeYear) throws ParseException {

		// Ids of programs that have regular courses configured for the given filters
		DetachedCriteria PBSSubquery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		PBSSubquery.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			PBSSubquery.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			PBSSubquery.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (intakeYear != null) {
			PBSSubquery.add(Restrictions.eq("academicTerm.value", intakeYear));
		}
		// Only parameter rows flagged whetherRegularCourse contribute. Grouping on program.id
		// makes each id appear once in the subquery.
		PBSSubquery.add(Restrictions.eq("whetherRegularCourse", Boolean.TRUE));
		ProjectionList PBSProjectionList = Projections.projectionList();
		PBSProjectionList.add(Projections.groupProperty("program.id"));

		PBSSubquery.setProjection(PBSProjectionList);

		Criteria criteria8 = getCriteria();
		criteria8.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria8.createAlias("batches.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria8.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria8.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria8.createAlias("progBatchPeriodConfigs.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (academyLocationId != null) {
			criteria8.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria8.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (StringUtils.isNotBlank(query)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", query, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", query, MatchMode.ANYWHERE));
			criteria8.add(nameDisjunction);
		}

		// A program is kept only if it has at least one regular course parameter that passes the
		// same location, group and term filters.
		criteria8.add(Property.forName("id").in(PBSSubquery));
		// Today's date without the time of day, for the running-batch check
		String pattern = "yyyy-MM-dd";
		// Formatting and then parsing with a date-only pattern drops the time, so a call at 14:30
		// gives midnight of the same day and a batch ending today still passes tillDate >= today.
		// parse reads this formatter's own output, which is why the declared ParseException is not
		// expected here.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String formattedDate = sdf.format(new Date());
		Date today = sdf.parse(formattedDate);
		// Together these keep batches that start on or before today and end on or after today.
		criteria8.add(Restrictions.ge("batches.tillDate", today));
		criteria8.add(Restrictions.le("batches.startDate", today));
		criteria8.addOrder(org.hibernate.criterion.Order.asc("programSequence"));
		criteria8.addOrder(org.hibernate.criterion.Order.asc("programName"));
		criteria8.add(Property.forName("id").in(PBSSubquery));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("programNameLanguageOne", "otherLanguageValue");
		projections.put("batches.minProgramCredits", "credits");
		projections.put("programCategory.id", "secondId");
		projections.put("programCategory.categoryName", "secondValue");
		// The term value is also applied to the main query's own period join, so the batch period
		// must belong to that term as well.
		if (intakeYear != null) {
			criteria8.add(Restrictions.eq("academicTerm.value", intakeYear));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria8, projections, IdValueOtherLangModel.class,projectionList);
		return executeCriteria(criteria8);
	}

	/**
	 * Lists the coordinator user of each program, limited by location and/or program id, as id,
	 * code and print name. The search covers the user's code, first, middle, last and print names.
	 * The left join keeps programs without a coordinator as rows with null fields.
	 */
	@Override
	public List<WSNameValue> findAllProgramCoordinators(Long academyLocationId, Long programId, String qry) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("user", "coordinator", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			// "this." addresses the Program root explicitly, and the path reads the location
			// foreign key without a join.
			criteria.add(Restrictions.eq("this.academyLocation.id", academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("this.id", programId));
		}

		if (StringUtils.isNotEmpty(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("coordinator.code", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.firstName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.middleName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.lastName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.printName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("coordinator.id", "id");
		projections.put("coordinator.code", "code");
		projections.put("coordinator.printName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns each program's id, code, group name and group id. A null or empty id collection
	 * lists every program, and a program without a group returns null group fields.
	 */
	@Override
	public List<NameValueModel> findProgramGroupByProgramIds(Collection<Long> programIds) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programGroup.groupName", "value");
		projections.put("programGroup.id", "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}


    /**
     * List form of getProgramDetail that also returns the code. A null code lists every program at
     * the location instead of making uniqueResult throw.
     */
    @Override
    public List<ProgramLoaderModel> getProgramDetails(Long academeyLocationId, String programCode) {
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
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
        // Returns the id, code and name of programs at one location, in any status. It can be
        // limited to programs with a batch period in the term, through inner joins, and by a
        // case-insensitive search over code, name and print name. A grouping on program id is
        // requested, and results are ordered by name.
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
            nameDisjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "value");
        criteria.addOrder(Order.asc("programName"));
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists status 'O' programs as NameValueModel rows with print name, code, name, sequence, and
     * the location's academy and location codes. Optional filters are name or code and term. model
     * must be non-null, and the inner join on location leaves out programs without one.
     */
    @Override
    public List<NameValueModel> findAllProgramByHostFaculty(ProgramParamModel model) {
        Criteria criteria = getCriteria(Program.class);
        if (StringUtils.isNotBlank(model.getProgramName())) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", model.getProgramName(), MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", model.getProgramName(), MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (model.getAcademicTermId() != null) {
            criteria.createAlias("batches", "batch");
            criteria.createAlias("batch.progBatchPeriodConfigs", "period");
            criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
        }
        criteria.createAlias("academyLocation", "academyLocation");
        criteria.add(Restrictions.eq("status", 'O'));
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

    /**
     * Returns one ProgramBatchSeatModel per program, batch and seat configuration. Everything is
     * inner-joined, so only programs with configured seats appear. Optional filters are program,
     * batch and seat-type id lists and a location. Results are ordered by program name, newest
     * batch, then batch name.
     */
    @Override
    public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds, Long academyLocationId) {
        /** Get list of programBatchSeatConfigs */
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("batches", "batch");
        criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfig");
        criteria.createAlias("progBatchSeatConfig.seatType", "seatType");
        criteria.createAlias("academyLocation", "academyLocation");
        
        if ((null != programIds) && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("id", programIds));
        }
        if ((null != batchIds) && !batchIds.isEmpty()) {
            // Batch ids are matched through the seat configuration's batch foreign key, which
            // identifies the same batch as the "batch" alias.
            criteria.add(Restrictions.in("progBatchSeatConfig.batch.id", batchIds));
        }
        if ((null != seatTypeIds) && !seatTypeIds.isEmpty()) {
            criteria.add(Restrictions.in("seatType.id", seatTypeIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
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

    /**
     * Returns the id, code and print name of one program as an IdValueModel, or null for an
     * unknown id.
     */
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
        return (IdValueModel) criteria.uniqueResult();
    }

    /**
     * Returns the program id and location id (in secondId) for programs matching an exact code,
     * exact name and exact location display name. The result is a list because several programs
     * may match.
     */
    @Override
    public List<IdValueModel> findProgramAndALByName(String progCode, String progName, String academyLoc) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation");
        criteria.add(Restrictions.eq("programCode", progCode));
        criteria.add(Restrictions.eq("programName", progName));
        criteria.add(Restrictions.eq("academyLocation.displayName", academyLoc));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("academyLocation.id",  "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
        return criteria.list();
    }

    /**
     * Projects the id and name of status 'O' programs at one location into Program beans, with a
     * grouping on programName in the projection list.
     */
    @Override
    public List<Program> findProgramsByAlId(Long alId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("academyLocation.id", alId));
        criteria.add(Restrictions.eq("status", 'O'));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programName", "programName");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("programName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, Program.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the single program matching each non-null value among exact code, exact name and
     * location. The ordering does not affect a single result. Several distinct matches make
     * uniqueResult throw, which also happens when all three are null and more than one program
     * exists.
     */
    @Override
    public Program findByProgramNameorCodeorAL(String programName, String programCode, Long academyLocationId) {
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

    /**
     * Loads one program with its single-valued associations, areas of interest and course group
     * mappings left-joined; it joins fewer collections than findById. An unknown id returns null.
     */
    @Override
    public Program findProgramById(Long id) {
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
        criteria.add(Restrictions.eq("id", id));
        return (Program) criteria.uniqueResult();
    }

    /**
     * Returns program ids narrowed by category, locations and a list of group ids. A null or empty
     * group list adds no group filter.
     */
    @Override
    public List<Long> findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(List<Long> academyLocationIds, String programName, List<Long> programGroupId, Long programCategoryId) {
        
        Criteria criteria = getCriteria();
        criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
                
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

    /**
     * Returns NameValueModel rows with id, name, code, and location id and name for status 'O'
     * programs at a location that have a batch in the intake year. Each row then gets secondValue
     * set to "code / name". For example, code "BSC01" and name "Science" become "BSC01 / Science";
     * if either part is missing, secondValue stays unset.
     */
    @Override
    public List<NameValueModel> findProgramsByAcademyLocationIdAndIntakeYearId(Long academyLocationId, Long intakeYearId) {
        Criteria criteria = getCriteria(Program.class);
        
        criteria.createAlias("academyLocation", "academyLocation");
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }
        criteria.add(Restrictions.eq("status", 'O'));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        
        ProjectionList projectionList = Projections.projectionList().add(Projections.property("id"), "id").add(Projections.property("programName"), "value").add(Projections.property("programCode"), "code")
                .add(Projections.property("academyLocation.id"), "academyLocationId").add(Projections.property("academyLocation.academyLocationName"), "academyLocationName");
        criteria.setProjection(projectionList);
        // This aliasToBean transformer replaces the DISTINCT_ROOT_ENTITY set above. A program with
        // several batches in the intake year therefore returns one row per such batch.
        criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        List<NameValueModel> result = criteria.list();
        for(NameValueModel model : result) {
            if (model.getCode() != null && model.getValue() != null) {
                model.setSecondValue(model.getCode() + " / " + model.getValue());    
            }
        }
        return result;
        
    }

    /**
     * Loads one program with only its academy location joined, or null for an unknown id.
     */
    @Override
    public Program findFullProgramById(Long programId) {
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", programId));
        
        return (Program) criteria.uniqueResult();
    }

    /**
     * Wraps the program's group id in a WSProgramGroupAngularPortal. A program without a group
     * gives a bean with a null id, and an unknown program gives null.
     */
    @Override
    public WSProgramGroupAngularPortal getProgramGroupForServiceRequest(Long programId) {
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", programId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programGroup.id", "id");
        
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramGroupAngularPortal.class);
        return (WSProgramGroupAngularPortal) criteria.uniqueResult();
    }

    /**
     * Returns the program id, single-course flag and mark grade for one program, or null if the id
     * is unknown.
     */
    @Override
    public WSProgramBatchCourseModel findProgramForBatchCourseMapping(Long programId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", programId));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "programId");
        projections.put("isSingleCourseProgram", "isSingleCourseProgram");
        projections.put("programMarkGrade", "programMarkGrade");
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchCourseModel.class);
        return (WSProgramBatchCourseModel) criteria.uniqueResult();
    }

    /**
     * Projects only program ids. A null or empty set lists every program.
     */
    @Override
    public List<WSProgramBatchCourseModel> findProgramsByIdsForBatchCourseMapping(Set<Long> programIds) {
        Criteria criteria = getCriteria();
        if ((programIds != null) && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("id", programIds));
        }
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "programId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchCourseModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Pairs each requested program id with its academy location id. aliasToBean replaces the
     * distinct transformer, so one bean is produced per program row.
     */
    @Override
    public List<NameValueModel> findALIdByProgramId(List<Long> programids) {
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", programids));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        ProjectionList projectionList = Projections.projectionList().add(Projections.property("id"), "id").add(Projections.property("academyLocation.id"), "academyLocationId");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        return criteria.list();
    }

    /**
     * The inner join to programGroup means that a program without a group and an unknown id both
     * return null.
     */
    @Override
    public Long findProgramGroupIdByProgramId(Long programId) {
        Criteria criteria = getCriteria(Program.class);
        criteria.createAlias("programGroup", "programGroup");
        criteria.add(Restrictions.eq("id", programId));
        criteria.setProjection(Projections.property("programGroup.id"));
        
        return (Long) criteria.uniqueResult();
    }

    /**
     * Lists programs not in status 'C' at a location, or at any location when the id is null, that
     * have a batch open for enquiry whose tillDate has not passed at call time. There is one entry
     * per program, ordered by sequence then name.
     */
    @Override
    public List<Program> findAllProgramByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // Both conditions must hold on the same batch row. A program with one enquiry-enabled but
        // ended batch and one running but closed batch is excluded.
        criteria.add(Restrictions.and(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE), Restrictions.ge("batches.tillDate", new Date())));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        criteria.add(Restrictions.ne("status", 'C'));
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        return criteria.list();
    }

    /**
     * Lists status 'O' programs at one location as WSProgramAngularPortal beans with id, name and
     * code, optionally filtered by name or code. The same sequence-then-name order is requested
     * whether or not searchText is given.
     */
    @Override
    public List<WSProgramAngularPortal> findAllProgramsByAlIdsForIntendedStudy(Long academyLocationId, String searchText) {
        Criteria criteria = getCriteria(Program.class);
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("status", 'O'));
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
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProgramAngularPortal.class);
        
        return executeCriteria(criteria);
    }

/*
 * Finder methods that build Hibernate criteria for programs, filtered by
 * academy location, program group, batch, mode of delivery and similar values,
 * and that return them as lists or single results.
 */

    @Override
    public List<WSProgramAngularPortal> findProgramByALIdAndRegistrationType(final Long academyLocationId, final String qry, final Long modeOfDeliveryId, final Boolean registrationTypeEnum) {
        // Lists programs not in status 'C' with at least one batch matching the batch mode of
        // delivery and part-time flag, with an optional location and name-or-code search. Results
        // are id, name and code beans ordered by sequence then name.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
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

        criteria.add(Restrictions.ne("status", 'C'));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        if (qry != null && !qry.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programName", "programValue");
        projections.put("programCode", "programCode");

        ProjectionList projectionList = Projections.projectionList();

        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProgramAngularPortal.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Applies the same filters as findAllProgramByProgramGroupId with a list of group ids instead
     * of one. A null or empty list leaves groups unfiltered, and batchPartTime on its own again
     * changes nothing.
     */
    @Override
    public List<Program> findAllProgramByALProgramGroupIds(final List<Long> programGroupIds, final List<Long> academyLocationIds, final String qry, final Long intakeYearId, final Long programId,
                                                           final String batchPartTime, final Boolean weatherEnquiryEnable, final Long modeOfDeliveryId,
                                                           final Long registrationTypeId, final List<Long> programDepartmentIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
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
        if (weatherEnquiryEnable != null && weatherEnquiryEnable) {
            criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("id", programId));
        }

        if (CollectionUtils.isNotEmpty(programDepartmentIds)) {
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

        return criteria.list();
    }

    /**
     * Returns null at once when any argument is null or blank. Otherwise it returns the first
     * program with the trimmed exact code whose academy name and location name contain the trimmed
     * texts, ignoring case. For example, "  North " is trimmed to "North" and matches a location
     * named "North Campus".
     */
    @Override
    public Program findProgramByAcademyLocationAndProgramCode(final String academyName, final String locationName, final String programCode) {
        // anyMatch stops at the first null or blank value, so no trim is ever called on a null.
        if (Stream.of(academyName, locationName, programCode).anyMatch(this::isNullOrEmpty)) {
            return null;
        }
        Criteria criteria = this.getCriteria(Program.class);
        criteria.createAlias("academyLocation", "al");
        criteria.add(Restrictions.eq("programCode", programCode.trim()));
        criteria.add(Restrictions.ilike("al.academyName", academyName.trim(), MatchMode.ANYWHERE));
        criteria.add(Restrictions.ilike("al.locationName", locationName.trim(), MatchMode.ANYWHERE));
        criteria.setMaxResults(1);
        return (Program) criteria.uniqueResult();
    }

    /**
     * Treats whitespace-only strings as empty: "  " gives true and " a " gives false.
     */
    private boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Returns the id, code and name of programs that have a group and a location (inner joins),
     * optionally limited by location and group lists. Any status is accepted and no order is set.
     */
    @Override
    public List<NameValueModel> findAllProgramsForManageScholarship(List<Long> academyLocationIdList, final List<Long> programGroupIdsList) {

        Criteria criteria = this.getCriteria();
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

    /**
     * Projected listing by group. The program's registration type, mode of delivery and group are
     * read from foreign keys without joins, and batches are joined only when a batch filter needs
     * them. The name is placed in programShortName. On the enrollment status report screen, the
     * location display name is also placed in displayOtherLanguage.
     */
    @Override
    public List<WSNameValue> findAllProgramByProgramGroupAndSequenceOptimized(final Long programGroupId, final List<Long> academyLocationIds, final String qry, final Long intakeYearId, final Long programId,
                                                                              final String batchPartTime, final Boolean weatherEnquiryEnable, final Long modeOfDeliveryId, final Long registrationTypeId,
                                                                              List<Long> progIdList, Boolean isEnrollmentStatusReportScreen) {

        Criteria criteria = this.getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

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
        if (Boolean.TRUE.equals(isEnrollmentStatusReportScreen)) {
            // This join is inner, so with the flag set, programs without a location drop out. The
            // earlier location-id filter reads the foreign key and needs no alias.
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

    /**
     * Projected counterpart of findAllProgramByProgramGroupId. Each association is inner-joined
     * only when its filter is set, so a program without a mode of delivery is excluded only when a
     * mode filter is given. The location is always inner-joined to supply the display name.
     */
    @Override
    public List<WSNameValue> findAllProgramByProgramGroupIdOptimized(Long programGroupId, List<Long> academyLocationIds, String qry, Long intakeYearId, Long programId, String batchPartTime,
                                                                     Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId, List<Long> programDepartmentIds) {

        // Records whether the "batches" alias exists, because creating it twice would fail. The
        // intake-year block sets the flag and the enquiry block checks it.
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
                if (!isBatchJoin) {
                    criteria.createAlias("batches", "batches");
                    isBatchJoin = true;
                }
                criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
            }
        }
        if (weatherEnquiryEnable != null && weatherEnquiryEnable) {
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

        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "programShortName");
        projections.put("academyLocation.displayName", "displayOtherLanguage");
        projections.put("programSequence", "sequence");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Returns the id, code, name, short name and sequence of programs in the id collection, in any
     * status. The name must start with qry, while the code may contain it anywhere: "Eng" matches
     * the name "Engineering" but not "Civil Engineering". A null or empty collection adds no id
     * filter.
     */
    @Override
    public List<WSNameValue> findAllProgramOptimized(Collection<Long> programId, final String qry) {
        Criteria criteria = this.getCriteria(Program.class);
        if (StringUtils.isNotBlank(qry)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.START));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (CollectionUtils.isNotEmpty(programId)) {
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

    /**
     * Loads programs by id. A null or empty set returns the immutable Collections.emptyList
     * without querying.
     */
    @Override
    public List<Program> findProgramsByIds(Set<Long> programIds) {
        if (programIds != null && !programIds.isEmpty()) {
            Criteria criteria = this.getCriteria(Program.class);
            criteria.add(Restrictions.in("id", programIds));
            return this.executeCriteria(criteria);
        }

        return Collections.emptyList();
    }

    /**
     * Lists programs at the locations, applying status 'O' only with a non-empty list, optionally
     * filtered by group and a case-insensitive search. Results are projected to id, code, name,
     * short name and a batch name in itemValue, grouped by program id. With
     * isProgramTransferRequest true, only programs with a batch whose tillDate has not passed at
     * call time are kept.
     */
    @Override
    public List<WSNameValue> findProgramsByAcademyLocationOptimize(final List<Long> academyLocationIds, final String programName, final Long programGroupId, final Boolean isProgramTransferRequest) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        if (programGroupId != null) {
            criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
            criteria.add(Restrictions.eq("status", 'O'));
        }
        Disjunction disjunction = Restrictions.disjunction();
        if (programName != null && !programName.equalsIgnoreCase("")) {
            disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        if (isProgramTransferRequest != null && isProgramTransferRequest) {
            // The comparison uses the time of the call and the left-joined batch, so programs
            // whose batches have all ended, or that have no batches, drop out.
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
        projections.put("batches.batchName", "itemValue");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
        return this.executeCriteria(criteria);

    }
}
