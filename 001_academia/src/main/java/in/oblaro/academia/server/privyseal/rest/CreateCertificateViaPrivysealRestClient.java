/*
 * Contract for sending a PrivysealCertificate to PrivySeal, either to create it or to update it;
 * each call returns the replies in a map with string keys.
 */
package in.oblaro.academia.server.privyseal.rest;

import in.oblaro.academia.server.privyseal.model.CreateCertificateViaPrivysealResponse;
import in.oblaro.academia.server.privyseal.model.PrivysealCertificate;

import java.util.Map;

public interface CreateCertificateViaPrivysealRestClient {
	Map<String,CreateCertificateViaPrivysealResponse> createCertificateViaPrivyseal(
			PrivysealCertificate privysealCertificate);

	Map<String,CreateCertificateViaPrivysealResponse> updateCertificateViaPrivyseal(
			PrivysealCertificate privysealCertificate);
}
