/*
 * Provides a BulkDocumentGroup grid query driven by DataListCriteria, and a findAll overload that
 * narrows by a keyword string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BulkDocumentGroup;

import java.util.List;

public interface BulkDocumentGroupService extends GenericService<BulkDocumentGroup> {

    List<BulkDocumentGroup> gridData(DataListCriteria criteria);

    List<BulkDocumentGroup> findAll(String keyword);
}
