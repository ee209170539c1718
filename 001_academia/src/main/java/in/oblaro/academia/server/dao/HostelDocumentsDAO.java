/*
 * Declares a lookup of HostelDocuments entries by hostel id, on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelDocuments;

import java.util.List;

public interface HostelDocumentsDAO extends GenericDAO<HostelDocuments, Long> {
    public List<HostelDocuments> findDocuments(Long hostelId);
}
