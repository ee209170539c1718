/*
 * Spring service for GradesGroup entities; its one lookup forwards a group id and a grade type to
 * the injected GradesGroupDAO in a read-only transaction, and getBaseDAO returns that same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradesGroupDAO;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.service.GradesGroupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("gradesGroupService")
public class GradesGroupServiceImpl extends GenericServiceImpl<GradesGroup> implements GradesGroupService {

	@Autowired
	@Qualifier("gradesGroupDAO")
	private GradesGroupDAO gradesGroupDAO;

	GradesGroupServiceImpl() {}

	@Override
	public GenericDAO<GradesGroup, Long> getBaseDAO() {
		return gradesGroupDAO;
	}

	/**
	 * This method checks neither argument; both go to the DAO exactly as received.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GradesGroup> findAllByGroupId(Long groupId,String gradeType) {
		return gradesGroupDAO.findAllByGroupId(groupId,gradeType);
	}
}
