/*
 * Read-only service over graduation certificate records. Each query method opens a read-only
 * transaction, hands its arguments unchanged to GraduationRecordsforCertificateDAO and returns the
 * DAO's result as is. getBaseDAO exposes the same DAO to the GenericServiceImpl superclass.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.GraduationCertificateModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GraduationRecordsforCertificateDAO;
import in.oblaro.academia.server.entity.GraduationRecordsforCertificate;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GraduationRecordsforCertificateService;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("graduationRecordsforCertificateService")
public class GraduationRecordsforCertificateServiceImpl extends GenericServiceImpl<GraduationRecordsforCertificate> implements GraduationRecordsforCertificateService {

    /**
     * The only data source for every query in this service.
     */
    @Autowired
    private GraduationRecordsforCertificateDAO graduationRecordsforCertificateDAO;

    @Override
    public GenericDAO<GraduationRecordsforCertificate, Long> getBaseDAO() {
        return graduationRecordsforCertificateDAO;
    }

    /**
     * Both id collections reach the DAO unchanged; the second parameter is named batchIds,
     * although the method name refers to programs.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<GraduationRecordsforCertificate> findAllByStudentAndPrograms(Collection<Long> studentIds, Collection<Long> batchIds) {
        return graduationRecordsforCertificateDAO.findAllByStudentAndPrograms(studentIds, batchIds);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GraduationCertificateModel> findAllStudentsForGraduationCertificate() {
		return graduationRecordsforCertificateDAO.findAllStudentsForGraduationCertificate();
	}

    /**
     * Student and program id collections are forwarded as given, and the DAO shapes the name-value
     * pairs.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getDataForBuzzDistinction(Collection<Long> studentIds, Collection<Long> programIds) {
		return graduationRecordsforCertificateDAO.getDataForBuzzDistinction(studentIds, programIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseGroupByProgramId(Collection<Long> programIds) {
        return graduationRecordsforCertificateDAO.findAllCourseGroupByProgramId(programIds);
	}

	/**
	 * Delegates to the DAO's findAllFailedCourseGroupByProgramId, so the service and DAO method
	 * names differ. Program, student, course set and batch are passed through in that order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseEquivalenceIdsForFailCourses(Long programId, Long studentId, Set<Long> courseIds, Long batchId) {
        return graduationRecordsforCertificateDAO.findAllFailedCourseGroupByProgramId(programId, studentId, courseIds, batchId);
	}


}
