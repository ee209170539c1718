/*
 * Declares a service over InvtItemMasterDetailUploadDocument entities: a list for one item master
 * detail id with paging criteria, and a count that takes the same id so the two pair for a page
 * and its total.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InvtItemMasterDetailUploadDocument;

import java.util.List;

public interface InvtItemMasterDetailUploadDocumentService extends GenericService<InvtItemMasterDetailUploadDocument> {
    List<InvtItemMasterDetailUploadDocument> findByCriteria(Long invtItemMasterDetailId, DataListCriteria dataListCriteria);
    Long count(Long invtItemMasterDetailId);
}
