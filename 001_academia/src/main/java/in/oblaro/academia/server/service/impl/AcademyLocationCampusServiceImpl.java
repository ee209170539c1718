/*
 * Looks up the campuses of an academy location through the injected AcademyLocationCampusDAO,
 * inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationCampusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.service.AcademyLocationCampusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyLocationCampusService")
public class AcademyLocationCampusServiceImpl extends GenericServiceImpl<AcademyLocationCampus>
		implements AcademyLocationCampusService {

	@Autowired
	private AcademyLocationCampusDAO academyLocationCampusDAO;

	/**
	 * A package-private constructor is enough, because Spring instantiates the bean reflectively
	 * and then fills the autowired DAO field.
	 */
	AcademyLocationCampusServiceImpl() {
	}

	@Override
	public GenericDAO<AcademyLocationCampus, Long> getBaseDAO() {
		return academyLocationCampusDAO;
	}

	/**
	 * The id is the academy location's id, not a campus id, and is handed to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationCampus> findCampusByAcademyLocation(Long id) {
		return academyLocationCampusDAO.findCampusByAcademyLocation(id);

	}
}
