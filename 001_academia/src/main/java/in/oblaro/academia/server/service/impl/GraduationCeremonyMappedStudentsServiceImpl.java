/*
 * Spring service that answers which students are mapped to graduation ceremonies by delegating to
 * the injected GraduationCeremonyMappedStudentsDAO in read-only transactions. A caller building a
 * list can pair findMappedStudents, which applies the given criteria, with
 * findMappedStudentsTotalCount, which takes only the ceremony id. The two association checks turn
 * a DAO lookup into a Boolean instead of returning the entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GraduationCeremonyMappedStudentsDAO;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.GraduationCeremonyMappedStudents;
import in.oblaro.academia.server.model.GraduationCeremonyMappedStudentsModel;
import in.oblaro.academia.server.service.GraduationCeremonyMappedStudentsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("graduationCeremonyMappedStudentsService")
public class GraduationCeremonyMappedStudentsServiceImpl extends GenericServiceImpl<GraduationCeremonyMappedStudents>
		implements GraduationCeremonyMappedStudentsService {


	@Autowired
	@Qualifier("graduationCeremonyMappedStudentsDAO")
	private GraduationCeremonyMappedStudentsDAO graduationCeremonyMappedStudentsDAO;

	GraduationCeremonyMappedStudentsServiceImpl() {}

	@Override
	public GenericDAO<GraduationCeremonyMappedStudents, Long> getBaseDAO() {
		return graduationCeremonyMappedStudentsDAO;
	}
	
	/**
	 * The criteria object and the ceremony id are handed to the DAO unchanged, and the result is a
	 * list of models rather than entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GraduationCeremonyMappedStudentsModel> findMappedStudents(DataListCriteria dataListCriteria,Long ceremonyId){
		return graduationCeremonyMappedStudentsDAO.findMappedStudents(dataListCriteria, ceremonyId);
		
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMappedStudentsTotalCount(Long ceremonyId) {
		return graduationCeremonyMappedStudentsDAO.findMappedStudentsTotalCount(ceremonyId);
	}
	
	/**
	 * Returns TRUE only when the DAO finds a mapping that carries an id; a null result or an
	 * entity without an id both give FALSE, so callers never receive null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isStudentAssociatedWithCeremony(Long ceremonyId, Long studentId) {
		Boolean status = Boolean.FALSE;
		GraduationCeremonyMappedStudents graduationCeremonyMappedStudents = graduationCeremonyMappedStudentsDAO
				.isStudentAssociatedWithCeremony(ceremonyId, studentId);
		if (graduationCeremonyMappedStudents != null && graduationCeremonyMappedStudents.getId() != null) {
			status = Boolean.TRUE;
		}

		return status;
	}
	
	/**
	 * Same rule as the check above, but the mapping is matched on admission id and period id
	 * instead of student id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isStudentAssociatedWithCeremonyForPeriod(Long ceremonyId, Long admissionId, Long periodId) {
		Boolean status = Boolean.FALSE;
		GraduationCeremonyMappedStudents graduationCeremonyMappedStudents = graduationCeremonyMappedStudentsDAO
				.isStudentAssociatedWithCeremonyForPeriod(ceremonyId, admissionId, periodId);
		if (graduationCeremonyMappedStudents != null && graduationCeremonyMappedStudents.getId() != null) {
			status = Boolean.TRUE;
		}

		return status;
	}
	
	/**
	 * Returns a single Ceremony found from admission, batch and program ids; the arguments go to
	 * the DAO in the order admissionId, batchId, programId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Ceremony findCeremonyByAdmissionAndProgramBatchId(Long admissionId, Long batchId, Long programId) {
		return graduationCeremonyMappedStudentsDAO.findCeremonyByAdmissionAndProgramBatchId(admissionId, batchId, programId);
	}
	
	/**
	 * Returns the DAO's map from Long keys to WSNameValue entries for the given id list,
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, WSNameValue> findCeremonyByAdmissionIds(
			List<Long> applicantAdmissionPersonIdList) {
		return graduationCeremonyMappedStudentsDAO.findCeremonyByAdmissionIds(applicantAdmissionPersonIdList);
	}
}
