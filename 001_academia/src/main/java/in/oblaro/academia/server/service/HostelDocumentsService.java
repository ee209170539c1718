/*
 * Extends the generic HostelDocuments service with one lookup returning the list of documents for
 * a hostel id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelDocuments;

import java.util.List;

public interface HostelDocumentsService extends GenericService<HostelDocuments> {

	public List<HostelDocuments> findDocuments(Long hostelId);

}
