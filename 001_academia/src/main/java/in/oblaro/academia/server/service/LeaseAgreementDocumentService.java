/*
 * Adds one lookup to the generic LeaseAgreementDocument service: it takes a lease agreement id
 * with DataListCriteria and returns a list of documents.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LeaseAgreementDocument;

import java.util.List;

public interface LeaseAgreementDocumentService extends GenericService<LeaseAgreementDocument> {
    List<LeaseAgreementDocument> findDocumentByLeaseAgreement(Long leaseAgreementId, DataListCriteria criteria);
}
