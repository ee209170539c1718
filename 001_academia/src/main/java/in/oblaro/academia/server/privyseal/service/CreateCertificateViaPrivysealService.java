/*
 * Service contract that mirrors the rest client: it creates or updates a PrivysealCertificate at
 * PrivySeal and returns the replies in a map with string keys.
 */
package in.oblaro.academia.server.privyseal.service;

import in.oblaro.academia.server.privyseal.model.CreateCertificateViaPrivysealResponse;
import in.oblaro.academia.server.privyseal.model.PrivysealCertificate;

import java.util.Map;

public interface CreateCertificateViaPrivysealService {

	Map<String,CreateCertificateViaPrivysealResponse> createCertificateViaPrivyseal(
			PrivysealCertificate privysealCertificate);

	Map<String,CreateCertificateViaPrivysealResponse> updateCertificateViaPrivyseal(
			PrivysealCertificate privysealCertificate);

}
