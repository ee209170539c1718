/*
 * Provides a Criteria-based DAO for payment plan documents whose only custom query returns one
 * page of rows, with paging taken from DataListCriteria through DAOUtil and no other filter added.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PaymentPlanDocDAO;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("paymentPlanDocDAO")
public class PaymentPlanDocDAOImpl extends GenericDAOImpl<PaymentPlanDoc, Long> implements PaymentPlanDocDAO {
	
    public PaymentPlanDocDAOImpl() {
        super(PaymentPlanDoc.class);
    }

    @Override
    public List<PaymentPlanDoc> gridData(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(PaymentPlanDoc.class);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }
}
