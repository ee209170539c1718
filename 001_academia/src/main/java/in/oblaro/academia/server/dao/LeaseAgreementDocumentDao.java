/*
 * Declares data access for LeaseAgreementDocument entities keyed by Long, adding a list query with
 * DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LeaseAgreementDocument;

import java.util.List;

public interface LeaseAgreementDocumentDao extends GenericDAO<LeaseAgreementDocument, Long> {
    List<LeaseAgreementDocument> findDocumentByLeaseAgreement(Long leaseAgreementId, DataListCriteria dataListCriteria);
}
