/*
 * Returns every AdmissionInactiveReasonCSM row through the base class criteria helpers, with no
 * filter or ordering.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AdmissionInactiveReasonDAO;
import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("admissionInactiveReasonDAO")
public class AdmissionInactiveReasonDAOImpl extends GenericDAOImpl<AdmissionInactiveReasonCSM, Long> implements AdmissionInactiveReasonDAO {

	public AdmissionInactiveReasonDAOImpl(){
		super(AdmissionInactiveReasonCSM.class);
	}

	@Override
    public List<AdmissionInactiveReasonCSM> findAlldmissionInactiveReason() {
        // No restrictions are added, so every stored reason is returned in database order.
        Criteria criteria = getCriteria();
        return executeCriteria(criteria);
    }

}
