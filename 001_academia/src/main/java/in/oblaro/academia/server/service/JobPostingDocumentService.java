/*
 * Declares a service over JobPostingDocument entities with one paged lookup for a job posting id
 * that also takes a list of selected document ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.JobPostingDocument;

import java.util.List;

public interface JobPostingDocumentService extends GenericService<JobPostingDocument> {

    List<JobPostingDocument> findByCriteria(Long jobPostingId, DataListCriteria dataListCriteria, List<Long> selectedDocumentIds);
}
