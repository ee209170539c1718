/*
 * Data access for CatalogueContent keyed by Long. It fetches one entry by aCatlogueID and
 * aSequenceNumber, or lists all entries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CatalogueContent;

import java.util.List;

public interface CatalogueContentDAO extends GenericDAO<CatalogueContent, Long> {

    public CatalogueContent findBySequenceNumber(Long aCatlogueID, Integer aSequenceNumber);

    List<CatalogueContent> findAll();
}
