package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ProgramIntegrationModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;
import in.oblaro.academia.server.model.SUProgramEventModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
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
import org.springframework.stereotype.Repository;

/**
 * Criteria-based queries over Program. Most of them project selected paths into a model class
 * instead of returning entities. In each projection map, the key is an entity path and the value
 * is the model property that receives it.
 */
@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {

    /**
     * Counts programs at the given academy locations whose name contains qry and which have a
     * current batch period.
     */
    @Override
    public Long findProgramsByAcademyLocationCount(List<Long> acadLocationIds, String qry) {
	Criteria criteria = getCriteria();
	criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batches.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
	// A null or empty id list means all academy locations. Only a non-empty list restricts them.
	if (acadLocationIds != null && !acadLocationIds.isEmpty()) {
	    criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));
	}
	// A null qry applies no name filter. An empty string still goes through ilike with ANYWHERE,
	// and that matches every non-null program name.
	if (qry != null) {
	    criteria.add(Restrictions.ilike("programName", qry, MatchMode.ANYWHERE));
	}
	// A WHERE condition on the left-joined period alias drops programs that have no current period
	// row. The outer joins above therefore only keep section and batch rows for programs that do
	// have one.
	criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
	criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("academyLocation.academyLocationName", "academyLocationName");
	projections.put("academyLocation.id", "academyLocationId");
	projections.put("programName", "programName");
	projections.put("id", "programId");
	DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
	// The count is the size of the fully loaded, de-duplicated result list, not a SQL count. Every
	// matching row is fetched to produce it.
	return (long) criteria.list().size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Program> findProgramEducationDepartmentProgramCode(Long academyLocationId, String educationDepartmentProgramCode) {
	Criteria criteria = getCriteria();
	// Each null argument drops its filter. With both arguments null, every program is returned.
	if (academyLocationId != null) {
	    criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
	}
	if (educationDepartmentProgramCode != null) {
	    criteria.add(Restrictions.eq("educationDepartmentProgramCode", educationDepartmentProgramCode));
	}
	return executeCriteria(criteria);
    }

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

		// The id filter is the only restriction, so the outer joins above never remove the program
		// itself.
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

		DAOUtil.transformResultListToBeanClass(criteria, projections, SUProgramEventModel.class);

		return (SUProgramEventModel) criteria.uniqueResult();
	}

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

		// The batches collection is joined only when filtering by intake year. Without that
		// filter, a program is not repeated once per batch.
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

	@Override
	public ProgramLoaderModel getProgramDetail(Long academeyLocationId, String programCode) {

		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		// Unlike programCode, the location filter is always added, whatever academeyLocationId
		// holds.
		criteria.add(Restrictions.eq("academyLocation.id", academeyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("isSingleCourseProgram", "isSingleCourseProgram");
		projections.put("programMarkGrade", "programMarkGrade");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramLoaderModel.class, projectionList);

		// If programCode is null and the location has several programs, uniqueResult throws
		// NonUniqueResultException rather than picking one. It returns null when nothing matches.
		return (ProgramLoaderModel) criteria.uniqueResult();

	}

    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> findAllPrograms(List<Long> academyLocationIdses, Long programId, String name, Long intakeYearId, Long academicTermId, Long programGroupId, Long admissionId,
	    Long studentId, Long courseId, List<Long> courseVariantIds) {
	Criteria criteria = getCriteria();
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	ProjectionList proList = Projections.projectionList();

	// Aliases created without a join type are inner joins. Here and below, that means programs
	// without batches, locations, period configs or enrolled admissions are excluded once the
	// matching filter is used.
	criteria.createAlias("batches", "batches");
	if (programId != null) {
	    criteria.add(Restrictions.eq("id", programId));
	}

	if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
	    criteria.createAlias("academyLocation", "academyLocation");
	    criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
	}

	if (intakeYearId != null) {
	    // The intake year id is read through the batches alias, so no separate intakeYear join is
	    // needed.
	    criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
	}
	if (academicTermId != null) {
	    criteria.createAlias("batches.progBatchPeriodConfigs", "period");
	    criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
	}
	if (programGroupId != null) {
	    criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("programGroup.id", programGroupId));
	}
	// Only an exactly empty name skips the search. A whitespace-only name is still matched as a
	// substring of code, name or print name.
	if (name != null && !name.equalsIgnoreCase("")) {
	    Disjunction nameDisjunction = Restrictions.disjunction();
	    nameDisjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
	    criteria.add(nameDisjunction);
	}
	// Students and admissions share one pair of joins. The aliases must be created once, whichever
	// of the two ids is given.
	if (studentId != null || admissionId != null) {
	    criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses");
	    criteria.createAlias("programBatchStudentses.admission", "admission");

	    if (studentId != null) {
		criteria.add(Restrictions.or(Restrictions.eq("admission.student.id", studentId), Restrictions.eq("admission.id", studentId)));
	    }
	    if (admissionId != null) {
		criteria.add(Restrictions.eq("admission.id", admissionId));
	    }
	}
	// A non-null but empty courseVariantIds list still adds the outer join to course params, but
	// no variant restriction.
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
	// Programs are ordered by sequence, and by name within the same sequence.
	criteria.addOrder(Order.asc("programSequence"));
	criteria.addOrder(Order.asc("programName"));

	// Grouping by program id collapses the duplicate rows produced by joining batches and their
	// children into one row per program.
	proList.add(Projections.groupProperty("id"));
	DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
	return executeCriteria(criteria);
    }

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

	projections.put("this.id", "id");
	projections.put("courseGroup.id", "secondId");
	projections.put("course.id", "longValue");
	projections.put("courseGroup.groupName", "value");
	projections.put("course.courseName", "secondValue");

	proList.add(Projections.groupProperty("course.id"));

	DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
	return executeCriteria(criteria);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ProgramBatchSeatModel> getProgramBatchSeatInformationForEnquiry(List<Long> academyLocationIds, List<Long> modeOfDeliveryIds, Boolean registrationType, Boolean enquiryEnable) {
	Criteria criteria = getCriteria();

	criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	// Only programs that have at least one batch are listed. Seat type, mode of delivery and
	// intake year may be missing and come back as nulls.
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
	// A null registrationType lists both part-time and full-time batches. Otherwise it must equal
	// batches.batchPartTime.
	if (registrationType != null) {
	    criteria.add(Restrictions.eq("batches.batchPartTime", registrationType));
	}
	// A false or null enquiryEnable adds no filter. Only true limits the result to batches with
	// enquiries enabled.
	if (enquiryEnable != null && enquiryEnable) {
	    criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
	}

	// Programs with status 'C' are excluded. Under SQL comparison rules, a null status also fails
	// the <> test and is excluded.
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

    @Override
    public Program finfByProgramAndAL(Long ALId, Long programId) {
        Criteria criteria = getCriteria();
        // This is an inner join, so a program with no academy location is never returned, even
        // when ALId is null.
        criteria.createAlias("academyLocation", "academyLocation");
        
        criteria.add(Restrictions.eq("id", programId));
        if (ALId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", ALId));
        }
        // Returns null when the id does not exist or belongs to another location.
        return (Program) criteria.uniqueResult();
    }
}
