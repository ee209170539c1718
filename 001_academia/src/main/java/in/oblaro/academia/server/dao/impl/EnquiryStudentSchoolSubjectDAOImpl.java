/*
 * Removes and reads the school subjects recorded against enquiry student details. The two delete
 * methods run HQL bulk deletes by one student detail id or by a list of them, and the finder loads
 * the subjects of one student detail.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryStudentSchoolSubjectDAO;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryStudentSchoolSubjectDAO")
public class EnquiryStudentSchoolSubjectDAOImpl extends GenericDAOImpl<EnquiryStudentSchoolSubject, Long>
        implements
        EnquiryStudentSchoolSubjectDAO {

    public EnquiryStudentSchoolSubjectDAOImpl() {
        super(EnquiryStudentSchoolSubject.class);
    }

    @Override
    public void deleteEnquiryStudentSchoolSubject(Long enquiryStudentDetailId) {
        if (enquiryStudentDetailId != null) {
            String hql = "DELETE FROM EnquiryStudentSchoolSubject p  WHERE p.enquiryStudentDetail.id =:enquiryStudentDetailId ";
            Query query = this.getCrntSession().createQuery(hql);
            query.setParameter("enquiryStudentDetailId", enquiryStudentDetailId);
            query.executeUpdate();
        }
    }

    @Override
    public List<EnquiryStudentSchoolSubject> findAllEnqStdSchoolSubByEnqStudenId(Long enquiryStudentDetailId) {
        Criteria criteria = this.getCriteria(EnquiryStudentSchoolSubject.class);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("enquiryStudentDetail.id", enquiryStudentDetailId));
        return this.executeCriteria(criteria);
    }

    @Override
    public void deleteBulkEnquiryStudentSchoolSubject(List<Long> enquiryStudentDetailIds) {
        if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
            String hql = "DELETE FROM EnquiryStudentSchoolSubject p  WHERE p.enquiryStudentDetail.id IN (:enquiryStudentDetailIds)";
            Query query = this.getCrntSession().createQuery(hql);
            query.setParameterList("enquiryStudentDetailIds", enquiryStudentDetailIds);
            query.executeUpdate();
        }
    }
}
