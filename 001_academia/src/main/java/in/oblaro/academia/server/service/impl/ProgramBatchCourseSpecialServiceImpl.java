/*
 * Manages the mappings of specializations to batches: it reads them for grids and summaries, and
 * deletes one only after checking that removal is allowed. Deletion expands the mapping's
 * specialization into its distinct course groups and, in the mapping's batch, finds the batch
 * courses, program courses and program course groups of those groups. It refuses with a validation
 * exception if any of those courses has parameter settings or any student is enrolled under the
 * mapping. Otherwise it removes the mapping together with those dependent rows. The two summary
 * methods build one enrollment DTO per mapping, holding its course-group ids and its counts of
 * groups and courses.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.dao.SpecializationGroupDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programBatchCourseSpecialService")
public class ProgramBatchCourseSpecialServiceImpl extends GenericServiceImpl<ProgramBatchCourseSpecial> implements ProgramBatchCourseSpecialService {

	@Autowired
	@Qualifier(value = "programBatchCourseSpecialDAO")
	private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

	@Autowired
	private BatchCourseDAO batchCourseDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	private ProgramCourseGroupDAO programCourseGroupDAO;

	@Autowired
	private SpecializationGroupService specializationGroupService;

	@Autowired
	private SpecializationGroupDAO specializationGroupDAO;

	@Autowired
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

	@Autowired
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

	@Autowired
	private ProgramCourseDAO programCourseDAO;

	/**
	 * Package-private constructor; Spring still creates the bean through it.
	 */
	ProgramBatchCourseSpecialServiceImpl() {
		super();
	}

	/**
	 * Hands the mapping DAO to the generic base, so the inherited CRUD operations act on this
	 * entity.
	 */
	@Override
	public GenericDAO<ProgramBatchCourseSpecial, Long> getBaseDAO() {
		return programBatchCourseSpecialDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherDuplicate(ProgramBatchCourseSpecial programBatchCourseSpecial) {
		return programBatchCourseSpecialDAO.whetherDuplicate(programBatchCourseSpecial);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseSpecial> loadCourseSpecializationGrid(Long batchId) {
		// The second DAO argument is null here, the same call getSpecializationByBatchId uses to
		// pick its mappings.
		return programBatchCourseSpecialDAO.loadCourseSpecializationGrid(batchId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAssociatedPrograms(Long specializationId) {
		return programBatchCourseSpecialDAO.findAssociatedPrograms(specializationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// The loaded mapping's specialization and batch drive every lookup below.
		ProgramBatchCourseSpecial programBatchCourseSpecial = programBatchCourseSpecialDAO.findById(id);
		List<CourseGroup> courseGroups = specializationGroupService.findAssociatedCourseGroup(programBatchCourseSpecial.getSpecialization().getId());
		List<BatchCourse> batchCourses = new ArrayList<BatchCourse>();
		List<ProgramCourse>programCourses=new ArrayList<>();
		List<Long> courseGroupIds = new ArrayList<>();
		// Collects distinct course-group ids in encounter order, so each group is queried once;
		// groups 5, 7, 5 give [5, 7].
		for (CourseGroup courseGroup : courseGroups) {
			if (courseGroupIds != null && courseGroupIds.contains(courseGroup.getId())) continue;
			courseGroupIds.add(courseGroup.getId());
		}

		// The DAO returns batch courses of these groups for any batch, so only those whose batch
		// id equals the mapping's batch are kept for checking and deletion.
		if (courseGroupIds != null && courseGroupIds.size() > 0) {
			List<BatchCourse> bchCourses = batchCourseDAO.findCourseByCourseGroupId(courseGroupIds);
			for (BatchCourse batCourse : bchCourses) {
				if (batCourse.getBatch().getId().equals(programBatchCourseSpecial.getBatch().getId())) {
					batchCourses.add(batCourse);
				}
			}
		}
		if (courseGroupIds != null && courseGroupIds.size() > 0) {
			// Program courses come back already filtered by the mapping's batch id; a null or
			// empty result adds nothing to the delete list.
			List<ProgramCourse> prgCourses=programCourseDAO.findCourseByCourseGroupId(courseGroupIds, programBatchCourseSpecial.getBatch().getId());
			if(prgCourses!=null && !prgCourses.isEmpty()) {
				programCourses.addAll(prgCourses);
			}
		}

		if (batchCourses != null && batchCourses.size() > 0) {
			// Each kept batch course is checked on its own: a one-element course id list and a
			// null third argument go to the parameter DAO, and any returned parameter row stops
			// the deletion with a validation exception.
			for (BatchCourse batchCourse : batchCourses) {
				if (batchCourse.getBatch().getId().equals(programBatchCourseSpecial.getBatch().getId())) {
					List<Long> courseIds = new ArrayList<Long>();
					courseIds.add(batchCourse.getCourse().getId());
					List<ProgramBatchCourseParam> mappings = programBatchCourseParamameterDAO.checkCourseOfferdInOtherPeriod(courseIds, batchCourse.getBatch().getId(), null);
					if (mappings != null && mappings.size() != 0) {
						throw new AcademiaApplicationException("Course parameter setting done", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}
		// The program course group ids are looked up before anything is deleted, and removed only
		// after the mapping.
		List<Long> programCourseGroupIds = programCourseGroupDAO.findProgramCourseGroup(programBatchCourseSpecial.getBatch().getId(), courseGroupIds);
		List<WSStudentSpecializationEnrollment> studentSpecializationEnrollmentIds = studentSpecializationEnrollmentService.getRecordByprogramBatchSpecialId(programBatchCourseSpecial.getId(), programBatchCourseSpecial.getBatch().getId());
		// Any student enrollment recorded for this mapping in this batch blocks deletion.
		if (studentSpecializationEnrollmentIds != null && studentSpecializationEnrollmentIds.size() > 0) {
			throw new AcademiaApplicationException("Student Mapped In Specialization", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Deletes run only after both checks have passed, so a refused call deletes nothing. They
		// run in this order: the mapping, then program course groups by id, then the loaded batch
		// course and program course instances.
		programBatchCourseSpecialDAO.delete(programBatchCourseSpecial);
		programCourseGroupDAO.deleteAll(programCourseGroupIds);
		batchCourseDAO.deleteAllInstance(batchCourses);
		programCourseDAO.deleteAllInstance(programCourses);
	}

	/**
	 * Builds one summary DTO per mapping that the grid query returns for the batch.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSStudentSpecializationEnrollment> getSpecializationByBatchId(Long batchId) {
		List<ProgramBatchCourseSpecial> programcoursespecial = programBatchCourseSpecialDAO.loadCourseSpecializationGrid(batchId, null);
		List<WSStudentSpecializationEnrollment> wsSpecializationList = new ArrayList<>();
		List<Long> courseGroupIds = null;
		for (ProgramBatchCourseSpecial specialization : programcoursespecial) {
			WSStudentSpecializationEnrollment specializationDetails = new WSStudentSpecializationEnrollment();
			specializationDetails.setId(specialization.getId());
			specializationDetails.setSpecializationId(specialization.getSpecialization().getId());
			specializationDetails.setSpecializationCode(specialization.getSpecialization().getSpecializationCode());
			specializationDetails.setSpecializationName(specialization.getSpecialization().getSpecializationName());
			// Auto-approve is copied only when set; otherwise the DTO keeps its own default.
			if (specialization.getSpecialization().getAutoApproveSpecialization() != null) {
				specializationDetails.setAutoApprove(specialization.getSpecialization().getAutoApproveSpecialization());
			}

			List<SpecializationGroup> specializationGroups = specializationGroupDAO.getCountCourseSpecilizationGroups(specialization.getSpecialization().getId());
			// A fresh list for each mapping, so every DTO holds its own course-group ids.
			courseGroupIds = new ArrayList<>();
			for (SpecializationGroup group : specializationGroups) {
				if (courseGroupIds != null && courseGroupIds.contains(group.getCourseGroup().getId())) continue;
				courseGroupIds.add(group.getCourseGroup().getId());
			}
			specializationDetails.setCourseGroupIds(courseGroupIds);
			// The group count is the size of the raw specialization-group list, while the ids are
			// deduplicated: groups pointing at course groups 5, 5, 7 give a count of 3 but ids [5,
			// 7]. The course count is the size of the course-id list the DAO returns for those
			// distinct ids.
			specializationDetails.setNoOfAssociatedCourseGroups(specializationGroups.size());
			specializationDetails.setNoofAssociatedCourses(courseGroupsCourseDAO.findAllCourseIdsOfCourseGroup(courseGroupIds).size());
			wsSpecializationList.add(specializationDetails);
		}
		return wsSpecializationList;
	}

	/**
	 * Passes both filters straight to the DAO and returns its name-value pairs.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllSpecialization(Long batchId, Long specializationId) {
		return programBatchCourseSpecialDAO.findAllSpecialization(batchId, specializationId);
	}

	/**
	 * Same summary as getSpecializationByBatchId, for the specializations mapped to the batch
	 * under the given pathway.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentSpecializationEnrollment> getSpecializationByBatchIdAndPathwaysId(Long batchId, Long pathwaysId,
			String pathwaysCsmType) {
		// Only this query differs from getSpecializationByBatchId; the pathway id and pathway type
		// narrow which mappings are summarised.
		List<ProgramBatchCourseSpecial> programcoursespecial = programBatchCourseSpecialDAO
				.getSpecializationByBatchIdAndPathwaysId(batchId, pathwaysId, pathwaysCsmType);
		List<WSStudentSpecializationEnrollment> wsSpecializationList = new ArrayList<>();
		for (ProgramBatchCourseSpecial specialization : programcoursespecial) {
			WSStudentSpecializationEnrollment specializationDetails = new WSStudentSpecializationEnrollment();
			specializationDetails.setId(specialization.getId());
			specializationDetails.setSpecializationId(specialization.getSpecialization().getId());
			specializationDetails.setSpecializationCode(specialization.getSpecialization().getSpecializationCode());
			specializationDetails.setSpecializationName(specialization.getSpecialization().getSpecializationName());
			if (specialization.getSpecialization().getAutoApproveSpecialization() != null) {
				specializationDetails.setAutoApprove(specialization.getSpecialization().getAutoApproveSpecialization());
			}
			// Here too the course-group ids are deduplicated per mapping, while the group count
			// keeps duplicates.
			List<SpecializationGroup> specializationGroups = specializationGroupDAO
					.getCountCourseSpecilizationGroups(specialization.getSpecialization().getId());
			List<Long> courseGroupIds = new ArrayList<>();
			for (SpecializationGroup group : specializationGroups) {
				if (courseGroupIds.contains(group.getCourseGroup().getId())) continue;
				courseGroupIds.add(group.getCourseGroup().getId());
			}
			specializationDetails.setCourseGroupIds(courseGroupIds);
			specializationDetails.setNoOfAssociatedCourseGroups(specializationGroups.size());
			specializationDetails.setNoofAssociatedCourses(courseGroupsCourseDAO.findAllCourseIdsOfCourseGroup(courseGroupIds).size());
			wsSpecializationList.add(specializationDetails);
		}
		return wsSpecializationList;
	}
}
