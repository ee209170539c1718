/*
 * Lookups of pathways specialization enrollment requests, mostly delegated one to one to the DAO
 * inside read-only transactions. The same DAO is returned from getBaseDAO for the inherited
 * generic operations. Two methods add logic of their own: approvedById reads a print name off the
 * loaded request, and findAllPathwaysSpecializedStudent filters the query result by batch in
 * memory.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPathwaysSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollmentChild;
import in.oblaro.academia.server.service.StudentPathwaysSpecializationEnrollmentService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Pathways specialization enrollment requests, over studentPathwaysSpecializationEnrollmentDAO.
 */
@Service("studentPathwaysSpecializationEnrollmentService")
public class StudentPathwaysSpecializationEnrollmentServiceImpl
		extends GenericServiceImpl<StudentPathwaysSpecializationEnrollment>
		implements StudentPathwaysSpecializationEnrollmentService {

	@Autowired
	@Qualifier("studentPathwaysSpecializationEnrollmentDAO")
	private StudentPathwaysSpecializationEnrollmentDAO studentPathwaysSpecializationEnrollmentDAO;

	/**
	 * Package-private no-argument constructor; the DAO field is set by injection after
	 * construction.
	 */
	StudentPathwaysSpecializationEnrollmentServiceImpl() { }

	@Override
	public GenericDAO<StudentPathwaysSpecializationEnrollment, Long> getBaseDAO() {
		return studentPathwaysSpecializationEnrollmentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSStudentPathwaysSpecializationEnrollment findByRequestId(Long requestId) {
		return studentPathwaysSpecializationEnrollmentDAO.findByRequestId(requestId);
	}

	/**
	 * Print name of the user who approved the request, or null when it is not approved or not found.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String approvedById(Long id) {
		// Uses the same DAO query as findAllRequestById below, so both see the same request for an
		// id.
		StudentPathwaysSpecializationEnrollment request = studentPathwaysSpecializationEnrollmentDAO.findAllRequestById(id);
		if (request == null || request.getUser() == null) {
			return null;
		}
		return request.getUser().getPrintName();
	}

	/**
	 * Callers pass, in order: period id, admission id, student id, criteria, specialization id,
	 * status, pathways print name, request scope ("All_REQUESTS" or the current user's), batch id
	 * and portal id. The first eight go to the DAO query; a batch id keeps only rows of that batch.
	 * The portal id narrows nothing here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentSpecializationEnrollment> findAllPathwaysSpecializedStudent(Long periodId, Long admissionId,
			Long studentId, DataListCriteria dataListCriteria, Long specializationId, String status,
			String pathwaysName, String requestFor, Long batchId, Long portalId) {
		// batchId and portalId never reach the query. Any limit the DAO applies through
		// dataListCriteria therefore counts rows before the batch filter.
		List<WSStudentSpecializationEnrollment> list = studentPathwaysSpecializationEnrollmentDAO
				.findAllPathwaysSpecializedStudent(periodId, admissionId, studentId, dataListCriteria, specializationId,
						status, pathwaysName, requestFor);
		// With a null batchId the DAO result is returned untouched, even when that result is null.
		if (batchId != null && list != null) {
			// Example: rows with batch ids 5, 7 and 5 and a batchId of 5 leave two rows. A row
			// whose batch id is null is always dropped, since Long.equals(null) is false.
			list = list.stream().filter(row -> batchId.equals(row.getBatchId())).collect(Collectors.toList());
		}
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentPathwaysSpecializationEnrollment findStudentSpecialization(Long studentId, Long specializationId) {
		return studentPathwaysSpecializationEnrollmentDAO.findStudentSpecialization(studentId, specializationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentPathwaysSpecializationEnrollment findAllRequestById(Long requestId) {
		return studentPathwaysSpecializationEnrollmentDAO.findAllRequestById(requestId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPathwaysSpecializationEnrollmentChild> findAllStudentPathwaysSpecializationEnrollmentChildRequestById(
			Long parentId) {
		// The same query supplies the approval state that the program batch pathways service
		// attaches to each child row.
		return studentPathwaysSpecializationEnrollmentDAO.findAllStudentPathwaysSpecializationEnrollmentChildRequestById(parentId);
	}
}
