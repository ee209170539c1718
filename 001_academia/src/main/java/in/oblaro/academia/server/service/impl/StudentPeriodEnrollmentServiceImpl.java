/*
 * Exposes read-only lookups of student period enrollments as the Spring bean
 * studentPeriodEnrollmentService. Each query method passes its arguments to the injected
 * StudentPeriodEnrollmentDAO and returns the DAO's result unchanged. Every query runs under
 * @Transactional with REQUIRED propagation and readOnly set, so it joins a caller's open
 * transaction and otherwise opens its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentPeriodEnrollmentService")
public class StudentPeriodEnrollmentServiceImpl extends GenericServiceImpl<StudentPeriodEnrollment> implements
		StudentPeriodEnrollmentService {

	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

	/**
	 * Package-private no-argument constructor; Spring creates the bean through it and injects the
	 * DAO field afterwards, so the field is still null while the constructor runs.
	 */
	StudentPeriodEnrollmentServiceImpl() {
	}

	/**
	 * Returns the same injected DAO, typed as the Long-keyed GenericDAO that the generic base type
	 * asks for through this override.
	 */
	@Override
	public GenericDAO<StudentPeriodEnrollment, Long> getBaseDAO() {
		return this.studentPeriodEnrollmentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentPeriodEnrollment findByPeriodIdAndStudentId(Long periodId, Long studentId) {
		return studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(periodId, studentId);
	}

	/**
	 * Passes null as the DAO's fourth argument, so callers of this service method cannot supply
	 * that value.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findPeriodIdByAdmissionAndPeriod(Long admissionId, Long studentId,List<Long> periodIds) {
		return studentPeriodEnrollmentDAO.findPeriodIdByAdmissionAndPeriod(admissionId, studentId,periodIds,null);
	}

	/**
	 * isStudentPortal reaches the DAO exactly as given, null included, and the nested map comes
	 * back untouched.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map> findPaymentTermByAdmissionStudentAndPeriodIds(Long admissionId, Long studentId,
			List<Long> periodIds,Boolean isStudentPortal) {
		return studentPeriodEnrollmentDAO.findPaymentTermByAdmissionStudentAndPeriodIds(admissionId, studentId,
				periodIds,isStudentPortal);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PeriodEnrollmentDeatailsModel> findAllPeriodEnrollmentsByAdmissionId(Long admissionId, Long periodId) {
		return studentPeriodEnrollmentDAO.findAllPeriodEnrollmentsByAdmissionId(admissionId, periodId);
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public StudentPeriodEnrollment findByAdmissionIdAndPeriodIdWithoutPaymentTerm(Long admissionId, Long periodId){
        return studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodIdWithoutPaymentTerm(admissionId,periodId);
    }
}
