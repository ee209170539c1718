/*
 * Declares no methods and extends no other interface.
 */
package in.oblaro.academia.server.servicerequest.dao;

public interface BillingPreferenceDAO {

}
