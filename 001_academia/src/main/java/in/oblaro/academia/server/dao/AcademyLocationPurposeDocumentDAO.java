/*
 * Declares Long-keyed persistence for AcademyLocationPurposeDocument entities plus a list lookup
 * by a single ALP id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationPurposeDocument;

import java.util.List;

public interface AcademyLocationPurposeDocumentDAO extends GenericDAO<AcademyLocationPurposeDocument, Long> {

	List<AcademyLocationPurposeDocument> findByALPId(Long alpId);

}
