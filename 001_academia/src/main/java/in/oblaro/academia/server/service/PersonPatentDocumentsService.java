/*
 * Declares the PersonPatentDocuments service, giving a Long count per patent id and a paged lookup
 * by the same patent id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonPatentDocuments;

import java.util.List;

public interface PersonPatentDocumentsService extends GenericService<PersonPatentDocuments> {
    Long count(Long patentId);

    List<PersonPatentDocuments> findByCriteria(Long patentId, DataListCriteria criteria);

}
