/*
 * Contract for processing new and updated certificates in PrivySeal from two dates and a list of
 * student models; each method reports its outcome as a string.
 */
package in.oblaro.academia.server.privyseal.service;

import in.oblaro.academia.server.entity.WSCreateCertificateViaPrivysealModel;
import in.oblaro.academia.server.entity.WSUpdateCertificateViaPrivysealModel;

import java.util.Date;
import java.util.List;

public interface PrivysealService {
    String processNewCertificateInPrivyseal(Date fromDate, Date toDate, List<WSCreateCertificateViaPrivysealModel> studentModels);
    String processUpdateCertificateInPrivyseal(Date fromDate, Date toDate, List<WSUpdateCertificateViaPrivysealModel> studentModels);
}
