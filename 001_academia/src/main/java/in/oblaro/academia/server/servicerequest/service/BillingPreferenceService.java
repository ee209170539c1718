/*
 * Declares a billing preference service with no operations of its own.
 */
package in.oblaro.academia.server.servicerequest.service;

public interface BillingPreferenceService {
}
