/*
 * Registers an empty class as the billingPreferenceDAO repository bean.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import org.springframework.stereotype.Repository;

@Repository("billingPreferenceDAO")
public class BillingPreferenceDAOImpl {

}
