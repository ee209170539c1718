/*
 * Keeps the set of roles linked to a course CESM record. The read method turns the stored links
 * into id and role-name pairs. The save method writes new links from bare ids. The update method
 * compares the stored role ids with the requested ones, saves the new ones through the save
 * method, and deletes the links whose roles were dropped.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseCESMRolesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseCESMRoles;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.service.CourseCESMRolesService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseCESMRolesService")
public class CourseCESMRolesServiceImpl extends GenericServiceImpl<CourseCESMRoles> implements CourseCESMRolesService {
	
	@Autowired
	private CourseCESMRolesDAO courseCESMRolesDAO;

	@Override
	public GenericDAO<CourseCESMRoles, Long> getBaseDAO() {
		return this.courseCESMRolesDAO;
	}

	/**
	 * Each link becomes a WSNameValue holding the role's id and role name. A null or empty DAO
	 * result gives a new empty list instead of null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<WSNameValue> findByCourseCesmId(Long courseCESMId) {
		List<CourseCESMRoles> courseCESMRoles=courseCESMRolesDAO.findByCourseCesmId(courseCESMId);
		if (courseCESMRoles != null && !courseCESMRoles.isEmpty()) {
			List<WSNameValue> returnList = courseCESMRoles.stream().map(model -> {
				WSNameValue nameValue = new WSNameValue();
				nameValue.setId(model.getCourseCESMRole().getId());
				nameValue.setValue(model.getCourseCESMRole().getRoleName());
				return nameValue;
			}).collect(Collectors.toList());
			return returnList;
		}
		return new ArrayList<WSNameValue>();
	}
	
	/**
	 * Builds one link per role id. Each link refers to placeholder Role and CourseCESM objects
	 * that carry only their ids, and the links are written with a single createAll. Returns 0 for
	 * an empty list and 1 once links are written. A null list is not accepted.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public Long saveCourseCESMRoles(Long courseCESMId, List<Long> roleIds) {
		if(roleIds.isEmpty()) {
			return 0l;
		}
		List<CourseCESMRoles> courseCESMRoles=roleIds.stream().map(roleId ->{
			CourseCESMRoles model = new CourseCESMRoles();
			Role role = new Role();
			CourseCESM courseCESM = new CourseCESM();
			role.setId(roleId);
			courseCESM.setId(courseCESMId);
			model.setCourseCESMRole(role);
			model.setCourseCESM(courseCESM);
			return model;
	    }).collect(Collectors.toList());
		courseCESMRolesDAO.createAll(courseCESMRoles);
		return 1l;
	}

	/**
	 * Brings the stored roles in line with roleIds. For example, stored roles [1, 2] and requested
	 * roles [2, 3] add a link for role 3 and delete the link for role 1. Role 2 is left alone. The
	 * method always returns 0.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public Long updateCourseCESMRoles(Long courseCESMId, List<Long> roleIds) {
		
		List<CourseCESMRoles> CourseCESMRolesList=courseCESMRolesDAO.findByCourseCesmId(courseCESMId);
		List<Long> exitstingCourseCESMRoles=CourseCESMRolesList.stream().map(model ->{
			return model.getCourseCESMRole().getId();
		}).collect(Collectors.toList());
		
		// A requested id that appears twice and is not stored yet is saved twice, because this is
		// a list, not a set.
		List<Long> courseCESMRolesAdded=roleIds.stream().filter(roleId -> !exitstingCourseCESMRoles.contains(roleId)).collect(Collectors.toList());
		
		Set<Long> courseCESMRolesDeleted=exitstingCourseCESMRoles.stream().filter(roleId -> !roleIds.contains(roleId)).collect(Collectors.toSet());
		
		// Maps the removed role ids back to their link entities, since deleteAllInstance takes
		// entities. Objects.equals compares the Long values rather than object identity.
		List<CourseCESMRoles> roleDeletedObject=CourseCESMRolesList.stream().filter(rols -> courseCESMRolesDeleted.stream()
	         .anyMatch(roleDeleted -> Objects.equals(rols.getCourseCESMRole().getId(), roleDeleted))).collect(Collectors.toList());
		
		if(!courseCESMRolesAdded.isEmpty()) {
			// This is a direct call on the same object, so it runs inside this method's read-write
			// transaction.
			saveCourseCESMRoles(courseCESMId, courseCESMRolesAdded);
		}
		
		if(!courseCESMRolesDeleted.isEmpty()) {
			 courseCESMRolesDAO.deleteAllInstance(roleDeletedObject);
		}
		return 0l;
	}
}
