/*
 * Rebuilds the user access list of every gallery batch mapping. It loads all mappings, notes in
 * which sections user 1 has access, groups mappings by section id and empties each mapping's user
 * set. Section ids are then sorted into six lists by the isCBS flag and the student, parent and
 * faculty share flags. Each non-empty list goes to a service that returns users keyed by section
 * id, and those users become new GalleryUser entries on the matching mappings. Finally all
 * existing mappings are deleted by id and the rebuilt list is saved again.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.GalleryBatchMapping;
import in.oblaro.academia.server.entity.GalleryUser;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.GalleryBatchMappingService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job detail again while a previous run is still executing, so two
 * rebuilds cannot interleave their delete and recreate steps.
 */
@DisallowConcurrentExecution
public class AcademiaDriveSharedFolderMappingJob extends AbstractAcademiaJob {

	/**
	 * Service beans are fetched from the application context at the start of every run and stored
	 * in these static fields, so all instances of the job class share them.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static GalleryBatchMappingService galleryBatchMappingService;
	private static ProgramBatchStudentService programBatchStudentService;
	private static SectionService sectionService;
	private static StudentCourseEnrollmentService studentCourseEnrollmentService;
	private static ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	/**
	 * A named logger, so this job's messages follow the logging configuration registered under
	 * that name rather than the class name.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("AcademiaDriveSharedFolderMapping");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The same start time is passed to the start, completion and failure log calls, so all
		// three describe one run.
		java.util.Date startDate = new java.util.Date();
		String jobClassName = getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		galleryBatchMappingService = (GalleryBatchMappingService) ServerApplicationContextUtil.getBeanById("galleryBatchMappingService");
		programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil.getBeanById("programBatchStudentService");
		sectionService = (SectionService) ServerApplicationContextUtil.getBeanById("sectionService");
		studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
				.getBeanById("studentCourseEnrollmentService");
		programBatchCourseFacultyService = (ProgramBatchCourseFacultyService) ServerApplicationContextUtil
				.getBeanById("programBatchCourseFacultyService");
		// The configured job name is looked up by class name before the try block, so a failure
		// here reaches the caller without going through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			JOB_LOGGER.info("Job started on : " + startDate);
			// Records the start of the run; the returned log entry is reused by the completion and
			// exception logging calls below.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// Each of these six maps only ever receives the key true, because a section id is
			// added only when the flag used as the key equals TRUE. get(true) therefore returns
			// either null or the whole list of section ids, and a section appears once per
			// qualifying mapping, so duplicates are not removed.
			Map<Boolean, List<Long>> mapSectionIdSetPBSStudent = new HashMap<>();
			Map<Boolean, List<Long>> mapSectionIdSetPBSParent = new HashMap<>();
			Map<Boolean, List<Long>> mapSectionIdSetPBSFaculty = new HashMap<>();

			Map<Boolean, List<Long>> mapSectionIdSetCBSStudent = new HashMap<>();
			Map<Boolean, List<Long>> mapSectionIdSetCBSParent = new HashMap<>();
			Map<Boolean, List<Long>> mapSectionIdSetCBSFaculty = new HashMap<>();

			// Maps a section id to a one-element list holding user 1; a later mapping in the same
			// section replaces the entry with the same user.
			Map<Long, List<User>> sysAdminMap = new HashMap<Long, List<User>>();


			List<GalleryBatchMapping> galleryBatchMappingList = galleryBatchMappingService.findAllGalleryBatchMappingData();
			// Keep the user with id 1 on every section where it already has access
			galleryBatchMappingList.forEach(sys -> {
				// This loop must finish before the grouping loop below replaces each mapping's
				// user set with an empty one, otherwise user 1's existing access could no longer
				// be found.
				List<GalleryUser> galleryUserList = new ArrayList<>(sys.getGalleryUser());
				galleryUserList.forEach(admin -> {
					if (admin.getUser().getId().equals(Long.valueOf(1))) {
						List<User> userList1 = new ArrayList<>();
						userList1.add(admin.getUser());
						sysAdminMap.put(sys.getSection().getId(), userList1);
					}

				});
			});
			
			// Maps a section id to every mapping of that section; for example, mappings A (section
			// 7, not CBS) and B (section 7, CBS) give {7: [A, B]}. The distribution loops use this
			// to find the mappings that receive a section's users.
			Map<Long, List<GalleryBatchMapping>> mapList = new HashMap<Long, List<GalleryBatchMapping>>();
			galleryBatchMappingList.forEach(gallaryBatchMapping -> {
				
				if(mapList.containsKey(gallaryBatchMapping.getSection().getId())) {
					List<GalleryBatchMapping> gBM = mapList.get(gallaryBatchMapping.getSection().getId());
					gBM.add(gallaryBatchMapping);
				}else {
					List<GalleryBatchMapping> gBM = new ArrayList<>();
					gBM.add(gallaryBatchMapping);
					mapList.put(gallaryBatchMapping.getSection().getId(), gBM);
				}
				// Every mapping starts from an empty user set, so a user who had access before
				// keeps it only if a service query below returns them again or they are user 1.
				gallaryBatchMapping.setGalleryUser(new HashSet<GalleryUser>());

			});
			
			// With mapping A (section 7, isCBS false, shared with students and parents) and
			// mapping B (section 9, isCBS true, shared with faculty), the PBS student and parent
			// lists become [7], the CBS faculty list becomes [9], and the other three maps stay
			// empty.
			galleryBatchMappingList.forEach(galleryBatchMapping -> {
				if (galleryBatchMapping.getIsCBS().equals(Boolean.TRUE)) {
					if (galleryBatchMapping.getIsSharedWithStudent().equals(Boolean.TRUE)) {
						if (mapSectionIdSetCBSStudent.containsKey(galleryBatchMapping.getIsSharedWithStudent())) {
							List<Long> sectionIdList = mapSectionIdSetCBSStudent.get(galleryBatchMapping.getIsSharedWithStudent());
							sectionIdList.add(galleryBatchMapping.getSection().getId());
						} else {
							List<Long> sectionIdList = new ArrayList<>();
							sectionIdList.add(galleryBatchMapping.getSection().getId());
							mapSectionIdSetCBSStudent.put(galleryBatchMapping.getIsSharedWithStudent(), sectionIdList);
						}
					}
					if (galleryBatchMapping.getIsSharedWithParent().equals(Boolean.TRUE)) {
						if (mapSectionIdSetCBSParent.containsKey(galleryBatchMapping.getIsSharedWithParent())) {
							List<Long> sectionIdList = mapSectionIdSetCBSParent.get(galleryBatchMapping.getIsSharedWithParent());
							sectionIdList.add(galleryBatchMapping.getSection().getId());
						} else {
							List<Long> sectionIdList = new ArrayList<>();
							sectionIdList.add(galleryBatchMapping.getSection().getId());
							mapSectionIdSetCBSParent.put(galleryBatchMapping.getIsSharedWithParent(), sectionIdList);
						}
					}
					if (galleryBatchMapping.getIsSharedWithFaculty().equals(Boolean.TRUE)) {
						if (mapSectionIdSetCBSFaculty.containsKey(galleryBatchMapping.getIsSharedWithFaculty())) {
							List<Long> sectionIdList = mapSectionIdSetCBSFaculty.get(galleryBatchMapping.getIsSharedWithFaculty());
							sectionIdList.add(galleryBatchMapping.getSection().getId());
						} else {
							List<Long> sectionIdList = new ArrayList<>();
							sectionIdList.add(galleryBatchMapping.getSection().getId());
							mapSectionIdSetCBSFaculty.put(galleryBatchMapping.getIsSharedWithFaculty(), sectionIdList);
						}
					}
				} else {
					if (galleryBatchMapping.getIsSharedWithStudent().equals(Boolean.TRUE)) {
						if (mapSectionIdSetPBSStudent.containsKey(galleryBatchMapping.getIsSharedWithStudent())) {
							List<Long> sectionIdList = mapSectionIdSetPBSStudent.get(galleryBatchMapping.getIsSharedWithStudent());
							sectionIdList.add(galleryBatchMapping.getSection().getId());
						} else {
							List<Long> sectionIdList = new ArrayList<>();
							sectionIdList.add(galleryBatchMapping.getSection().getId());
							mapSectionIdSetPBSStudent.put(galleryBatchMapping.getIsSharedWithStudent(), sectionIdList);
						}
					}
					if (galleryBatchMapping.getIsSharedWithParent().equals(Boolean.TRUE)) {
						if (mapSectionIdSetPBSParent.containsKey(galleryBatchMapping.getIsSharedWithParent())) {
							List<Long> sectionIdList = mapSectionIdSetPBSParent.get(galleryBatchMapping.getIsSharedWithParent());
							sectionIdList.add(galleryBatchMapping.getSection().getId());
						} else {
							List<Long> sectionIdList = new ArrayList<>();
							sectionIdList.add(galleryBatchMapping.getSection().getId());
							mapSectionIdSetPBSParent.put(galleryBatchMapping.getIsSharedWithParent(), sectionIdList);
						}
					}
					if (galleryBatchMapping.getIsSharedWithFaculty().equals(Boolean.TRUE)) {
						if (mapSectionIdSetPBSFaculty.containsKey(galleryBatchMapping.getIsSharedWithFaculty())) {
							List<Long> sectionIdList = mapSectionIdSetPBSFaculty.get(galleryBatchMapping.getIsSharedWithFaculty());
							sectionIdList.add(galleryBatchMapping.getSection().getId());
						} else {
							List<Long> sectionIdList = new ArrayList<>();
							sectionIdList.add(galleryBatchMapping.getSection().getId());
							mapSectionIdSetPBSFaculty.put(galleryBatchMapping.getIsSharedWithFaculty(), sectionIdList);
						}
					}
				}
			});
			Map<Long, List<User>> programBatchStudentsWithPBS = new HashMap<>();
			Map<Long, List<User>> programBatchParentsWithPBS = new HashMap<>();
			Map<Long, List<User>> programBatchFacultysWithPBS = new HashMap<>();
			Map<Long, List<User>> courseStudentsWithCBS = new HashMap<>();
			Map<Long, List<User>> courseParentsWithCBS = new HashMap<>();
			Map<Long, List<User>> courseFacultysWithCBS = new HashMap<>();
			// These log null for a category in which no mapping had its share flag set.
			JOB_LOGGER.info("PBS section Ids for Students : " + mapSectionIdSetPBSStudent.get(true));
			JOB_LOGGER.info("PBS section Ids for Parents : " + mapSectionIdSetPBSParent.get(true));
			JOB_LOGGER.info("PBS section Ids for Facultys : " + mapSectionIdSetPBSFaculty.get(true));
			JOB_LOGGER.info("CBS section Ids for Students : " + mapSectionIdSetCBSStudent.get(true));
			JOB_LOGGER.info("CBS section Ids for Parents : " + mapSectionIdSetCBSParent.get(true));
			JOB_LOGGER.info("CBS section Ids for Facultys : " + mapSectionIdSetCBSFaculty.get(true));
			// A service is queried only for a non-empty list; otherwise the result stays the empty
			// map created above and the matching distribution loop does nothing.
			if (null != mapSectionIdSetPBSStudent.get(true) && !mapSectionIdSetPBSStudent.get(true).isEmpty()) {
				// Students and parents come from the same service method, called with the booleans
				// true, false here and false, true for the parent list.
				programBatchStudentsWithPBS = programBatchStudentService.findStudentAndParentsBySectionIds(true, false, mapSectionIdSetPBSStudent.get(true));
			}
			if (null != mapSectionIdSetPBSParent.get(true) && !mapSectionIdSetPBSParent.get(true).isEmpty()) {
				programBatchParentsWithPBS = programBatchStudentService.findStudentAndParentsBySectionIds(false, true, mapSectionIdSetPBSParent.get(true));
			}
			if (null != mapSectionIdSetPBSFaculty.get(true) && !mapSectionIdSetPBSFaculty.get(true).isEmpty()) {
				// PBS faculty come from the section service, while CBS faculty come from the
				// course faculty service.
				programBatchFacultysWithPBS = sectionService.findFacultysBySectionIds(mapSectionIdSetPBSFaculty.get(true));
			}
			if (null != mapSectionIdSetCBSStudent.get(true) && !mapSectionIdSetCBSStudent.get(true).isEmpty()) {
				// CBS students and parents use the enrollment service with the same true, false
				// and false, true argument pattern as the PBS calls.
				courseStudentsWithCBS = studentCourseEnrollmentService.findStudentAndParentsCBSBySectionIds(true, false, mapSectionIdSetCBSStudent.get(true));
			}
			if (null != mapSectionIdSetCBSParent.get(true) && !mapSectionIdSetCBSParent.get(true).isEmpty()) {
				courseParentsWithCBS = studentCourseEnrollmentService.findStudentAndParentsCBSBySectionIds(false, true, mapSectionIdSetCBSParent.get(true));
			}
			if (null != mapSectionIdSetCBSFaculty.get(true) && !mapSectionIdSetCBSFaculty.get(true).isEmpty()) {
				courseFacultysWithCBS = programBatchCourseFacultyService.findFacultysByCBSSectionIds(mapSectionIdSetCBSFaculty.get(true));
			}
			
		
			// Results are keyed by section id. PBS loops skip mappings whose isCBS is TRUE, so every
			// other mapping of the section with the matching share flag receives these users.
			for(Entry<Long, List<User>> studentMap : programBatchStudentsWithPBS.entrySet()){
				List<GalleryBatchMapping> gBM1= mapList.get(studentMap.getKey());
				List<User> userList=studentMap.getValue();
				
				
				// For each returned user, a new GalleryUser is linked to the mapping and its
				// gallery and added to the mapping's own set, which was emptied earlier; mappings
				// without the student share flag get nothing from this loop.
				gBM1.forEach(a -> {
					Set<GalleryUser> galleryUsers = a.getGalleryUser();
					if(!a.getIsCBS().equals(Boolean.TRUE) && a.getIsSharedWithStudent().equals(Boolean.TRUE)) {
						userList.forEach(action->{
							GalleryUser galleryUser = new GalleryUser();
							galleryUser.setGallery(a.getGallery());
							galleryUser.setGalleryBatchMapping(a);
							galleryUser.setUser(action);
							galleryUsers.add(galleryUser);
						});
					}
					a.setGalleryUser(galleryUsers);
				});
				
			}
			for(Entry<Long, List<User>> parentMap : programBatchParentsWithPBS.entrySet()){
				List<GalleryBatchMapping> gBM1= mapList.get(parentMap.getKey());
				List<User> userList=parentMap.getValue();
				
				
				gBM1.forEach(a -> {
					Set<GalleryUser> galleryUsers = a.getGalleryUser();
					if(!a.getIsCBS().equals(Boolean.TRUE) && a.getIsSharedWithParent().equals(Boolean.TRUE)) {
						userList.forEach(action->{
							GalleryUser galleryUser = new GalleryUser();
							galleryUser.setGallery(a.getGallery());
							galleryUser.setGalleryBatchMapping(a);
							galleryUser.setUser(action);
							galleryUsers.add(galleryUser);
						});
					}
					a.setGalleryUser(galleryUsers);
				});
			}
			for(Entry<Long, List<User>> facultyMap : programBatchFacultysWithPBS.entrySet()){
				List<GalleryBatchMapping> gBM1= mapList.get(facultyMap.getKey());
				List<User> userList= facultyMap.getValue();
				
				
				gBM1.forEach(a -> {
					Set<GalleryUser> galleryUsers = a.getGalleryUser();
					if(!a.getIsCBS().equals(Boolean.TRUE) && a.getIsSharedWithFaculty().equals(Boolean.TRUE)) {
						userList.forEach(action->{
							GalleryUser galleryUser = new GalleryUser();
							galleryUser.setGallery(a.getGallery());
							galleryUser.setGalleryBatchMapping(a);
							galleryUser.setUser(action);
							galleryUsers.add(galleryUser);
						});
					}
					a.setGalleryUser(galleryUsers);
				});
			}
				// The CBS loops mirror the PBS ones but touch only mappings whose isCBS is TRUE. A
				// section holding both kinds of mapping therefore gets course-enrollment users on
				// its CBS mappings and program-batch users on the others.
				for(Entry<Long, List<User>> studentMap : courseStudentsWithCBS.entrySet()){
					List<GalleryBatchMapping> gBM1= mapList.get(studentMap.getKey());
					List<User> userList=studentMap.getValue();
					
					
					gBM1.forEach(a -> {
						if(a.getIsCBS().equals(Boolean.TRUE)) {
							Set<GalleryUser> galleryUsers = a.getGalleryUser();
							if(a.getIsSharedWithStudent().equals(Boolean.TRUE)) {
								userList.forEach(action->{
									GalleryUser galleryUser = new GalleryUser();
									galleryUser.setGallery(a.getGallery());
									galleryUser.setGalleryBatchMapping(a);
									galleryUser.setUser(action);
									galleryUsers.add(galleryUser);
								});
							}
							a.setGalleryUser(galleryUsers);
						}
					});
					
				}
			for(Entry<Long, List<User>> parentMap : courseParentsWithCBS.entrySet()){
				List<GalleryBatchMapping> gBM1= mapList.get(parentMap.getKey());
				List<User> userList=parentMap.getValue();
				
				
				gBM1.forEach(a -> {
					if(a.getIsCBS().equals(Boolean.TRUE)) {
						Set<GalleryUser> galleryUsers = a.getGalleryUser();
						if(a.getIsSharedWithParent().equals(Boolean.TRUE)) {
							userList.forEach(action->{
								GalleryUser galleryUser = new GalleryUser();
								galleryUser.setGallery(a.getGallery());
								galleryUser.setGalleryBatchMapping(a);
								galleryUser.setUser(action);
								galleryUsers.add(galleryUser);
							});
						}
						a.setGalleryUser(galleryUsers);
					}
				});
				
			}
			for(Entry<Long, List<User>> facultyMap : courseFacultysWithCBS.entrySet()){
				List<GalleryBatchMapping> gBM1= mapList.get(facultyMap.getKey());
				List<User> userList=facultyMap.getValue();
				
				
				gBM1.forEach(a -> {
					if(a.getIsCBS().equals(Boolean.TRUE)) {
						Set<GalleryUser> galleryUsers = a.getGalleryUser();
						if(a.getIsSharedWithFaculty().equals(Boolean.TRUE)) {
							userList.forEach(action->{
								GalleryUser galleryUser = new GalleryUser();
								galleryUser.setGallery(a.getGallery());
								galleryUser.setGalleryBatchMapping(a);
								galleryUser.setUser(action);
								galleryUsers.add(galleryUser);
							});
						}
						a.setGalleryUser(galleryUsers);
					}
				});
				
			}
			// User 1 is added to every mapping of each section where it was found, whatever that
			// mapping's isCBS or share flags are.
			for(Entry<Long, List<User>> sysMap : sysAdminMap.entrySet()){
				List<GalleryBatchMapping> gBM1= mapList.get(sysMap.getKey());
				List<User> userList = sysMap.getValue();
				
				
				gBM1.forEach(a -> {
					Set<GalleryUser> galleryUsers = a.getGalleryUser();
					userList.forEach(action->
					{
						GalleryUser galleryUser = new GalleryUser();
						galleryUser.setGallery(a.getGallery());
						galleryUser.setGalleryBatchMapping(a);
						galleryUser.setUser(action);
						galleryUsers.add(galleryUser);
					});
					a.setGalleryUser(galleryUsers);
				});
			}
			// Drop the existing mappings and recreate them with the rebuilt user sets
			String mappingIdList = "";
			// For mappings with ids 12 and 15 the builder holds "12,15," and dropping the last
			// character gives "12,15". With no mappings the builder stays empty and no delete is
			// issued.
			StringBuilder sb = new StringBuilder();
			for (GalleryBatchMapping galleryBatchMapping : galleryBatchMappingList) {
				sb.append(galleryBatchMapping.getId()+",");
			}
			if(null != sb && !sb.toString().isEmpty()) {
				mappingIdList = sb.toString();
				mappingIdList = mappingIdList.substring(0, mappingIdList.toString().length() - 1);
				JOB_LOGGER.info("Deleting Academia Drive Mapping Ids : " + mappingIdList);
				galleryBatchMappingService.deleteAllMappingByMappingIds(mappingIdList);
			}
			// The whole list, carrying the rebuilt user sets, is passed back for saving even when
			// it is empty; the second argument is null.
			galleryBatchMappingService.createBatchMapping(galleryBatchMappingList, null);
			// Completion is logged only when every step above has succeeded.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Any failure is logged against the same log entry and printed, and it is not rethrown
			// from this method.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

}
