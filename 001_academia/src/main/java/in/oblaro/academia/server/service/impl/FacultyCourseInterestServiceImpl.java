/*
 * Service layer over faculty course-interest records. Each read method opens a read-only
 * transaction and forwards to the injected FacultyCourseInterestDAO. getBaseDAO hands that same
 * DAO to GenericServiceImpl, so the inherited generic operations work on it too. Only the
 * program-CESM listing does work in memory: it loads a faculty's interests and keeps the program
 * CESM code of each.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.FacultyCourseInterestDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyCourseInterest;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.service.FacultyCourseInterestService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyCourseInterestService")
public class FacultyCourseInterestServiceImpl extends GenericServiceImpl<FacultyCourseInterest> implements FacultyCourseInterestService {

	@Autowired
	@Qualifier("facultyCourseInterestDAO")
	private FacultyCourseInterestDAO facultyCourseInterestDAO;

	FacultyCourseInterestServiceImpl() {
	}

	/**
	 * Supplies the DAO that GenericServiceImpl's inherited operations run against; returning
	 * another DAO would redirect all of them.
	 */
	@Override
	public GenericDAO<FacultyCourseInterest, Long> getBaseDAO() {

		return facultyCourseInterestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FacultyCourseInterest> findFacultyCourseInterestByFacultyId(Long facultyId,
			DataListCriteria dataListCriteria) {
		return facultyCourseInterestDAO.findFacultyCourseInterestByFacultyId(facultyId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalFacultyCourseInterestByFacultyId(Long facultyId) {
		return facultyCourseInterestDAO.findTotalFacultyCourseInterestByFacultyId(facultyId);

	}

	/**
	 * Passes null as the list criteria, maps each interest to its ProgramCESM and drops nulls. For
	 * example, three interests where one has no program code yield a two-element list. No distinct
	 * step runs, so two interests with the same program code give that code twice.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramCESM> findAllProgramCESMByFacultyId(Long facultyId) {
		return facultyCourseInterestDAO
				.findFacultyCourseInterestByFacultyId(facultyId, null).stream()
				.map(interest -> interest.getProgramCESMCode()).filter(Objects::nonNull)
				.collect(Collectors.toList());

	}

	@Override
	@Messaging(eventCode = "INITIATOR_COURSE_INTEREST")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendMailToApprover(Long id) {

	}

	/**
	 * The courseCesmCode list and criteria go to the DAO unchanged, and the component ids come
	 * back as plain Long values.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findCourseComponentsByFacultyIdAndCourseCesmCode(Long facultyId, List<Long> courseCesmCode,
			DataListCriteria dataListCriteria) {

		return facultyCourseInterestDAO.findCourseComponentsByFacultyIdAndCourseCesmCode(facultyId, courseCesmCode,
				dataListCriteria);
	}

	/**
	 * The DAO builds the code/value models itself, so unlike findAllProgramCESMByFacultyId no
	 * entities are loaded or mapped here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCodeValueModel> findAllProgramCESMByFacultyIdOptimized(Long facultyId) {
		return facultyCourseInterestDAO.findProgramCESMByFacultyIntrest(facultyId);
	}

}
