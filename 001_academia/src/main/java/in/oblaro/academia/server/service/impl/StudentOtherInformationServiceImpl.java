/*
 * Reads StudentOtherInformation data and its custom-field records for students, as the Spring bean
 * studentOtherInformationService. Every lookup runs in a read-only transaction, forwards its
 * arguments to the StudentOtherInformationDAO and returns the DAO's result as is. The same DAO is
 * handed to GenericServiceImpl through getBaseDAO().
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.StudentOtherInformationImportModel;
import in.oblaro.academia.server.service.StudentOtherInformationService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentOtherInformationService")
public class StudentOtherInformationServiceImpl extends GenericServiceImpl<StudentOtherInformation>
		implements StudentOtherInformationService {

	@Autowired
	@Qualifier("studentOtherInformationDAO")
	private StudentOtherInformationDAO studentOtherInformationDAO;

	StudentOtherInformationServiceImpl() {
	}

	@Override
	public GenericDAO<StudentOtherInformation, Long> getBaseDAO() {
		return this.studentOtherInformationDAO;
	}

	/**
	 * Returns the single record the DAO finds for one student id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentOtherInformation findByStudentId(Long studentId) {
		return studentOtherInformationDAO.findByStudentId(studentId);
	}

	/**
	 * The studentId parameter holds a list of ids. The DAO builds the returned map, which is keyed
	 * by Long and holds a set of custom-data entries for each key.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Set<StudentOtherInformationCustomData>> findByStudentIds(List<Long> studentId) {
		return studentOtherInformationDAO.findByStudentIds(studentId);
	}

	/**
	 * Gathers import models for the students selected by program, batch, period and section ids,
	 * which pass to the DAO in that order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentOtherInformationImportModel> findDataForLoader(Long programId, Long batchId, Long periodId,
			Long sectionId) {
		return studentOtherInformationDAO.findDataForLoader(programId, batchId, periodId, sectionId);
	}

	/**
	 * Returns one import model carrying the custom-field data of a single student.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentOtherInformationImportModel findStudentOtherInformationCustomField(Long studentId) {
		return studentOtherInformationDAO.findStudentOtherInformationCustomField(studentId);
	}

}
