/*
 * Spring service for GradeGroup entities that keeps the injected GradeGroupDAO, returns it from
 * the overridden getBaseDAO, and forwards findById to it inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeGroupDAO;
import in.oblaro.academia.server.entity.GradeGroup;
import in.oblaro.academia.server.service.GradeGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("gradeGroupService")
public class GradeGroupServiceImpl extends GenericServiceImpl<GradeGroup> implements GradeGroupService {


	@Autowired
	@Qualifier("gradeGroudDAO")
	private GradeGroupDAO gradeGroupDAO;

	/**
	 * Package-private no-argument constructor; Spring fills the DAO field after construction, so
	 * the field is still null while the constructor runs.
	 */
	GradeGroupServiceImpl() {}

	@Override
	public GenericDAO<GradeGroup, Long> getBaseDAO() {
		return gradeGroupDAO;
	}

	/**
	 * Joins a caller's transaction if one is open; whatever the DAO returns is passed back
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GradeGroup findById(Long gradeGroupId) {

		return gradeGroupDAO.findById(gradeGroupId);
	}

}
