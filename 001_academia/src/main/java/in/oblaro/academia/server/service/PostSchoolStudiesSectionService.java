/*
 * Declares the operations for post school studies sections, built on GenericService typed to
 * PostSchoolStudiesSection. They cover grid data, single and document-based lookups, and an
 * institution search.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;

import java.util.List;

public interface PostSchoolStudiesSectionService extends GenericService<PostSchoolStudiesSection> {

	public List<PostSchoolStudiesSection> gridData(DataListCriteria criteria, Long applicationId, Long sectionTypeId);

	public PostSchoolStudiesSection findByPostSchoolStudiesSectionId(Long id);

	/**
	 * Returns InstituteCSM entities keyed by country rather than by section.
	 */
	public List<InstituteCSM> findAllInstitution(Long countryId, String auth);

	/**
	 * Returns a section entity from an id, not a flag.
	 */
	public PostSchoolStudiesSection removeJoins(Long postSchoolStudiesSectionId);

	/**
	 * Filters by uploaded document id and a String status.
	 */
	public List<PostSchoolStudiesSection> findPostSchoolStudyDoc(Long uploadedDocumentId, String status);

	/**
	 * Takes only a document id and returns nothing.
	 */
	public void documentResubmissionPostSchoolStudiesEvent(Long documentId);
}
