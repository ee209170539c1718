/*
 * Runs Hibernate Criteria queries over Section rows flagged as section groups, and over the link
 * entities that attach a group to periods (SectionGroupPeriod) and to course variants
 * (SectionGroupCourseVariant). Callers get lookups by code, filtered and paginated lists for
 * screens, and cascading name/value lists of programs, batches, periods, courses and variants.
 * They also get enrollment checks and the course variants a student in a group should be enrolled
 * in. Each method builds a fresh Criteria and adds each filter only when its argument is non-null.
 * The rows are then projected into beans or maps through DAOUtil, or reduced to ids that another
 * injected DAO turns into entities. No state is shared between calls apart from the injected DAOs
 * and helper.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SectionGroupStudentDataModel;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SectionGroupCourseVariant;
import in.oblaro.academia.server.entity.SectionGroupPeriod;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CodeNameValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SectionGroupPeriodModel;
import in.oblaro.academia.server.model.SectionGroupVariantModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name "sectionGroupDAO". The generic base is
 * typed on Section because section groups are stored as Section rows, told apart by their
 * whetherSectionGroup flag.
 */
@Repository("sectionGroupDAO")
public class SectionGroupDAOImpl extends GenericDAOImpl<Section, Long> implements SectionGroupDAO{

	/**
	 * Only getParameterizedSectionGroupProgramBatchPeriod uses this, to get the program ids
	 * reachable from a list of academy locations.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Used by getCoursesMapped to load the batch-course rows of each batch reached through a
	 * group's periods.
	 */
	@Autowired
	BatchCourseDAO batchCourseDAO;
	
	/**
	 * Turns the set of course ids collected in getCoursesMapped into Course entities.
	 */
	@Autowired
	CourseDAO courseDAO;
	
	/**
	 * Used by findAllMandatoryCourseVariantsToEnroll and findAllOptionalCourseVariantsToEnroll to
	 * load variants by the ids their last query projects.
	 */
	@Autowired
	CourseVariantDAO courseVariantDAO;
	
	/**
	 * Loads ProgramBatchPeriodConfiguration entities from the period ids projected in
	 * findPeriodsBySectionGroupId.
	 */
	@Autowired
	ProgramBatchPeriodConfigurationDAO pbpcDAO;
	
	/**
	 * A second CourseVariantDAO injection. The two findCourseVariantBySectionGroupId-style lookups
	 * that return entities load their variant ids through this field.
	 */
	@Autowired
	CourseVariantDAO cvDAO;
	
	/**
	 * Passes Section to GenericDAOImpl as the entity class. The no-argument getCriteria() calls
	 * below root their queries at Section, using Section's own properties such as
	 * sectionGroupPeriods.
	 */
	public SectionGroupDAOImpl() {
		super(Section.class);
	}

	/**
	 * Narrows the inherited findAll to section groups that are also flagged ready to enroll.
	 * Ordinary sections, and groups not yet ready, are never returned.
	 */
	@Override
	public List<Section> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(Section.class);
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		criteria.add(Restrictions.eq("whetherReadyToEnroll", true));
		return criteria.list();
	}

	@Override
	public Section findSectionByCode(String sectionCode, Long id) {
		Criteria criteria = getCriteria(Section.class);
		// When the id of the record being edited is passed, that record is excluded. A match then
		// means some other section holds the code; with a null id every section is searched.
		if(id != null) {
			criteria.add(Restrictions.ne("id", id));	
		}
		criteria.add(Restrictions.eq("sectionCode", sectionCode));
		// Limiting to one row keeps uniqueResult from throwing when several sections share the
		// code. Which of those duplicates comes back is not fixed, because no order is set.
		criteria.setMaxResults(1);
		return (Section) criteria.uniqueResult();
	}
	
	@Override
	public List<Section> findByCriteria(
			DataListCriteria dataListCriteria,
			Long sectionGroupId,
			Long programId,
			Long batchId,
			Long periodId,
			Long courseId,
			Boolean wheatherSchool,
			Long courseVariantId,
			Long academicTermId,
			List<Long> academyLocationIdList,
			Boolean status, 
			Boolean unmappedSectionGroups) {
		
		Criteria criteria = getCriteria(Section.class);
		// Class room and class teacher are left-joined, so a group with neither assigned still
		// appears, with nulls in those projected fields.
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		// Periods and course variants are collections joined with left outer joins. A group with
		// no mappings survives, but one with 3 periods and 2 variants yields 6 joined rows before
		// projection.
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.LEFT_OUTER_JOIN);
		// The variant, period, batch and program aliases hang off those left joins. Filtering on
		// any of them later drops groups that have no matching mapping on that side.
		criteria.createAlias("sectionGroupCourseVariants.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupPeriods.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(
				Restrictions.eqProperty("sectionGroupPeriods.sectionGroup.id", "sectionGroupCourseVariants.sectionGroup.id"),
				Restrictions.eq("whetherSectionGroup", true)));
		if(wheatherSchool != null && wheatherSchool == true && academyLocationIdList != null){
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.academyLocation.id", academyLocationIdList),
					Restrictions.in("program.academyLocation.id", academyLocationIdList)));
		}
		// A location matches if either a mapped course variant's location or the program of a
		// mapped period's batch is in the list. One match on either side is enough to keep the
		// row.
		if(academyLocationIdList != null){			
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.academyLocation.id", academyLocationIdList),
					Restrictions.in("program.academyLocation.id", academyLocationIdList)));
		}
		// The academic term is read from the period, so a term filter only keeps groups with at
		// least one period mapped in that term.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(sectionGroupId!= null) {
			criteria.add(Restrictions.eq("id", sectionGroupId));
		}
		if(programId!= null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The variant filter is nested inside the course filter. A courseVariantId passed without
		// a courseId is ignored.
		if(courseId!= null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
			if(courseVariantId!= null) {
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
		}
		// A null status returns groups whether or not they are ready to enroll; true or false
		// restricts to that flag value.
		if(status != null) {
			criteria.add(Restrictions.eq("whetherReadyToEnroll", status));
		}
		
		// Boolean.TRUE.equals treats null as false. Restrictions.isEmpty becomes a not-exists test
		// on each collection, so only groups with neither a period nor a variant mapped remain.
		if( Boolean.TRUE.equals(unmappedSectionGroups)) {
			criteria.add(Restrictions.isEmpty("sectionGroupPeriods"));
			criteria.add(Restrictions.isEmpty("sectionGroupCourseVariants"));
		}
		
		// Sorts by section code, highest first, so code "SG-B" lists before "SG-A".
		criteria.addOrder(Order.desc("sectionCode"));
		// The map pairs each property path on the joined query with the name it takes on the
		// Section bean. classRoom and classTeacher are projected as whole associations.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sectionCode", "sectionCode");
		projections.put("alternateName", "alternateName");
		projections.put("classRoom", "classRoom");
		projections.put("maxCapacity", "maxCapacity");
		projections.put("classTeacher", "classTeacher");
		projections.put("whetherReadyToEnroll", "whetherReadyToEnroll");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, Section.class);
		
		// Pagination is applied after the bean transformation has been set up, and only when
		// paging criteria were supplied; without them the full list is returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<SectionGroupVariantModel> findCourseVariantBySectionGroupId(
			DataListCriteria dataListCriteria, 
			Long sectionGroupId, 
			List<Long> academyLocationIdList) {

		// A null group id returns an empty list without touching the database.
		if(sectionGroupId == null) return new ArrayList<>();
		Criteria criteria = getCriteria(SectionGroupCourseVariant.class);
		criteria.createAlias("sectionGroup", "sectionGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if(sectionGroupId != null) {
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
		}
		// A non-null location list restricts to variants whose own academy location is in it.
		// Unlike some methods below, an empty list is not skipped here.
		if(academyLocationIdList != null) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sectionGroup.sectionCode","sectionGroupName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("id", "id");
		
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, SectionGroupVariantModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<SectionGroupPeriodModel> findPeriodBySectionGroupId(DataListCriteria dataListCriteria, Long sectionGroupId, List<Long> academyLocationIdList) {
		if(sectionGroupId == null) return new ArrayList<>();
		Criteria criteria = getCriteria(SectionGroupPeriod.class);
		criteria.createAlias("sectionGroup", "sectionGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
		// An empty location list is treated like null, so no location filter is added.
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		// Orders by program sequence, then program name, then newest batch first, then batch name.
		// Two batches of one program starting on different dates list with the later start date on
		// top.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sectionGroup.sectionCode","sectionGroupName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("id", "id");
		projections.put("period.id", "periodId");
		
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, SectionGroupPeriodModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Course> getCoursesMapped(Long sectionGroupId, Boolean whetherOptional) {
		Criteria criteria = getCriteria();
		// These aliases are inner joins, so a group with no period mapped produces no batch ids
		// and the course set stays empty.
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods");
		criteria.createAlias("sectionGroupPeriods.period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		
		if(sectionGroupId != null) {
			criteria.add(Restrictions.eq("id", sectionGroupId));
		}
		ProjectionList batchProjection = Projections.projectionList();
		// Distinct batch ids mean a batch reached through two periods of the group is processed
		// once.
		batchProjection.add(Projections.distinct(Projections.property("batch.id")));
		criteria.setProjection(batchProjection);
		List<Long> batchIDS = criteria.list();
		
		Set<Long> courseIds = new HashSet<>();
		
		// Batch courses are fetched once per batch. Because courseIds is a HashSet, a course
		// taught in two of these batches is loaded once.
		for(Long batchId : batchIDS) {
			
		List<BatchCourse> batchCourses = batchCourseDAO.findByCriteria(batchId, null, null, null);
		
		for(BatchCourse bc : batchCourses) {
			// A null whetherOptional keeps every course. Otherwise only batch courses whose
			// optional flag matches the argument are added.
			if(whetherOptional == null) { 
				courseIds.add(bc.getCourse().getId());
			}else if(bc.getWhetherOptional() == whetherOptional) {
				courseIds.add(bc.getCourse().getId());
			}
		}
		
		}
		
		return courseDAO.findAll(new ArrayList(courseIds));
	}
	
	@Override
	public Integer getStudentsEnrolledInSectionGroup(Long sectionGroupId, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("section", "section");
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.eq("section.id", sectionGroupId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		// Null or empty location lists skip the location filter and count across all locations.
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {	
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));	
		}
		// The row-count projection returns a single row holding the count. A count of 42 comes
		// back as a number whose text "42" is parsed to the Integer 42.
		criteria.setProjection(Projections.rowCount());
		return Integer.parseInt(criteria.list().get(0).toString());
	}

	@Override
	public List<NameValueModel> findAllSectionGroup(Long academicTermId, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupPeriods.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// As in findByCriteria, a location matches through either a mapped variant's location or a
		// mapped period's program location. An empty list adds no filter.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.academyLocation.id", academyLocationIdList),
					Restrictions.in("program.academyLocation.id", academyLocationIdList)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sectionCode", "value");
		projections.put("alternateName", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Section> findSectionGroupByPeriodForSectionSearch(Long periodId) {
		if(periodId == null) return new ArrayList<>();
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods");
		criteria.createAlias("sectionGroupPeriods.period", "period");
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		
		// Without a result transformer, Hibernate returns each row as an array of these twelve
		// values in exactly this order. Code reading the results must index by position, so
		// adding, removing or reordering a property shifts every later index.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("sectionCode"));
		proList.add(Projections.property("alternateName"));
		proList.add(Projections.property("maxCapacity"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("classTeacher.firstName"));
		proList.add(Projections.property("classTeacher.lastName"));
		proList.add(Projections.property("classRoom.name"));
		proList.add(Projections.property("succedingSection.id"));
		proList.add(Projections.property("classTeacher.printName"));
		proList.add(Projections.property("period.programPeriodStart"));
		proList.add(Projections.property("period.programPeriodEnd"));
		proList.add(Projections.property("whetherSectionGroup"));
		criteria.setProjection(proList);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Section> findSectionGroupByPeriod(Long periodId, Long sectionId) {
		if(periodId == null) return new ArrayList<>();
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods");
		criteria.createAlias("sectionGroupPeriods.period", "period");
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		if(sectionId != null)
			criteria.add(Restrictions.ne("id", sectionId));
		// The joins can repeat a group once per matching period row. DISTINCT_ROOT_ENTITY removes
		// those repeats in memory, so each group appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<SectionGroupStudentDataModel> getSectionGroupStudents(DataListCriteria dataListCriteria, Long sectionGroupId, List<Long> academyLocationIdList) {
		if(sectionGroupId == null) return new ArrayList<>();
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		// createAlias without a join type is an inner join. A student row missing any of these
		// associations, such as a seat configuration, is left out.
		criteria.createAlias("section", "section");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "studentPerson");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.add(Restrictions.eq("section.id", sectionGroupId));
		criteria.add(Restrictions.eq("section.whetherSectionGroup", true));
		// Both current flags must hold, so history rows from earlier sections or periods are
		// excluded, as are admissions that are inactive or carry an inactive reason code.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}
		
		Map<String, String> projections = new HashMap<>();
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatchConfigid");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("studentPerson.printName", "studentName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, SectionGroupStudentDataModel.class);
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseVariant> findAllMandatoryCourseVariantsToEnroll(Section sec) {

		List<CourseVariant> emptyList = new ArrayList<>();

		Criteria batchFinder = getCriteria();
		batchFinder.createAlias("sectionGroupPeriods", "sgPeriodModel");
		batchFinder.createAlias("sgPeriodModel.period", "period");
		batchFinder.createAlias("period.batch", "batch");
		batchFinder.add(Restrictions.eq("id", sec.getId()));
		// Batch ids are not made distinct. A batch reached through two periods appears twice,
		// which does not change the IN filter in the next query.
		batchFinder.setProjection(Projections.property("batch.id"));
		
		List<Long> batches = batchFinder.list();
		// With no period mapped there are no batches, and the method stops with an empty list
		// before running further queries.
		if (batches == null || batches.isEmpty()) return emptyList;

		Criteria courseFinder = getCriteria(BatchCourse.class);
		courseFinder.createAlias("batch", "batch");
		courseFinder.createAlias("course", "course");
		courseFinder.add(Restrictions.in("batch.id", batches));
		// Only batch-course rows not flagged optional count as mandatory here.
		courseFinder.add(Restrictions.eq("whetherOptional", false));
		courseFinder.setProjection(Projections.property("course.id"));
		
		List<Long> mandatoryCourses = courseFinder.list();
		if (mandatoryCourses == null || mandatoryCourses.isEmpty()) return emptyList;

		Criteria ctr = getCriteria();
		ctr.createAlias("sectionGroupCourseVariants", "scvmodel");
		ctr.createAlias("scvmodel.courseVariant", "courseVariant");
		ctr.createAlias("courseVariant.course", "course");
		// A variant matches when its course is mandatory or its course's parent course is
		// mandatory. If course 100 is mandatory, a variant of child course 105 whose parent is 100
		// is included.
		ctr.add(Restrictions
				.or(Restrictions.in("course.id", mandatoryCourses), Restrictions.in("course.parentCourse.id", mandatoryCourses)));
		
		ctr.add(Restrictions.eq("id", sec.getId()));
		ctr.setProjection(Projections.property("courseVariant.id"));
		
		List<Long> courseVariantsToEnrollIn = ctr.list();
		// The projected variant ids are loaded as entities through courseVariantDAO.
		return courseVariantDAO.findAll(courseVariantsToEnrollIn);
	}

	@Override
	public List<Long> getAdmissionsAlreadyIn(Section sec, CourseVariant cv) {
		if (sec == null || cv == null)
			return new ArrayList<>();

		Criteria ctr = getCriteria(StudentCourseEnrollment.class);
		ctr.createAlias("courseVariant", "cv");
		ctr.createAlias("section", "section");
		ctr.createAlias("admission", "admission");
		ctr.add(Restrictions.eq("cv.id", cv.getId()));
		ctr.add(Restrictions.eq("section.id", sec.getId()));
		ctr.add(Restrictions.eq("isCurrentSection", true));
		ctr.setProjection(Projections.property("admission.id"));
		// Only enrollments with no exit date and marked as the current section count, so students
		// who left the variant are not returned.
		ctr.add(Restrictions.isNull("exitDate"));
		
		return (List<Long>) ctr.list();
	}

	@Override
	public List<Long> getPBCDAlreadyIn(Section sec, CourseVariant cv) {
		if (sec == null || cv == null)
			return new ArrayList<>();

		Criteria ctr = getCriteria(ProgramBatchCourseDetail.class);
		ctr.createAlias("courseVariant", "cv");
		ctr.createAlias("section", "section");
		ctr.createAlias("admission", "admission");
		ctr.add(Restrictions.eq("cv.id", cv.getId()));
		ctr.add(Restrictions.eq("section.id", sec.getId()));
		ctr.add(Restrictions.eq("isCurrentSection", true));
		ctr.setProjection(Projections.property("admission.id"));

		return (List<Long>) ctr.list();
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findPeriodsBySectionGroupId(Long id) {
		Criteria ctr = getCriteria(SectionGroupPeriod.class);
		ctr.createAlias("sectionGroup", "section");
		ctr.createAlias("period", "period");
		ctr.createAlias("period.batch", "batch");
		ctr.createAlias("batch.program", "program");
		ctr.add(Restrictions.eq("section.id", id));

		ctr.setProjection(Projections.property("period.id"));
		List<Long> periodIDs = ctr.list();
		return pbpcDAO.findAll(periodIDs);
	}

	@Override
	public List<CourseVariant> findCourseVariantBySectionGroupId(Long id, List<Long> courseIds) {
		Criteria ctr = getCriteria(SectionGroupCourseVariant.class);
		ctr.createAlias("sectionGroup", "section");
		ctr.createAlias("courseVariant", "courseVariant");
		ctr.createAlias("courseVariant.course", "course");
		if (id != null) {
			ctr.add(Restrictions.eq("section.id", id));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			ctr.add(Restrictions.in("course.id", courseIds));
		}
		ctr.setProjection(Projections.property("courseVariant.id"));
		List<Long> courseVariantList = ctr.list();
		return cvDAO.findAll(courseVariantList);
	}

	@Override
	public Map<Long, List<Long>> getMandatoryCourseMapAgainstPeriods(List<ProgramBatchPeriodConfiguration> periodsSG) {

		Map<Long, List<Long>> toReturnMap = new HashMap<>();
		if (periodsSG != null) {
			for (ProgramBatchPeriodConfiguration period : periodsSG) {
				Long batchId = period.getBatch().getId();
				Criteria criteria = getCriteria(BatchCourse.class);
				criteria.createAlias("course", "course");
				criteria.createAlias("batch", "batch");
				criteria.add(Restrictions.eq("batch.id", batchId));
				criteria.add(Restrictions.eq("whetherOptional", false));
				criteria.setProjection(Projections.property("course.id"));
				List<Long> mandatoryCoursesList = criteria.list();
				// Periods 11 and 12 in batch 4, whose mandatory courses are 100 and 101, give
				// {11:[100,101], 12:[100,101]}. A period id listed twice just overwrites its own
				// entry.
				toReturnMap.put(period.getId(), mandatoryCoursesList);

			}
		}
		return toReturnMap;
	}

	@Override
	public Map<Long, Long> findCVFacultyBySectionGroupId(Long id) {
		Criteria ctr = getCriteria(SectionGroupCourseVariant.class);
		ctr.createAlias("sectionGroup", "section");
		ctr.createAlias("courseVariant", "courseVariant");
		ctr.createAlias("faculty", "faculty");
		ctr.add(Restrictions.eq("section.id", id));
		ProjectionList pl = Projections.projectionList();
		pl.add(Projections.property("courseVariant.id"), "cvId");
		pl.add(Projections.property("faculty.id"), "facultyId");
		ctr.setProjection(pl);

		Map<Long, Long> cvFacultyMap = new HashMap<>();
		List<Object> results = ctr.list();
		// Each row is an array of variant id and faculty id in projection order. Rows (50,7) then
		// (50,8) leave {50:8}, because a later row for the same variant replaces the earlier
		// value.
		for (Object o : results) {
			Object[] vals = (Object[]) o;
			Long cvID = (Long) vals[0];
			Long facultyID = (Long) vals[1];
			cvFacultyMap.put(cvID, facultyID);
		} 
		return cvFacultyMap;
	}
	
	@Override
	public List<Map> findAllFacultiesByCourseId(Long courseId,Long courseVariantId) {
		
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant");
		criteria.add(Restrictions.eq("programBatchCourseParam.course.id", courseId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.addOrder(Order.asc("faculty.printName"));
		
		ProjectionList projectionList = Projections.projectionList();
		// The distinct faculty id is the first projected column, aliased facultyId. The map adds
		// the print name and variant id under the names facultyName and courseVariantId.
		projectionList.add(Projections.distinct(Projections.property("faculty.id")),"facultyId");
		
		Map<String, String> projections = new HashMap<>();
		projections.put("faculty.printName", "facultyName");
		projections.put("programBatchCourseParam.courseVariant.id", "courseVariantId");
		
		DAOUtil.createProjection(criteria,  projections, projectionList);
		return criteria.list();
	}
	
	@Override
	public Long isCourseVariantMappedWithASectionGroup(Long courseVariantId) {
		if(courseVariantId == null) {
			return null;
		}
		Criteria criteria = getCriteria(SectionGroupCourseVariant.class);
		criteria.createAlias("sectionGroup", "sectionGroup");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		List<SectionGroupCourseVariant> sgCVlist= criteria.list();
		// No order is set, so when a variant is mapped to several groups, which group's id comes
		// back depends on the row order the database returns.
		if(sgCVlist.size() == 0) {
			return null;
		}
		else if(sgCVlist.size() == 1) {
			return sgCVlist.get(0).getSectionGroup().getId();
		}
		return sgCVlist.get(0).getSectionGroup().getId();
	}

	@Override
	public List<NameValueModel> findAllCoursesBySectionGroupAndLocationIds(List<Long> sectionGroupIds, List<Long> academyLocationIds, Long academicTermId, String name) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The course join is inner, so mapping rows with no variant or no course drop out even
		// though the earlier joins are left outer.
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		if(sectionGroupIds != null && !sectionGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("id", sectionGroupIds));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
		}
		// ilike with ANYWHERE is a case-insensitive contains match. "math" finds a course named
		// "Applied Mathematics" or coded "MATH101".
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(academicTermId != null) {
			// The term is matched on the variant's sections, not on the group's periods, so this
			// checks that the variant has a section in that term.
			criteria.createAlias("courseVariant.sections", "courseVariantSection",JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("courseVariantSection.academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("course.courseCode", "value");
		projections.put("course.courseName", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllProgramsBySectionGroupAndLocationIds(Long sectionGroupId, List<Long> academyLocationIds, Long programId, Long academicTermId, String name) {
		Criteria criteria = getCriteria(SectionGroupPeriod.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if(sectionGroupId != null) {
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId)); 
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Blank or whitespace-only search text is skipped. Otherwise a program matches when its
		// name or code contains the text.
		if(name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Restricts to programs whose status is the character 'O'.
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programSequence","sequence");
		projections.put("id", "secondId");
		ProjectionList proList = Projections.projectionList();
		// The grouping on program id is handed to DAOUtil together with the projections. Rows are
		// ordered by program sequence, then name.
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CodeNameValueModel> findListOfSectionGroupByCriteria(List<Long> academyLocationIds, Long academicTermId,
			Long sectionGroupId, Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupPeriods.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(
			Restrictions.eqProperty("sectionGroupPeriods.sectionGroup.id", "sectionGroupCourseVariants.sectionGroup.id"),
			Restrictions.eq("whetherSectionGroup", true)));
		if (sectionGroupId!= null) {
			criteria.add(Restrictions.eq("id", sectionGroupId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The variant and course aliases are created only when a course filter is requested. The
		// variant id is applied only inside that branch, so a variant id without a course id is
		// ignored.
		if (courseId != null) {
			criteria.createAlias("sectionGroupCourseVariants.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("course.id", courseId));
			if (courseVariantId != null) {
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sectionCode", "code");
		projections.put("alternateName", "name");
		DAOUtil.transformResultListToBeanClass(criteria,projections, CodeNameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllBatchBySectionGroupAndProgramId(Long sectionGroupId, Long programId, Long academicTermId) {
		Criteria criteria = getCriteria(SectionGroupPeriod.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (sectionGroupId != null) {
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		// Newest batches come first; batches starting on the same date are ordered by name.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.printName", "value");
		projections.put("batch.batchName", "code");
		DAOUtil.transformResultListToBeanClass(criteria,projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPeriodBySectionGroupAndBatchId(Long sectionGroupId, Long batchId, Long programId,Long academicTermId) {
		Criteria criteria = getCriteria(SectionGroupPeriod.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (sectionGroupId != null) {
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
		}
		// The batch filter uses the period's batch id column directly, so no batch join is needed
		// for it.
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		// The batch alias is joined only when a program filter is given, as that filter is the
		// only one that needs batch properties.
		if (programId != null) {
			criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "value");
		projections.put("period.programPeriodName", "code");
		DAOUtil.transformResultListToBeanClass(criteria,projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllSectionGroupCourses(Long sectionGroupId, Long programId, Long batchId, Long periodId, String name, Long academicTermId, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(SectionGroupCourseVariant.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("parentCourse.courseAcademyLocations", "parentCourseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		// With no period-side filter, the group id alone restricts the mappings, and a null group
		// id lists mappings of all groups.
		if(programId == null && batchId == null && periodId == null && academicTermId== null) {
			if (sectionGroupId!= null) {
				criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
			}
		}else {
			// Otherwise a subquery selects the ids of groups having a period that matches the
			// filters, and the outer query keeps only mappings of those groups.
			DetachedCriteria subquery = DetachedCriteria.forClass(SectionGroupPeriod.class);
			subquery.createAlias("period", "period", JoinType.INNER_JOIN);
			if(academicTermId!= null) {
				subquery.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			// A period id overrides batch and program filters. With batchId 9 and programId 2
			// instead, the subquery requires the period's batch to be 9 and that batch's program
			// to be 2.
			if(periodId!= null) {
				subquery.add(Restrictions.eq("period.id", periodId));
			} else {
				if(batchId!= null) {
					subquery.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
					subquery.add(Restrictions.eq("batch.id", batchId));
				}
				if(programId!= null) {
					// the batch alias already exists when a batch filter was applied
					if(batchId == null) {
						subquery.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
					}
					subquery.add(Restrictions.eq("batch.program.id", programId));
				}
			}
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.property("sectionGroup.id"));
			subquery.setProjection(proList);
			criteria.add(Property.forName("sectionGroup.id").in(subquery));
			if(sectionGroupId!= null) {
				criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
			}
		}
		if (name != null && !name.isEmpty()) {
			Disjunction courseDisjunction = Restrictions.disjunction();
			courseDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(courseDisjunction);
		}
		// A course matches a location through its own location rows or its parent's. The parent
		// join is left outer, so a course without a parent can still match through its own.
		if(academyLocationIdList != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIdList));
			nameDisjunction.add(Restrictions.in("parentCourseAcademyLocations.academyLocation.id", academyLocationIdList));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("parentCourse.id", "secondId");
		projections.put("course.courseCode", "code");
		projections.put("course.courseName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> findAllSectionGroupCourseVariants(Long sectionGroupId, Long courseId, Long programId, Long batchId, Long periodId, Long academicTermId, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(SectionGroupCourseVariant.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// The term is checked on the variant's own sections, outside the subquery, and its where
		// clause drops variants with no section in that term.
		if(academicTermId!= null) {
			criteria.createAlias("courseVariant.sections", "courseVariantSection", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariantSection.academicTerm.id", academicTermId));
		}
		if(programId == null && batchId == null && periodId == null) {
			if (sectionGroupId!= null) {
				criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
			}
		}else {
			DetachedCriteria subquery = DetachedCriteria.forClass(SectionGroupPeriod.class);
			subquery.createAlias("period", "period", JoinType.INNER_JOIN);
			if(academicTermId!= null) {
				subquery.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			// Only one period-side filter reaches the subquery, in priority order period, then
			// batch, then program. With batchId 9 and programId 2, only batch 9 is checked.
			if(periodId!= null) {
				subquery.add(Restrictions.eq("period.id", periodId));
			} else if(batchId!= null) {
				subquery.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
				subquery.add(Restrictions.eq("batch.id", batchId));
			} else if(programId!= null) {
				subquery.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
				subquery.add(Restrictions.eq("batch.program.id", programId));
			}
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.property("sectionGroup.id"));
			subquery.setProjection(proList);
			criteria.add(Property.forName("sectionGroup.id").in(subquery));
			if (sectionGroupId!= null) {
				criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
			}
		}
		if (courseId!= null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		if (academyLocationIdList!= null) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "code");
		projections.put("courseVariant.courseVariantDescription", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> getAllSectionGroup(Long academicTermId, List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupPeriods.period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sectionCode", "value");
		projections.put("alternateName", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getParameterizedSectionGroupCourses(Long sectionGroupId, List<Long> academyLocationIdList, Long studentId, Long academicTermId, Long programId,
			Long batchId, Long periodId, Long courseId, String name, List<Long> programIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// Two group aliases exist because the parameter reaches a group by two routes. The
		// whetherSectionGroup check applies to the variant-side group.
		criteria.createAlias("period.sectionGroupPeriods", "sectionGroupPeriods", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants.courseVariant", "SectionGroupCourseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants.sectionGroup", "sectionGroup", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupPeriods.sectionGroup", "sectionGroup1", JoinType.INNER_JOIN);
		criteria.createAlias("SectionGroupCourseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("sectionGroup.whetherSectionGroup", true));
		if(academicTermId!= null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		// Pinning both aliases to the same id requires the parameter's period and its variant to
		// be mapped to that very group.
		if(sectionGroupId!= null) {
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
			criteria.add(Restrictions.eq("sectionGroup1.id", sectionGroupId));
		}
		if(programId!= null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId)); 
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// With a course id, rows describe that course's variants, grouped by variant id, and the
		// name search is not applied. Without one, rows are courses grouped by course id, filtered
		// by the contains search on code or name.
		if(courseId!= null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
			projections.put("courseVariant.id", "id");
			projections.put("courseVariant.courseVariantDescription", "value");
			projections.put("courseVariant.courseVariantCode", "code");
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else {
			if (name != null && !name.isEmpty()) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			projections.put("course.id", "id");
			projections.put("course.courseCodeName", "value");
			projections.put("course.courseCode", "code");
			proList.add(Projections.groupProperty("course.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getParameterizedSectionGroupProgramBatchPeriod(String programName, Long sectionGroupId, List<Long> academyLocationIdList, Long academicTermId, Long programId, Long batchId, Long programCategoryId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("period.sectionGroupPeriods", "sectionGroupPeriods", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants.sectionGroup", "sectionGroup", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupPeriods.sectionGroup", "sectionGroup1", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("sectionGroup.whetherSectionGroup", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if(academicTermId!= null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(sectionGroupId!= null) {
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
			criteria.add(Restrictions.eq("sectionGroup1.id", sectionGroupId));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		

		// Programs are listed only when locations are given. The name search, the 'O' status check
		// and the location and accessible-program limits apply only in that case.
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			if (programName != null && !programName.isEmpty()) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
			criteria.add(Restrictions.eq("program.status", 'O'));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
			// When the helper returns null or no ids, no program-id restriction is added, and only
			// the location and status filters narrow the programs.
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			if(programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIds));
			} else {
				programIds = new ArrayList<>();
			}

			projections.put("program.id", "id");
			projections.put("program.programNameToBePrint", "value");
			projections.put("program.programCode", "code");
			projections.put("program.programName", "secondValue");
			criteria.setProjection(Projections.groupProperty("program.id"));
		} 
		// Each level adds its own entries to the shared projection map. In Hibernate each
		// setProjection call replaces the one before, so with programId and batchId both given the
		// criteria is left grouped by period id.
		if(programId!= null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
			projections.put("batch.id", "id");
			projections.put("batch.batchName", "value");
			criteria.setProjection(Projections.groupProperty("batch.id"));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId)); 
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "value");
			criteria.setProjection(Projections.groupProperty("period.id"));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long courseVariantId, String name) {
		
		// The subquery selects the ids of every group the given variant is mapped to; the outer
		// query then covers all variants mapped to those groups.
		DetachedCriteria sectionGroupSubQuery = DetachedCriteria.forClass(SectionGroupCourseVariant.class);
		sectionGroupSubQuery.add(Restrictions.eq("courseVariant.id", courseVariantId));
		
		ProjectionList sectionGroupList = Projections.projectionList();
		sectionGroupList.add(Projections.property("sectionGroup.id"));
		sectionGroupSubQuery.setProjection(sectionGroupList);
		
		Criteria criteria = getCriteria(SectionGroupCourseVariant.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.INNER_JOIN);
		// A faculty is reached through variant, then course parameter, then parameter faculty. All
		// joins are inner, so variants without parameters or assigned faculties add nothing.
		criteria.add(Property.forName("sectionGroup.id").in(sectionGroupSubQuery));
		if(name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("faculty.firstName", name, MatchMode.ANYWHERE))
			.add(Restrictions.like("faculty.lastName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.firstName", "firstName");
		projections.put("faculty.lastName", "lastName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("faculty.id"));
		DAOUtil.createProjection(criteria,  projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map<String, Object>> findCourseVariantForSubstitute(Long courseVariantId, Long facultyId) {
		DetachedCriteria sectionGroupSubQuery = DetachedCriteria.forClass(SectionGroupCourseVariant.class);
		sectionGroupSubQuery.add(Restrictions.eq("courseVariant.id", courseVariantId));
		
		ProjectionList sectionGroupList = Projections.projectionList();
		sectionGroupList.add(Projections.property("sectionGroup.id"));
		sectionGroupSubQuery.setProjection(sectionGroupList);
		
		Criteria criteria = getCriteria(SectionGroupCourseVariant.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		// Component is the only left join, so courses with no component still appear, with a null
		// componentId.
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
		criteria.add(Property.forName("sectionGroup.id").in(sectionGroupSubQuery));
		// The faculty must be assigned on the variant's course parameter, and the given variant
		// itself is excluded, so only alternatives remain.
		criteria.add(Restrictions.eq("pbcf.facultyId.id", facultyId));
		criteria.add(Restrictions.ne("courseVariant.id", courseVariantId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("param.section.id", "sectionId");
		projections.put("course.id", "courseId");
		projections.put("component.id", "componentId");
		projections.put("period.id", "periodId");
		projections.put("period.batch.id", "batchId");
		projections.put("course.assignSectionType", "assignSectionType");
		
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.createProjection(criteria,  projections, projectionList);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> getParameterizedSectionGroupCourseSection(Long sectionGroupId, List<Long> academyLocationIdList, Long academicTermId, List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("period.sectionGroupPeriods", "sectionGroupPeriods", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants.sectionGroup", "sectionGroup", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupPeriods.sectionGroup", "sectionGroup1", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("sectionGroup.whetherSectionGroup", true));
		if(academicTermId!= null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if(sectionGroupId!= null) {
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
			criteria.add(Restrictions.eq("sectionGroup1.id", sectionGroupId));
		}
		if(courseIds!= null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		proList.add(Projections.groupProperty("section.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Section> findAllSectionGroupWithoutPeriodCourseMapped(Boolean status) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		// Left joins followed by null checks on the joined ids keep only groups for which neither
		// join found a row.
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.LEFT_OUTER_JOIN);
		if(status != null) {
			criteria.add(Restrictions.eq("whetherReadyToEnroll", status));
		}
		// section groups that have neither a period nor a course variant mapped
		Criterion first =  Restrictions.conjunction()
				                          .add(Restrictions.and(Restrictions.isNull("sectionGroupPeriods.id"),Restrictions.isNull("sectionGroupCourseVariants.id")));
		
		
		// The disjunction holds a single criterion, so it adds exactly the condition built above.
		Criterion completeCase = Restrictions.disjunction().add(first);
		criteria.add(completeCase); 
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sectionCode", "sectionCode");
		projections.put("alternateName", "alternateName");
		projections.put("classRoom", "classRoom");
		projections.put("maxCapacity", "maxCapacity");
		projections.put("classTeacher", "classTeacher");
		projections.put("whetherReadyToEnroll", "whetherReadyToEnroll");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, Section.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Section> findSectionGroupByPeriodIds(List<Long> periodIds) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods");
		criteria.createAlias("sectionGroupPeriods.period", "period");
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Section findSectionGroupByCode(String sectionCode) {
		Criteria criteria = getCriteria(Section.class);
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		criteria.add(Restrictions.eq("sectionCode", sectionCode));
		criteria.setMaxResults(1);
		return (Section) criteria.uniqueResult();

	}

	@Override
	public List<CourseVariant> findAllOptionalCourseVariantsToEnroll(Section sec) {

		List<CourseVariant> emptyList = new ArrayList<>();

		Criteria batchFinder = getCriteria();
		batchFinder.createAlias("sectionGroupPeriods", "sgPeriodModel");
		batchFinder.createAlias("sgPeriodModel.period", "period");
		batchFinder.createAlias("period.batch", "batch");
		batchFinder.add(Restrictions.eq("id", sec.getId()));
		batchFinder.setProjection(Projections.property("batch.id"));
		List<Long> batches = batchFinder.list();
		if (batches == null || batches.isEmpty()) return emptyList;

		Criteria courseFinder = getCriteria(BatchCourse.class);
		courseFinder.createAlias("batch", "batch");
		courseFinder.createAlias("course", "course");
		courseFinder.add(Restrictions.in("batch.id", batches));
		courseFinder.add(Restrictions.eq("whetherOptional", true));
		courseFinder.setProjection(Projections.property("course.id"));
		List<Long> optionalCourses = courseFinder.list();
		if (optionalCourses == null || optionalCourses.isEmpty()) return emptyList;

		Criteria ctr = getCriteria();
		ctr.createAlias("sectionGroupCourseVariants", "scvmodel");
		ctr.createAlias("scvmodel.courseVariant", "courseVariant");
		ctr.createAlias("courseVariant.course", "course");
		ctr.add(Restrictions
				.or(Restrictions.in("course.id", optionalCourses), Restrictions.in("course.parentCourse.id", optionalCourses)));
		ctr.add(Restrictions.eq("id", sec.getId()));
		ctr.setProjection(Projections.property("courseVariant.id"));
		List<Long> courseVariantsToEnrollIn = ctr.list();
		return courseVariantDAO.findAll(courseVariantsToEnrollIn);
	}

	@Override
	public List<CourseVariant> findCourseVariantBySectionGroupIds(List<Long> ids) {
		Criteria ctr = getCriteria(SectionGroupCourseVariant.class);
		ctr.createAlias("sectionGroup", "section");
		ctr.createAlias("courseVariant", "courseVariant");
		ctr.createAlias("courseVariant.course", "course");
		ctr.add(Restrictions.in("section.id", ids));

		ctr.setProjection(Projections.property("courseVariant.id"));
		List<Long> courseVariantList = ctr.list();
		return cvDAO.findAll(courseVariantList);
	}

	@Override
	public List<Map> findSectionGroupByPeriodId(Long periodId) {
		if (periodId == null) return new ArrayList<>();

		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods");
		criteria.createAlias("sectionGroupPeriods.period", "period");
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("whetherSectionGroup", true));
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		// The batch join is left outer, so a group still appears when its period has no batch,
		// with a null calendarId.
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("alternateName", "alternateName");
		projections.put("classTeacher.printName", "facultyName");
		projections.put("classTeacher.id", "facultyId");
		projections.put("classRoom.name", "classRoomName");
		projections.put("classRoom.id", "classRoomId");
		projections.put("batch.calendar.id", "calendarId");

		criteria.add(Restrictions.eq("period.id", periodId));

		DAOUtil.createProjection(criteria, projections);
		criteria.addOrder(Order.asc("sectionCode"));

		return criteria.list();
	}

	@Override
	public boolean isStudentEnrolledInCourse(Long admissionId, Long courseId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}					
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("whetherEnrolled", true));
		criteria.add(Restrictions.eq("whetherDeEnrolled", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("programBatchPeriodConfiguration.printName", "periodPrintName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("course.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		// Results are grouped by course id, so any matching enrollment yields at least one row,
		// and a non-empty list means true.
		List<Map> result = executeCriteria(criteria);
		if(result.size() > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isStudentEnrolledInCourseSCE(Long admissionId, Long courseId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}					
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("programBatchPeriodConfiguration.printName", "periodPrintName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("course.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> result = executeCriteria(criteria);
		if(result.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public List<Section> findBySectionGroupIds(List<Long> listOfGroupIds) {
		// A null or empty list returns an immutable empty list at once, without building an IN
		// restriction that has no values.
		if(listOfGroupIds == null || listOfGroupIds.isEmpty()) {
			return Collections.emptyList();
		}
		
		Criteria criteria = getCriteria(Section.class);
		criteria.add(Restrictions.in("id", listOfGroupIds));
		return criteria.list();
	}
}
