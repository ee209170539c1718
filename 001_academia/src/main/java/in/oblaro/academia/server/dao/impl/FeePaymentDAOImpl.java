/*
 * Repository for FeePayment entities that adds no queries of its own and passes only the entity
 * class to GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeePaymentDAO;
import in.oblaro.academia.server.entity.FeePayment;

import org.springframework.stereotype.Repository;

/**
 * Provides dao layer APIS
 *
 */
@Repository("feePaymentDAO")
public class FeePaymentDAOImpl extends GenericDAOImpl<FeePayment, Long> implements FeePaymentDAO {

    public FeePaymentDAOImpl() {
        super(FeePayment.class);
    }

}
