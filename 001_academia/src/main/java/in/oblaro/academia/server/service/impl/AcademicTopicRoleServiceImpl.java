/*
 * Maintains the links between an academic topic and roles as AcademicTopicRole rows, all through
 * the one injected AcademicTopicRoleDAO. Reads turn each link into a WSNameValue holding the
 * role's id and name. Writes insert links built from bare ids, delete links, or reconcile the
 * stored set against a requested list. updateAcademicTopicRole reuses saveAcademicTopicRole for
 * its inserts, so both paths create links the same way. Every method runs in a Spring transaction
 * with REQUIRED propagation, read-only for the lookup.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademicTopicRoleDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicTopicRole;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.service.AcademicTopicRoleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academicTopicroleService")
public class AcademicTopicRoleServiceImpl extends GenericServiceImpl<AcademicTopicRole>
		implements AcademicTopicRoleService {
	@Autowired
	private AcademicTopicRoleDAO academicTopicRoleDAO;

	@Override
	public GenericDAO<AcademicTopicRole, Long> getBaseDAO() {
		return academicTopicRoleDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findByAcademicTopicId(Long academicTopicId) {
		List<AcademicTopicRole> academicTopicRole = academicTopicRoleDAO.findByAcademicTopicId(academicTopicId);
		// A null DAO result and an empty one both end in a new empty list, so callers get an empty
		// list rather than null for a topic with no roles.
		if (academicTopicRole != null && !academicTopicRole.isEmpty()) {
			List<WSNameValue> returnList = academicTopicRole.stream().map(model -> {
				WSNameValue nameValue = new WSNameValue();
				// Each link becomes one entry: id is the linked role's id and value its roleName,
				// so a topic linked to roles 3 and 5 yields two entries in the DAO's order.
				nameValue.setId(model.getRole().getId());
				nameValue.setValue(model.getRole().getRoleName());
				return nameValue;
			}).collect(Collectors.toList());
			return returnList;
		} else {
			return new ArrayList<>();
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveAcademicTopicRole(Long academicTopicId, List<Long> roleIds) {
		// An empty list inserts nothing and returns 0L. A non-empty one returns 1L after
		// createAll, so the result only tells whether anything was written.
		if (roleIds.isEmpty()) {
			return 0L;
		}
		List<AcademicTopicRole> academicTopicRole = roleIds.stream().map(roleId -> {
			// Role and topic are new objects carrying only their ids, used as references to
			// existing rows. For topic 7 and roles [3, 5], this builds links (7, 3) and (7, 5); a
			// duplicated role id yields a duplicated link.
			AcademicTopicRole model = new AcademicTopicRole();
			Role role = new Role();
			AcademicTopics topic = new AcademicTopics();
			role.setId(roleId);
			topic.setId(academicTopicId);
			model.setRole(role);
			model.setAcademicTopics(topic);
			return model;
		}).collect(Collectors.toList());
		academicTopicRoleDAO.createAll(academicTopicRole);
		return 1L;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateAcademicTopicRole(Long academicTopicId, List<Long> roleIds) {
		// Compares stored role ids with the requested ones. With stored [1, 2, 3] and requested
		// [2, 3, 4], role 4 is added, the link for role 1 is deleted, and 2 and 3 are left as they
		// are. The method returns 0L in every case.
		List<AcademicTopicRole> academicTopicList = academicTopicRoleDAO.findByAcademicTopicId(academicTopicId);
		List<Long> exitstingRoles = academicTopicList.stream().map(model -> model.getRole().getId())
				.collect(Collectors.toList());
		List<Long> rolesToBeAdded = roleIds.stream().filter(roleId -> !exitstingRoles.contains(roleId))
				.collect(Collectors.toList());
		Set<Long> rolesToBeDeleted = exitstingRoles.stream().filter(roleId -> !roleIds.contains(roleId))
				.collect(Collectors.toSet());
		// Objects.equals compares the boxed Long ids by value, so matching does not depend on both
		// sides being the same Long instance.
		List<AcademicTopicRole> roleDeletedObject = academicTopicList.stream()
				.filter(rols -> rolesToBeDeleted.stream().anyMatch(roleDeleted -> Objects.equals(rols.getRole().getId(), roleDeleted)))
				.collect(Collectors.toList());
		// Inserts run before deletes, and both happen inside this method's transaction, since the
		// save call is made on this same object.
		if (!rolesToBeAdded.isEmpty()) {
			saveAcademicTopicRole(academicTopicId, rolesToBeAdded);
		}
		if (!rolesToBeDeleted.isEmpty()) {
			academicTopicRoleDAO.deleteAllInstance(roleDeletedObject);
		}
		return 0L;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAcademicTopicRoleMappingByTopicId(Long academicTopicId) {
		// Loads every link of the topic and deletes them as entities. When none are found, the DAO
		// delete is not called at all.
		List<AcademicTopicRole> academicTopicList = academicTopicRoleDAO.findByAcademicTopicId(academicTopicId);
		if (academicTopicList != null && !academicTopicList.isEmpty()) {
			academicTopicRoleDAO.deleteAllInstance(academicTopicList);
		}
		return;
	}

}
