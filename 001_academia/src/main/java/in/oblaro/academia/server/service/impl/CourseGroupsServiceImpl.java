/*
 * Serves course group lookups and two flag operations, mostly by passing each call to
 * courseGroupsDAO inside a transaction that joins any caller transaction. Every transactional
 * method is read-only except markAsParent and isChildPresentByCourseGroupId. A few methods prepare
 * or reshape data around the DAO: findCourseGroupByBatchId nests rows by group id and course id,
 * and the two course-group-name queries first read the CourseGroupVariable drop-down value as a
 * term code. findcourseGroupDetailByGroupIds labels each group's type.
 * findCourseGroupsByVariantIds resolves variants to courses and then to parent courses, and
 * findSpecializedChildCourseGroupByCourseGroupIds walks down the group hierarchy one level per
 * query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseGroupsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseGroupsService")
public class CourseGroupsServiceImpl extends GenericServiceImpl<CourseGroup> implements CourseGroupsService {

	@Autowired
	@Qualifier("courseGroupsDAO")
	CourseGroupsDAO courseGroupsDAO;

	/**
	 * Used only by findCourseGroupsByVariantIds, to load the courses behind course variant ids.
	 */
	@Autowired
	CourseDAO courseDao;
	
	@Autowired
	CourseVariantDAO CourseVariantDAO;
	
	/**
	 * Supplies the CourseGroupVariable drop-down entry read by the two course-group-name queries.
	 */
	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;
	


	CourseGroupsServiceImpl() {
	}

	@Override
	public GenericDAO<CourseGroup, Long> getBaseDAO() {
		return courseGroupsDAO;
	}


	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroup> findByCriteria(DataListCriteria dataListCriteria) {
		return courseGroupsDAO.findByCriteria(dataListCriteria);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroup> findByCriteria(DataListCriteria dataListCriteria, Long batchId) {
		return courseGroupsDAO.findByCriteria(dataListCriteria, batchId);
	}
	

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroup> findAuditGroupDetails(DataListCriteria dataListCriteria, Long courseId) {
		return courseGroupsDAO.findAuditGroupDetails(dataListCriteria, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalAuditCourseCount(Long courseId) {
		return courseGroupsDAO.findTotalAuditCourseCount(courseId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroup> findRegularCourseGroupDetails(DataListCriteria dataListCriteria, Long courseId) {
		return courseGroupsDAO.findRegularCourseGroupDetails(dataListCriteria, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalRegularCourseCount(Long courseId) {
		return courseGroupsDAO.findTotalRegularCourseCount(courseId);
	}	
	

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CourseGroup findById(Long courseId) {
		// The argument goes straight to courseGroupsDAO.findById, so it is used as a course group
		// id.
		return courseGroupsDAO.findById(courseId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CourseGroup findByCourseGroupId(Long id) {
		return courseGroupsDAO.findByCourseGroupId(id);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAssociatedRegularCourseGroup(DataListCriteria dataListCriteria,
			Long courseId, Boolean regularGroup) {
		return courseGroupsDAO.findAssociatedRegularCourseGroup(dataListCriteria, courseId, regularGroup);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroup> getCourseGroups(String qry) {
		return courseGroupsDAO.getCourseGroups(qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroup> getAllCourseGroups() {
		return courseGroupsDAO.getAllCourseGroups();
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> fetchAllCourseGroups() {
		return courseGroupsDAO.fetchAllCourseGroups();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseGroup findCourseGroupsByName(String courseGroupName){
		return courseGroupsDAO.findCourseGroupsByName(courseGroupName);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkUniqueCourseGroupCode(String courseGroupCode){
		Boolean isAvailable = false;
		CourseGroup courseGroup = courseGroupsDAO.findCourseGroupsByCode(courseGroupCode);
		if(courseGroup == null)
			return isAvailable;
		else
			isAvailable = true;
		return isAvailable;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseGroup findCourseGroupsByCode(String courseGroupCode) {
		return courseGroupsDAO.findCourseGroupsByCode(courseGroupCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseGroup findCourseGroupsByCodeAndName(String courseGroupCode, String courseGroupName) {
		return courseGroupsDAO.findCourseGroupsByCodeAndName(courseGroupCode, courseGroupName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float findMaxCreditByCourseGroupId(Long courseGroupId) {
		return courseGroupsDAO.findMaxCreditByCourseGroupId(courseGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseGroup> findCourseGroupByCourseId(DataListCriteria dataListCriteria, Long batchId, Long courseId) {
		return courseGroupsDAO.findCourseGroupByCourseId(dataListCriteria, batchId, courseId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroup> getAllCourseGroupsByProgramEndorsement(Long prgramEndorsementId) {
		return courseGroupsDAO.getAllCourseGroupsByProgramEndorsement(prgramEndorsementId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<Long, Map<Long, List<WSNameValueModel>>>  findCourseGroupByBatchId(Long batchId) {
		List<WSNameValueModel> listGroup = courseGroupsDAO.findCourseGroupByBatchId(batchId);
		Map<Long, List<WSNameValueModel>> courseGroupMap = new HashMap<>();
		final Map<Long, Map<Long, List<WSNameValueModel>>> returnMap = new HashMap<>();
		// Collectors.groupingBy throws NullPointerException for a null key, so every row needs a
		// non-null id here and a non-null courseId below.
		courseGroupMap = listGroup.stream().collect(Collectors.groupingBy(WSBaseEntity::getId));
		for (Map.Entry<Long, List<WSNameValueModel>> innerMap : courseGroupMap.entrySet()) {
			List<WSNameValueModel> list = innerMap.getValue();
			returnMap.put(innerMap.getKey(), list.stream().collect(Collectors.groupingBy(WSNameValueModel::getCourseId)));
		}
		return returnMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findCourseGroupsByBatchId(Long batchId) {
		return courseGroupsDAO.findCourseGroupsByBatchId(batchId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> findCourseGroupNameByCourseId(Long courseId, Long programId, Long batchId,
			Long specializationId) {
		String courseGroupTermCode = null;
		DropDown dropDown = dropDownDAO.findByName("CourseGroupVariable"); 
		if(dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue()))
		 courseGroupTermCode = dropDown.getValue();
		
		return courseGroupsDAO.findCourseGroupNameByCourseId(courseId,programId,batchId, courseGroupTermCode, specializationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseGroup> findAllCourseGroupExceptCourseGroupId(String courseGroupName) {
		return  courseGroupsDAO.findAllCourseGroupExceptCourseGroupId(courseGroupName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long courseGroupId) {
		return  courseGroupsDAO.findAllMutuallyExclusiveCourseGroup(courseGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getMutuallyExclusiveCourseGroups(Set<Long> courseGroupIds) {
		return courseGroupsDAO.getMutuallyExclusiveCourseGroups(courseGroupIds);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupAssociateModel> findcourseGroupDetailByGroupIds(List<Long> courseGroupIds) {
		List<CourseGroupAssociateModel> courseGroupDetailLst = courseGroupsDAO.findcourseGroupDetailByGroupIds(courseGroupIds);
		for(CourseGroupAssociateModel courseGroupAssociateModel:courseGroupDetailLst){
			if (courseGroupAssociateModel.getWhetherAuditGroup()) {
				courseGroupAssociateModel.setCourseGroupType("Audit Group");
			}
			if (courseGroupAssociateModel.getWhetherRegularGroup()) {
				courseGroupAssociateModel.setCourseGroupType("Regular Group");
			}
			
			if (courseGroupAssociateModel.getWhetherSpecializedGroup()) {
				courseGroupAssociateModel.setCourseGroupType("Specialization Group");
			}
		}
		return courseGroupDetailLst;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseGroup findcourseGroupByGroupId(Long courseGroupId) {
		return courseGroupsDAO.findcourseGroupByGroupId(courseGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseGroup findCourseGroupById(Long courseGroupId) {
		return courseGroupsDAO.findCourseGroupById(courseGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroup> findAllCourseGroupByCourseId(Long courseId) {
		return courseGroupsDAO.findAllCourseGroupByCourseId(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseGroupsByVariantIds(List<Long> variantIds) {
		List<Course> courseList =courseDao.findCourseByCVIds(variantIds);
		Map<Long,Long> courseVariantsIds = new HashMap<>();
		// child courses are represented by their parent course
		List<Long> courseIds = courseList.stream().map(course -> {

			// A course whose parent is 12 contributes 12, while a course with no parent, or with a
			// parent that has no id, contributes its own id.
			if (course.getParentCourse() != null && course.getParentCourse().getId() != null) {
				return course.getParentCourse().getId();
			}
			return course.getId();
		}).collect(Collectors.toList());

		List<NameValueModel> courseGroupList = courseGroupsDAO.findCourseGroupByCourseIdForLoader(courseIds);

		return courseGroupList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findCourseGroupNameByCourseIds(List<Long> courseIdsForCourseGroup, Long programId, Long batchId, Long specializationId) {
		String courseGroupTermCode = null;
		DropDown dropDown = dropDownDAO.findByName("CourseGroupVariable");
		if(dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue()))
			courseGroupTermCode = dropDown.getValue();

		return courseGroupsDAO.findCourseGroupNameByCourseIds(courseIdsForCourseGroup,programId,batchId, courseGroupTermCode, specializationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseGroup findAllDataById(Long id) {
		return courseGroupsDAO.findAllDataById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map<Long, String>> findSpecializedChildCourseGroupByCourseGroupIds(List<Long> courseGroupId, Boolean whetherSpecializedGroup) {
		List<Map<Long,String>> finalList = new ArrayList<Map<Long,String>>();
		List<Long>ids = new ArrayList<>(courseGroupId);
		List<Long> childrenIds;
		// walk down the hierarchy level by level until no more children are found
		while(!ids.isEmpty()) {
			List<Map<Long,String>> children = courseGroupsDAO.findSpecializedChildCourseGroupByCourseGroupIds(ids,whetherSpecializedGroup);
			if(children.isEmpty())
				return finalList;
			finalList.addAll(children);
			childrenIds = new ArrayList<>();
			for(Map<Long, String> map : children) {
				// Every key of every returned map becomes a parent id for the next query.
				for(Long cgId : map.keySet()) {
					childrenIds.add(cgId);
				}
			}
			ids = childrenIds;
		}
		return finalList;
	}

	@Override
	@Transactional(readOnly = false , propagation = Propagation.REQUIRED)
	public void markAsParent(Long parentCourseGroupId, Boolean isParentCg) {
		courseGroupsDAO.markAsParent(parentCourseGroupId, isParentCg);
	}

	@Override
	@Transactional(readOnly = false , propagation = Propagation.REQUIRED)
	public Boolean isChildPresentByCourseGroupId(Long courseGroupId) {
		return courseGroupsDAO.isChildPresentByCourseGroupId(courseGroupId);
	}

}
