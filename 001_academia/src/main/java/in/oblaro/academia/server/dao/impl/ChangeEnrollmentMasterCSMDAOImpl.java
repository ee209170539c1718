/*
 * Looks up change-enrollment master rows, either all of them or only the configured rows for a
 * given from-status, optionally restricted to the current academic term.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ChangeEnrollmentMasterCSMDAO;
import in.oblaro.academia.server.entity.ChangeEnrollmentMasterCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "changeEnrollmentMasterCSMDAO")
public class ChangeEnrollmentMasterCSMDAOImpl extends GenericDAOImpl<ChangeEnrollmentMasterCSM, Long> implements ChangeEnrollmentMasterCSMDAO {

	public ChangeEnrollmentMasterCSMDAOImpl() {
		super(ChangeEnrollmentMasterCSM.class);
	}

	@Override
	public List<ChangeEnrollmentMasterCSM> findAll() {
		Criteria criteria = getCriteria();
		 return executeCriteria(criteria);
	}

	@Override
	 public List<ChangeEnrollmentMasterCSM> findEnrollmentMasterByFromStatus(String fromStatus, Boolean isCurrentAcademicTerm) {
        Criteria criteria = getCriteria();
        // Only rows whose changeEnrollmentMasterFrom equals fromStatus and that are marked
        // configured are considered.
        criteria.add(Restrictions.eq("changeEnrollmentMasterFrom", fromStatus));
        criteria.add(Restrictions.eq("isConfigure", true));
        // The term filter applies only when the flag is TRUE. Null or false returns rows for every
        // term, not just non-current ones.
        if (isCurrentAcademicTerm!=null && isCurrentAcademicTerm) {
			criteria.add(Restrictions.eq("isCurrentAcademicTerm", isCurrentAcademicTerm));
		}
        return executeCriteria(criteria);
    }
}
