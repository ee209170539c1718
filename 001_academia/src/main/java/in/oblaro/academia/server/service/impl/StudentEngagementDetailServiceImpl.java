/*
 * Saves and reads student engagement details through one DAO. save inserts a new row when the
 * incoming entity has no id. Otherwise it loads the stored entity and copies across only the
 * fields the caller set, so a partial update leaves the rest untouched. findByStudentId returns a
 * web-service model straight from the DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSStudentEngagementDetail;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentEngagementDetailDAO;
import in.oblaro.academia.server.entity.StudentEngagementDetail;
import in.oblaro.academia.server.service.StudentEngagementDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentEngagementDetailService")
public class StudentEngagementDetailServiceImpl extends GenericServiceImpl<StudentEngagementDetail> implements StudentEngagementDetailService {

    @Autowired
    @Qualifier("studentEngagementDetailDAO")
    private StudentEngagementDetailDAO studentEngagementDetailDAO;

    @Override
    public GenericDAO<StudentEngagementDetail, Long> getBaseDAO() {
        return studentEngagementDetailDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long save(StudentEngagementDetail studentEngagementDetail) {

        // A null id marks a new entity, which is passed to create as given and the DAO's result
        // returned.
        if (studentEngagementDetail.getId() == null) {
            return this.studentEngagementDetailDAO.create(studentEngagementDetail);
        }

        // If no row matches the id, sed is null and the first non-null field below throws a
        // NullPointerException.
        StudentEngagementDetail sed = this.studentEngagementDetailDAO.findById(studentEngagementDetail.getId());

        // Each field is copied only when non-null; for example, an update carrying just
        // feeEligibility changes that one value and keeps the other eight as stored, and no field
        // can be cleared to null through this method.
        if (studentEngagementDetail.getIncomingExchange() != null) {
            sed.setIncomingExchange(studentEngagementDetail.getIncomingExchange());
        }
        if (studentEngagementDetail.getFeeEligibility() != null) {
            sed.setFeeEligibility(studentEngagementDetail.getFeeEligibility());
        }
        if (studentEngagementDetail.getStudyIntention() != null) {
            sed.setStudyIntention(studentEngagementDetail.getStudyIntention());
        }
        if (studentEngagementDetail.getIttEntryRoute() != null) {
            sed.setIttEntryRoute(studentEngagementDetail.getIttEntryRoute());
        }
        if (studentEngagementDetail.getNhsEmployer() != null) {
            sed.setNhsEmployer(studentEngagementDetail.getNhsEmployer());
        }
        if (studentEngagementDetail.getQualifiedTeacherStatus() != null) {
            sed.setQualifiedTeacherStatus(studentEngagementDetail.getQualifiedTeacherStatus());
        }
        if (studentEngagementDetail.getResearchCouncilStudent() != null) {
            sed.setResearchCouncilStudent(studentEngagementDetail.getResearchCouncilStudent());
        }
        if (studentEngagementDetail.getResearchCouncilStudentIdentifier() != null) {
            sed.setResearchCouncilStudentIdentifier(studentEngagementDetail.getResearchCouncilStudentIdentifier());
        }
        if (studentEngagementDetail.getUkriStudentshipReferenceNumber() != null) {
            sed.setUkriStudentshipReferenceNumber(studentEngagementDetail.getUkriStudentshipReferenceNumber());
        }

        // The loaded and modified entity is handed to the DAO's create method and its result
        // returned, all within one writable transaction.
        return this.studentEngagementDetailDAO.create(sed);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSStudentEngagementDetail findByStudentId(Long studentId) {
        return this.studentEngagementDetailDAO.findByStudentId(studentId);
    }

}
