/*
 * Age group service that reads age groups by id and lists the student ids for an age group within
 * one academy location. When no location is given, it falls back to the logged-in user's location,
 * and both reads run in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AgeGroupDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AgeGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AgeGroupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("ageGroupService")
public class AgeGroupServiceImpl extends GenericIDGenServiceImpl<AgeGroup> implements AgeGroupService {

	@Autowired
	private AgeGroupDAO ageGroupDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public GenericIDGenDAO<AgeGroup, Long> getBaseDAO() {
		return ageGroupDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public AgeGroup findById(Long id) {
		return ageGroupDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findStudentsByAgeGroup(Long ageGroupId, Long academyLocationId) {
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		return ageGroupDAO.findStudentsByAgeGroup(ageGroupId, academyLocationId);
	}

}
