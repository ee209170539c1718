/*
 * Registers the Spring repository bean for OnlinePaymentForApplicantPortal entities, keyed by Long
 * ids, adding nothing beyond the inherited generic operations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlinePaymentForApplicantPortalDAO;
import in.oblaro.academia.server.entity.OnlinePaymentForApplicantPortal;

import org.springframework.stereotype.Repository;

@Repository(value = "onlinePaymentForApplicantPortalDAO")
public class OnlinePaymentForApplicantPortalDAOImpl
        extends GenericDAOImpl<OnlinePaymentForApplicantPortal, Long> implements OnlinePaymentForApplicantPortalDAO {

    public OnlinePaymentForApplicantPortalDAOImpl() {
        // The entity class passed here tells the generic base which mapped type every inherited
        // query and save works on.
        super(OnlinePaymentForApplicantPortal.class);
    }
}
