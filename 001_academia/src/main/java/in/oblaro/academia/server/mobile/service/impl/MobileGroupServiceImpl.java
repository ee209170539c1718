/*
 * Keeps academic groups in the ERP in step with an external mobile API, one group per section
 * (PBPS) or course variant. liveSync builds a payload with createGroupModel, posts it through
 * MobileApiManager, then stores the returned remote group id, sync status and error text on the
 * entity. syncGroupUsers and unSyncGroupUsers match ERP student ids against mobile users and post
 * the matching mobile user ids as one comma-joined list. They change local group-user links only
 * after the API reports success. Both need the remote group id that liveSync stores, and do
 * nothing until it is set; deleteGroup removes the group remotely and then locally.
 */
package in.oblaro.academia.server.mobile.service.impl;

import com.google.gson.JsonObject;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.MobileGroup;
import in.oblaro.academia.server.entity.MobileGroupUser;
import in.oblaro.academia.server.entity.MobileInstitute;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileGroupDAO;
import in.oblaro.academia.server.mobile.dao.MobileGroupUserDAO;
import in.oblaro.academia.server.mobile.dao.MobileInstituteDAO;
import in.oblaro.academia.server.mobile.dao.MobileUserDAO;
import in.oblaro.academia.server.mobile.model.MobileGroupModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.model.MobileUserGroupModel;
import in.oblaro.academia.server.mobile.service.MobileGroupService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileGroupService")
public class MobileGroupServiceImpl extends GenericServiceImpl<MobileGroup> implements MobileGroupService {
	
	MobileGroupServiceImpl() {
	}
	
	public MobileGroupServiceImpl(GenericDAO<MobileGroup, Long> genericDao) {
		super(genericDao);
	}
	
	private static final Logger logger = LogManager.getLogger(MobileGroupServiceImpl.class);
	
	/**
	 * This DAO is also what getBaseDAO returns, so the inherited generic operations and this
	 * class's own queries act on the same store.
	 */
	@Autowired
	@Qualifier("mobileGroupDAO")
	private MobileGroupDAO mobileGroupDAO;
	
	@Autowired 
	private SectionDAO sectionDAO;
	
	@Autowired 
	private MobileUserDAO mobileUserDAO;
	
	@Autowired
	private MobileApiManager mobileApiManager;
	
	@Autowired 
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	@Qualifier("studntCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO courseEnrollmentDAO;
	
	@Autowired
	private MobileGroupUserDAO mobileGroupUserDAO;

	@Autowired
	private MobileInstituteDAO mobileInstituteDAO;

	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;
	
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	
	@Autowired
	private ProgramBatchCourseFacultyDAO courseFacultyDAO;
	
	@Override
	public GenericDAO<MobileGroup, Long> getBaseDAO() {
		return mobileGroupDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public MobileGroup findMobileGroup(Long groupTypeId, String instituteId, MobileERPGroupType groupType) {
		return mobileGroupDAO.findMobileGroup(groupTypeId, instituteId, groupType);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void liveSync(MobileGroup mobileGroup) {
		try {   
			
			long startTime = System.currentTimeMillis();
			
			MobileGroupModel groupModel = null;
			MobileResponseModel response = null;
			// An unsynced group posts to plain "groupAdd"; one with group id 42 posts to
			// "groupAdd/42", so a repeat sync targets the existing remote group.
			String actionUri = "groupAdd";
			
			if(mobileGroup.getGroupId() != null) {
				actionUri = actionUri+"/"+mobileGroup.getGroupId();
			}
			
			groupModel = createGroupModel(mobileGroup);
			response = mobileApiManager.postData(actionUri,groupModel);
			
			if(response.getStatus()) {
				// The id is only taken when the response carries one, so a reply without an id
				// keeps the stored id.
				if(response.getGroup_id() != null) {
					mobileGroup.setGroupId(response.getGroup_id());
				}
				mobileGroup.setStatus(MobileSyncStatus.SYNCHRONIZED);
				mobileGroup.setErrorMessage(null);
			}
			else {
				mobileGroup.setStatus(MobileSyncStatus.FAILED);
				mobileGroup.setErrorMessage(response.getError_message());
			}
			
			// The entity is written back on both outcomes, so a FAILED status and its error
			// message are kept for a later retry.
			mobileGroupDAO.update(mobileGroup);
			
			long stopTime = System.currentTimeMillis();
			logger.info("Group took : "+(stopTime - startTime)+" ms");
		
		} catch (Exception e) {
			// On an exception only the message is recorded; the status keeps whatever value it had
			// before this call.
			mobileGroup.setErrorMessage(e.getLocalizedMessage());
			mobileGroupDAO.update(mobileGroup);
			logger.error(e);
		}
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<MobileGroup> findByGroupType(MobileERPGroupType type, String instituteId) {
		return mobileGroupDAO.findByGroupType(type, instituteId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<MobileGroup> findUnSyncedRecords(String instituteId) {
		return mobileGroupDAO.findUnSyncedRecords(instituteId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void syncGroupUsers(MobileGroup group, String instituteId) {
		try {
			long startTime = System.currentTimeMillis();
			
			Set<String> userSet = new HashSet<>();
			List<MobileUser> userList = new ArrayList<>();
			Map<Long, MobileUser> mobileUserMap = new HashMap<>();
			MobileResponseModel response = null;
			String uri = null;
			List<Map> studentsInGroup = null;

			// Only groups already created remotely get members; the remote id is part of the URI
			// built below.
			if(group.getGroupId() != null) {

				// The type id means a section id for PBPS groups and a course variant id for
				// COURSE_VARIANT groups; each row found carries a "studentId" key.
				if(group.getGroupType().equals(MobileERPGroupType.PBPS)) {
					studentsInGroup = programBatchStudentDAO.findBySectionId(group.getTypeId());
				}
				else if(group.getGroupType().equals(MobileERPGroupType.COURSE_VARIANT)){
					studentsInGroup = courseEnrollmentDAO.findByCourseVariantId(group.getTypeId());
				}
				
				// Candidates are keyed by their ERP user id so each student row can be matched in
				// constant time; students with no mobile user are skipped.
				List<MobileUser> users = mobileUserDAO.findUsersToMapInGroup(group.getInstituteId(), group.getId());
				
				for (MobileUser user : users) {
					mobileUserMap.put(user.getUserId(), user);
				}
				
				for (Map map : studentsInGroup) {
					Long stdId = (Long)map.get("studentId");
					MobileUser user = mobileUserMap.get(stdId);
					if(user != null) {
						String mobileUserId = user.getMobileUserId();
						// The set removes duplicate mobile ids from the payload, while userList
						// keeps the entities used to build the local links.
						userSet.add(mobileUserId);
						userList.add(user);
					}
				}

				if(userSet.size() > 0) {

					// For mobile ids "m1" and "m2" the users field becomes "m1,m2", in HashSet
					// iteration order.
					String usersToMap = StringUtils.join(userSet, ",");
					MobileUserGroupModel userGroupModel = new MobileUserGroupModel();
					userGroupModel.setInstitute_id(group.getInstituteId());
					userGroupModel.setUsers(usersToMap);
					
					uri = "addGroupUser/"+group.getGroupId();
					response = mobileApiManager.postData(uri, userGroupModel);
					
					// The links are saved only after the API accepts them, and the group's
					// collection is set to a new set holding only the users mapped in this call.
					if(response.getStatus()) {
						Set<MobileGroupUser> mobileGroupUsers = new HashSet<>();
						MobileGroupUser mobileGroupUser = null;
						for (MobileUser user : userList) {
							mobileGroupUser = new MobileGroupUser();
							mobileGroupUser.setMobileGroup(group);
							mobileGroupUser.setMobileUser(user);
							mobileGroupUsers.add(mobileGroupUser);
						}
						group.setMobileGroupUsers(mobileGroupUsers);
						mobileGroupDAO.update(group);
					}
				}
				
				userList.clear();
				userSet.clear();
			}
			
			long stopTime = System.currentTimeMillis();
			logger.info("Mapping Users in Group took : "+(stopTime - startTime)+" milliseconds");
			
		}catch (Exception e) {
			// Any failure, including one from the API call, is only logged; no status or error
			// message is stored for member sync.
			logger.error(e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void unSyncGroupUsers(MobileGroup group, String instituteId) {
		try {
			long startTime = System.currentTimeMillis();
			
			Set<String> userSet = new HashSet<>();
			List<MobileGroupUser> userList = new ArrayList<>();
			Map<Long, MobileGroupUser> mobileUserMap = new HashMap<>();
			MobileResponseModel response = null;
			String uri = null;
			List<Map> studentsToRemove = null;

			if(group.getGroupId() != null) {
				
				// These queries return students removed from the section or course variant, in the
				// same "studentId" row form used for adding.
				if(group.getGroupType().equals(MobileERPGroupType.PBPS)) {
					studentsToRemove = programBatchStudentDAO.findRemovedStudentsBySectionId(group.getTypeId());
				}
				else if(group.getGroupType().equals(MobileERPGroupType.COURSE_VARIANT)){
					studentsToRemove = courseEnrollmentDAO.findRemovedStudentsByVariantId(group.getTypeId());
				}
				
				// Existing links of this group are keyed by the linked user's ERP id, so only
				// students who are still linked get removed.
				List<MobileGroupUser> users = mobileGroupUserDAO.findByGroupId(group.getId());
				
				for (MobileGroupUser user : users) {
					mobileUserMap.put(user.getMobileUser().getUserId(), user);
				}
				
				for (Map map : studentsToRemove) {
					Long stdId = (Long)map.get("studentId");
					MobileGroupUser user = mobileUserMap.get(stdId);
					if(user != null) {
						String mobileUserId = user.getMobileUser().getMobileUserId();
						userSet.add(mobileUserId);
						userList.add(user);
					}
				}
				
				if(userSet.size() > 0) {

					String usersToMap = StringUtils.join(userSet, ",");
					MobileUserGroupModel userGroupModel = new MobileUserGroupModel();
					userGroupModel.setInstitute_id(group.getInstituteId());
					userGroupModel.setUsers(usersToMap);
					
					uri = "removeGroupUser/"+group.getGroupId();
					response = mobileApiManager.postData(uri,userGroupModel);
					
					// Local links are deleted only when the remote removal succeeds, so after a
					// failure the two sides still agree.
					if(response.getStatus()) {
						for (MobileGroupUser mobileGroupUser : userList) {
							mobileGroupUserDAO.delete(mobileGroupUser);
						}
					}
				}
			
				userList.clear();
				userSet.clear();
				
			}
			
			long stopTime = System.currentTimeMillis();
			logger.info("Un-Mapping Users in Group took : "+(stopTime - startTime)+" milliseconds");
		
		}catch (Exception e) {
			logger.error(e);
		}		
	}

	private MobileGroupModel createGroupModel(MobileGroup mobileGroup) {
		MobileGroupModel groupModel = new MobileGroupModel();
		groupModel.setInstitute_id(mobileGroup.getInstituteId());
		// Every group is sent as ACADEMIC and active; the remaining flags depend on the group
		// type.
		groupModel.setGroup_type(MobileGroupType.ACADEMIC.getValue());

		groupModel.setIs_active("1");

		// The institute record supplies the academy location, whose attendance settings decide the
		// attendance flag further down.
		MobileInstitute institute = mobileInstituteDAO.findByInstituteId(mobileGroup.getInstituteId());
		List<AttendanceAcademyLocationSetting> attendanceAcademyLocationSettings = attendanceSettingDAO
				.findByAcademyLocationId(institute.getAcademyLocationId(), null);
		groupModel.setIs_attendance("0"); // Attendance stays off unless a matching setting turns it on below

		if(mobileGroup.getGroupType().equals(MobileERPGroupType.PBPS)) {
			Section section = sectionDAO.findSectionDetailBySectionId(mobileGroup.getTypeId());
			String program = section.getPeriod().getBatch().getProgram().getProgramCode();
			String period = section.getPeriod().getPrintName();
			String sectionCode = section.getSectionCode();

			// The name joins program code, period print name and section code, e.g. "BSC", "Sem 1"
			// and "A" give "BSC/Sem 1/A"; the section code alone is the short name.
			groupModel.setName(program+"/"+period+"/"+sectionCode);
			groupModel.setSname(sectionCode);

			// The class teacher becomes group admin only if they have a FACULTY mobile user in
			// this institute; otherwise no admin is set.
			MobileUser user = mobileUserDAO.findMobileUser(section.getClassTeacher().getId(), mobileGroup.getInstituteId(), MobileUserType.FACULTY);
			if(user != null) {
				groupModel.setAdmin(user.getMobileUserId());
			}

			groupModel.setEnd_date(DateUtil.formatDateToDDMMYYYY(section.getPeriod().getProgramPeriodEnd()));
			groupModel.setIs_notification("1");
			groupModel.setIs_timetables("1");
			groupModel.setIs_results("1");
			groupModel.setIs_send_fee_information("1");
			
			// Any one setting with COMPLETE_DAY attendance is enough to switch attendance on for a
			// section group.
			for (AttendanceAcademyLocationSetting setting : attendanceAcademyLocationSettings) {
				if(setting != null && setting.getStudentAttendanceType().equals(AttendanceType.COMPLETE_DAY)) {
					groupModel.setIs_attendance("1");
				}
			}
			
		}
		else if(mobileGroup.getGroupType().equals(MobileERPGroupType.COURSE_VARIANT)) {
			CourseVariant courseVariant = courseVariantDAO.findById(mobileGroup.getTypeId());
			String course = courseVariant.getCourse().getCourseCode();

			// Course variant groups use the variant code as name and the course code as short
			// name.
			groupModel.setName(courseVariant.getCourseVariantCode());
			groupModel.setSname(course);

			List<ProgramBatchCourseFaculty> faculties = courseFacultyDAO.findFacultiesByCourseVariantId(courseVariant.getId());
			if(faculties != null && faculties.size() > 0) {
				// The first faculty in the list the DAO returns becomes admin, again only if that
				// faculty has a mobile user.
				ProgramBatchCourseFaculty primaryFaculty = faculties.get(0);
				Long facultyId = primaryFaculty.getFacultyId().getId();
				MobileUser user = mobileUserDAO.findMobileUser(facultyId, mobileGroup.getInstituteId(), MobileUserType.FACULTY);
				if(user != null) {
					groupModel.setAdmin(user.getMobileUserId());
				}
			}

			groupModel.setIs_assignments("1");
			
			// Course variant groups get attendance only from a COURSE_LEVEL setting, so one
			// institute can enable it for sections or for courses separately.
			for (AttendanceAcademyLocationSetting setting : attendanceAcademyLocationSettings) {
				if(setting != null && setting.getStudentAttendanceType().equals(AttendanceType.COURSE_LEVEL)) {
					groupModel.setIs_attendance("1");
				}
			}
		}

		return groupModel;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<MobileGroup> findByInstituteId(String instituteId) {
		return mobileGroupDAO.findByInstituteId(instituteId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void deleteGroup(MobileGroup mobileGroup) {
		try {   
			
			long startTime = System.currentTimeMillis();
			
			MobileResponseModel response = null;
			String actionUri = "deleteGroup";
			// Marking the entity as a pending DELETE first means the update on failure or
			// exception keeps the delete request recorded.
			mobileGroup.setApiAction(MobileApiAction.DELETE);
			mobileGroup.setStatus(MobileSyncStatus.PENDING);
			
			JsonObject jsonObject = new JsonObject();
			// The delete request sends only the remote group id, as a JSON object {"group_id":
			// id}.
			jsonObject.addProperty("group_id", mobileGroup.getGroupId());
			response = mobileApiManager.postData(actionUri, jsonObject);
			
			if(response.getStatus()) {
				// The local row is removed only after the API confirms the remote delete.
				mobileGroupDAO.delete(mobileGroup);
			}
			else {
				mobileGroup.setStatus(MobileSyncStatus.FAILED);
				mobileGroup.setErrorMessage(response.getError_message());
				mobileGroupDAO.update(mobileGroup);
			}
			
			long stopTime = System.currentTimeMillis();
			logger.info("Group Delete took : "+(stopTime - startTime)+" ms");
		
		} catch (Exception e) {
			mobileGroup.setErrorMessage(e.getLocalizedMessage());
			mobileGroupDAO.update(mobileGroup);
			logger.error(e);
		}		
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long count(String instituteId) {
		return mobileGroupDAO.count(instituteId);
	}
}
