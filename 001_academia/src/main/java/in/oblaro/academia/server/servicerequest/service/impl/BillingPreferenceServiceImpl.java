/*
 * Registers an empty Spring service bean that has only a package-private constructor and no
 * behaviour.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import org.springframework.stereotype.Service;

@Service("billingPreferenceService")
public class BillingPreferenceServiceImpl {

	BillingPreferenceServiceImpl() {
    }
}
