/*
 * Declares the service contract for CourseReadingUploadDocument records, adding a criteria-based
 * list query and a Long count, both keyed by a reference id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseReadingUploadDocument;

import java.util.List;

public interface CourseReadingUploadDocumentService extends GenericService<CourseReadingUploadDocument> {

    /**
     * The reference id comes before the criteria here, the reverse of the order in
     * CourseReadDistributionService.findByCriteria.
     */
    public List<CourseReadingUploadDocument> findByCriteria(Long referencId, DataListCriteria dataListCriteri);

    public Long count(Long referenceId);
}
