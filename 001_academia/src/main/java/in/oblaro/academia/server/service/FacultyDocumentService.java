/*
 * Declares the service contract for FacultyDocument entities. Most of its lookups take a faculty
 * or person id together with a Boolean returnable flag. Two methods return signatures, one for a
 * set of person ids as Map rows and one for a single person as a NameValueModel.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FacultyDocumentService extends GenericService<FacultyDocument>{

	public List<FacultyDocument> findByCriteria(Long personId, DataListCriteria dataListCriteria, Boolean returnable);
	/**
	 * Takes the same arguments as countByReturnableStatus below, and both return a Long.
	 */
	public  Long count(Long facultyId, Boolean returnable);
	public Long countByReturnableStatus(Long facultyId, Boolean returnable);
	/**
	 * Returns a single document for one faculty, document type and returnable combination.
	 */
	public FacultyDocument findByFacultyIdAndDocumentTypeId(Long facultyId, Long documentTypeId, Boolean returnable);
	/**
	 * Takes a Set, so each person id is passed once. Results come back as raw Map rows.
	 */
	public List<Map> findAllSignature(Set<Long> personIds);
	public NameValueModel findSignatureByFacultyId(Long personId);
}
