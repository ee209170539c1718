package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface for {@link FacultyDocumentDAO} 
 * 
 *
 */
public interface FacultyDocumentDAO extends GenericDAO<FacultyDocument, Long> {

	/**
	 * Returns all {@link FacultyDocument} by facultyId, else empty {@link List}.
	 * @param facultyId
	 * @param dataListCriteria
	 * @param isActive
	 * @return List of {@link FacultyDocument}
	 */
	List<FacultyDocument> findByCriteria(Long facultyId, DataListCriteria dataListCriteria, Boolean isActive);

	/**
	 * Returns count of {@link FacultyDocument} by facultyId.
	 * @param facultyId
	 * @param isActive
	 * @return Count of {@link FacultyDocument}
	 */
	Long count(Long facultyId, Boolean isActive);

	/**
	 * Returns count of {@link FacultyDocument} for which isReturnable is [true/false], else 0.
	 * @param facultyId
	 * @param isReturnable
	 * @return Count of {@link FacultyDocument}
	 */
	Long countByReturnableStatus(Long facultyId, Boolean isReturnable);

	/**
	 * Returns {@code NameValueModel}, else {@code null}
	 * @param programId
	 * @return {@code NameValueModel}.
	 */
	NameValueModel findSignatureByProgramId(Long programId);

	/**
	 * Returns {@link FacultyDocument} by facultyId and documentTypeId.
	 * @param facultyId
	 * @param documentTypeId
	 * @param isActive
	 * @return {@link FacultyDocument}
	 */
	FacultyDocument findByFacultyIdAndDocumentTypeId(Long facultyId, Long documentTypeId, Boolean isActive);

	/**
	 * Returns list of model {@link Map}
	 * @param facultyIds
	 * @return list of {@link Map}.
	 */
	List<Map> findAllSignature(Set<Long> facultyIds);

	/**
	 * Returns model {@code NameValueModel}
	 * 
	 * @return {@code NameValueModel}.
	 */
	NameValueModel findRegistrarSignature();

	/**
	 * Returns model {@code NameValueModel}.
	 * @param facultyId
	 * @return {@code NameValueModel}.
	 */
	NameValueModel findSignatureByFacultyId(Long facultyId);

	/**
	 * Returns a NameValueModel for the given coordinator id, the same return type as the other
	 * signature lookups here.
	 */
	NameValueModel findByCoordinatorId(Long coordinatorId);

	/**
	 * Takes no argument, like findRegistrarSignature. The result cannot be narrowed by any
	 * faculty, program or coordinator id.
	 */
	NameValueModel findDeputyProViceChancellorSignature();
}
