/*
 * Serves program-course lookups, mostly by passing the arguments straight to the program-course
 * DAO inside a Spring transaction, and adds its own logic in three places. One reshapes program
 * rows into id, name and code/name maps. One enriches a course report with six per-course counts
 * fetched from other DAOs. One sets a program-course's major flag and saves it. Every public
 * method joins a caller's transaction or opens its own, and the lookups run read-only. Apart from
 * the injected DAOs no state is held, so calls need no set order.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailReportList;
import in.oblaro.academia.server.dao.CourseAcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseDepartmentDAO;
import in.oblaro.academia.server.dao.CourseDocumentDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.SpecializationGroupDAO;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.service.ProgramCourseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name programCourseService, so callers that inject by name resolve to
 * this class.
 */
@Service("programCourseService")
public class ProgramCourseServiceImpl extends GenericServiceImpl<ProgramCourse> implements ProgramCourseService {

	/**
	 * Supplies the academy-location count per course for the report enrichment; the next four DAOs
	 * and the specialization-group DAO fill the other five counts the same way.
	 */
	@Autowired
	private CourseAcademyLocationDAO courseAcademyLocationDAO;

	@Autowired
	private CourseDepartmentDAO courseDepartmentDAO;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	private CourseDocumentDAO courseDocumentDAO;

	@Autowired
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

	@Autowired
	private SpecializationGroupDAO specializationGroupDAO;

	/**
	 * The qualifier picks the bean named programCourseDAO, so a second bean of this DAO type would
	 * not make injection ambiguous.
	 */
	@Autowired
	@Qualifier("programCourseDAO")
	private ProgramCourseDAO programCourseDAO;

	/**
	 * Package-private; Spring builds the bean through it by reflection and then fills the
	 * autowired fields.
	 */
	ProgramCourseServiceImpl() {
	}

	/**
	 * Hands the program-course DAO to the generic base service as its DAO for ProgramCourse
	 * entities keyed by Long.
	 */
	@Override
	public GenericDAO<ProgramCourse, Long> getBaseDAO() {
		return programCourseDAO;
	}

	/**
	 * Read-only and REQUIRED: joins a running transaction if there is one, otherwise opens one,
	 * and marks it as not expecting writes; the plain lookups below follow the same pattern.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCourse> findAllProgramCourse(DataListCriteria dataListCriteria, Long courseId)
			throws AcademiaApplicationException {
		return programCourseDAO.findAllProgramCourse(dataListCriteria, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalProgramCourseCount(Long courseId) {
		return programCourseDAO.findTotalProgramCourseCount(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCourse> findByPrograms(List<Long> programIds) {
		return programCourseDAO.findByPrograms(programIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCourse> findAllOptionalCoursesByProgram(Long programId, Long academyLocationId) {
		return programCourseDAO.findAllOptionalCoursesByProgram(programId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCourse> findAllProgramByCourseId(Long courseId, Long locationId, String name) {
		return programCourseDAO.findAllProgramByCourseId(courseId, locationId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCourse findOptionalCourseByCourse(Long courseId, Long batchId) {
		return programCourseDAO.findOptionalCourseByCourse(courseId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> finCourseMappedInProgram(Long courseId, Long batchId) {
		return programCourseDAO.finCourseMappedInProgram(courseId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramCoursePeriodDetail(List<Long> courseIds, Long batchId, Long periodId) {
		return programCourseDAO.findProgramCoursePeriodDetail(courseIds, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatch(List<Long> courseIds, Long batchId,
			Long periodId) {
		return programCourseDAO.findProgramCoursePeriodDetailPatch(courseIds, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCourse findProgramCourseByCourse(Long courseId, Long batchId) {
		return programCourseDAO.findProgramCourseByCourse(courseId, batchId);
	}

	/**
	 * Unlike the surrounding lookups this one runs in a read-write transaction, though it only
	 * returns what the DAO query yields.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeePlanMappingModel> findProgramsByALAndCourseIdForFeePlanMapping(List<Long> academyLocationIds,
			List<Long> courseIdList) {
		return programCourseDAO
				.findProgramsByALAndCourseIdForFeePlanMapping(academyLocationIds, courseIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramByALCourseIdAndProgramName(List<Long> academyLocationIds, List<Long> courseIdList,
			String programName) {
		// The DAO returns raw maps; each must carry the keys id, programName and programCode, and
		// any other keys are dropped from the result.
		List<Map> programs = programCourseDAO.findProgramByALCourseIdAndProgramName(academyLocationIds, courseIdList,
				programName);
		List<Map> returnList = new ArrayList<>();
		Map returnMap = null;
		for (Map map : programs) {
			// A fresh map is made for each row, so the maps the DAO returned are left unchanged.
			returnMap = new HashMap();
			returnMap.put("id", map.get("id"));
			returnMap.put("programName", map.get("programName"));
			// Joins code and name with a slash, e.g. code BSC and name Physics give BSC/Physics; a
			// null part is written as the text null by string concatenation.
			returnMap.put("programCodeAndName", map.get("programCode") + "/" + map.get("programName"));
			returnList.add(returnMap);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseDetailReportList> findAllProgramCoursesByALAndFilters(List<Long> academyLocationIds,
			Long courseId, Long departmentId, String courseMarksGrdType, String assignSectionType,
			Boolean whetherDeleted, DataListCriteria dataListCriteria) {
		// Starts empty and is only filled when the DAO finds rows, so a null or empty DAO result
		// gives an empty list, never null.
		List<WSCourseDetailReportList> wsCourseDetailReportListModel = new ArrayList<>();
		List<WSCourseDetailReportList> returnList = programCourseDAO.findAllProgramCoursesByALAndFilters(
				academyLocationIds, courseId, departmentId, courseMarksGrdType, assignSectionType, whetherDeleted,
				dataListCriteria);
		// The six count queries run only when there are report rows, so an empty result makes no
		// further database calls.
		if (returnList != null && !returnList.isEmpty()) {
			List<Long> courseIdList = new ArrayList<>();
			List<Map> courseDepartmentCountList = null;
			List<Map> courseALCountList = null;
			List<Map> courseVariantCountList = null;
			List<Map> courseDocumentCountList = null;
			List<Map> courseGroupCountList = null;
			List<Map> specialCourseGroupCountList = null;

			Map<Long, Long> courseDepartmentCountMap = new HashMap<>();
			Map<Long, Long> courseALCountMap = new HashMap<>();
			Map<Long, Long> courseVariantCountMap = new HashMap<>();
			Map<Long, Long> courseDocumentCountMap = new HashMap<>();
			Map<Long, Long> courseGroupCountMap = new HashMap<>();
			Map<Long, Long> specialCourseGroupCountMap = new HashMap<>();

			// Collects one course id per report row, in row order; rows sharing a course add that
			// id more than once.
			returnList.forEach(courseDetail -> {
				courseIdList.add(courseDetail.getCourseId());
			});

			// Invoking course department count method
			courseDepartmentCountList = courseDepartmentDAO.findCoursesDepartmentCount(courseIdList);
			// Each count row maps its courseId to the value under the key id, both cast to Long,
			// so the query must return Long values there; a later row with the same courseId
			// replaces the earlier one. The count lists are iterated directly, so each DAO must
			// return a list, possibly empty, rather than null.
			courseDepartmentCountList.forEach(courseDepartment -> {
				Long l = courseDepartmentCountMap.put((Long) courseDepartment.get("courseId"),
						(Long) courseDepartment.get("id"));
			});
			// Invoking course academy location count method
			courseALCountList = courseAcademyLocationDAO.findCoursesAcademyLocationCount(courseIdList);
			courseALCountList.forEach(courseAL -> {
				Long l = courseALCountMap.put((Long) courseAL.get("courseId"), (Long) courseAL.get("id"));
			});
			// Invoking course variant count method
			courseVariantCountList = courseVariantDAO.findCourseVariantCountByCourseIds(courseIdList);
			courseVariantCountList.forEach(courseVariant -> {
				Long l = courseVariantCountMap.put((Long) courseVariant.get("courseId"), (Long) courseVariant.get("id"));
			});
			// Invoking course document count method
			courseDocumentCountList = courseDocumentDAO.findCourseDocumentCountByCourseIds(courseIdList);
			courseDocumentCountList.forEach(courseDocument -> {
				Long l = courseDocumentCountMap.put((Long) courseDocument.get("courseId"),
						(Long) courseDocument.get("id"));
			});
			// Invoking course group count method
			courseGroupCountList = courseGroupsCourseDAO.findCourseGroupCourseCountByCourseIds(courseIdList);
			courseGroupCountList.forEach(courseGroup -> {
				Long l = courseGroupCountMap.put((Long) courseGroup.get("courseId"), (Long) courseGroup.get("id"));
			});
			// Invoking special course group count method
			specialCourseGroupCountList = specializationGroupDAO.findSpecialGroupCourseCountByCourseIds(courseIdList);
			specialCourseGroupCountList.forEach(specialCourseGroup -> {
				Long l = specialCourseGroupCountMap.put((Long) specialCourseGroup.get("courseId"),
						(Long) specialCourseGroup.get("id"));
			});
			// Each row gets its six values looked up by course id, with 0 where a count query
			// returned nothing for that course. For example, if the department query returned
			// courseId 7 with id 3, course 7 shows 3, while course 8, absent from that result,
			// shows 0. The same objects the DAO returned are updated in place and added to the
			// result.
			for (WSCourseDetailReportList courseDetailModel : returnList) {
				courseDetailModel.setNoOfCourseDepartment(courseDepartmentCountMap.get(courseDetailModel.getCourseId())!=null?courseDepartmentCountMap.get(courseDetailModel.getCourseId()):(long) 0);
				courseDetailModel.setNoOfAcademyLocAssociated(courseALCountMap.get(courseDetailModel.getCourseId())!=null?courseALCountMap.get(courseDetailModel.getCourseId()):(long) 0);
				courseDetailModel.setNoOfCourseVariantsAssociated(courseVariantCountMap.get(courseDetailModel.getCourseId())!=null?courseVariantCountMap.get(courseDetailModel.getCourseId()):(long) 0);
				courseDetailModel.setDocuments(courseDocumentCountMap.get(courseDetailModel.getCourseId())!=null?courseDocumentCountMap.get(courseDetailModel.getCourseId()):(long) 0);
				courseDetailModel.setNoOfRegularCourseGroups(courseGroupCountMap.get(courseDetailModel.getCourseId())!=null?courseGroupCountMap.get(courseDetailModel.getCourseId()):(long) 0);
				courseDetailModel.setNoOfCourseSpecialization(specialCourseGroupCountMap.get(courseDetailModel.getCourseId())!=null?specialCourseGroupCountMap.get(courseDetailModel.getCourseId()):(long) 0);
				wsCourseDetailReportListModel.add(courseDetailModel);
			}
		}
		return wsCourseDetailReportListModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findProgBatchIdByCourseAndBatchIds(Long courseId, Set<Long> batchIds) {
		return programCourseDAO.findProgBatchIdByCourseAndBatchIds(courseId, batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCourse findByCourseBatchAndGroupId(Long courseId, Long batchId, Long groupId) {
		return programCourseDAO.findByCourseBatchAndGroupId(courseId, batchId, groupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ProgramCourse> findByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {
		return programCourseDAO.findByCourseGroupBatchIds(courseId, groupId, batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCourse> getListByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {
		return programCourseDAO.getListByCourseGroupBatchIds(courseId, groupId, batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<ProgramCourse>> findAllProgramCoursesByBatchIds(Set<Long> batchIds) {
		return programCourseDAO.findAllProgramCoursesByBatchIds(batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCourse findByCourseIdAndBatchId(Long courseId, Long batchId, Long courseGroupId) {
		return programCourseDAO.findByCourseIdAndBatchId(courseId, batchId, courseGroupId);
	}

	/**
	 * Sets the major flag on the program-course for a course and batch and saves it. It returns
	 * true when the DAO's update hands back an entity and false when it returns null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean updateNoOFAssociateCourseGroups(Long courseId, Long batchId, Boolean whetherMajor) {
		// The row for this course and batch must exist: it is used without a null check, so a
		// missing row ends in a NullPointerException before any write.
		ProgramCourse programCourse = programCourseDAO.findByCourseIdAndBatchId(courseId, batchId, null);
		programCourse.setWhetherMajor(whetherMajor);
		ProgramCourse updatedProgramCourse = programCourseDAO.update(programCourse);
		if (updatedProgramCourse != null)
			return true;
		return false;
	}

	/**
	 * Also runs read-write, while only reading the group map for one batch from the DAO.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<Long, String> getProgramCourseGroups(Long batchId) {
		return programCourseDAO.getProgramCourseGroups(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PeriodMapCourseModel> findAllProgramCoursesByIds(List<Long> ids) {
		return programCourseDAO.findAllProgramCoursesByIds(ids);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsByCourse(Long courseId, String programName) {
		return programCourseDAO.findAllProgramsByCourse(courseId, programName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatchesByCourse(Long courseId, Long programId,String batchName) {
		return programCourseDAO.findAllBatchesByCourse(courseId, programId, batchName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodByCourseId(Long courseId, Long batchId, Long academicTermId,
			String periodName) {
		return programCourseDAO.findAllPeriodByCourseId(courseId, batchId, academicTermId, periodName);
	}

	/**
	 * Single-course, single-batch, single-period form of the enrollment period query; the
	 * list-based form is reached through findProgramCoursePeriodForEnrollment.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatchForEnroll(Long courseId, Long batchId,
			Long periodId) {
		return programCourseDAO.findProgramCoursePeriodDetailPatchForEnroll(courseId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findProgramCourseIdByCourse(Long courseId, Long batchId) {
		return programCourseDAO.findProgramCourseIdByCourse(courseId,batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean existsProgramCoursePeriod(List<Long> courseIds, Long batchId, Long periodId){
		return programCourseDAO.existsProgramCoursePeriod(courseIds, batchId, periodId);
	}

	/**
	 * Delegates to the DAO overload of findProgramCoursePeriodDetailPatchForEnroll that takes
	 * lists, so many courses, batches and periods are matched in one call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCoursePeriodModel> findProgramCoursePeriodForEnrollment(List<Long> allChildAndParentCourseIds, List<Long> batchIds, List<Long> periodIdsLst){
		return programCourseDAO.findProgramCoursePeriodDetailPatchForEnroll(allChildAndParentCourseIds,batchIds,periodIdsLst);

	}
}
