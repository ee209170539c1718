/*
 * Declares a service over InvtStudentDistributionDocument entities with two listings,
 * findByCriteria and findAllOutwardDocument, that take the same outward entry id and paging
 * criteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;

import java.util.List;

public interface InvtStudentDistributionUploadDocumentService extends GenericService<InvtStudentDistributionDocument> {

    List<InvtStudentDistributionDocument> findByCriteria(Long outwardEntryId, DataListCriteria dataListCriteria);
    List<InvtStudentDistributionDocument> findAllOutwardDocument(Long outwardEntryId, DataListCriteria dataListCriteria);
}
