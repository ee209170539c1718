/*
 * Purpose assignments for academy locations on top of GenericService<AcademyLocationPurpose>,
 * keyed by the Purpose enum. It pairs a paged findAll with a findAllCount over the same text and
 * location filter. It also offers purpose-filtered location lists, single-purpose lookups and
 * management of AcademyLocationPurposeDocument records.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.AcademyLocationPurposeDocument;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface AcademyLocationPurposeService extends GenericService<AcademyLocationPurpose>{

	List<AcademyLocationPurpose> findAll(String searchText, DataListCriteria criteriaParams, Long academyLocationId);

	Long findAllCount(String searchText, Long academyLocationId);

	/**
	 * Takes the whole entity rather than an id and returns nothing.
	 */
	public void createAcademyLocationPurposeMessagingEvent(AcademyLocationPurpose academyLocationPurpose);
	
	List<AcademyLocationPurpose> findAllPlacementAL(DataListCriteria criteria, Purpose purpose, Long id);
	
	List<NameValueModel> findAllAcademyLocations(Purpose purpose, String searchText);

	/**
	 * Reports the outcome as a primitive boolean; the purpose id comes before the document id.
	 */
	public boolean updateAcademyLocationPurposeDocument(Long alPurposeId, Long alPrpsDocId);

	public boolean deleteAcademyLocationPurposeDocument(Long id);

	public List<AcademyLocationPurposeDocument> findAllAcademyLocationPurposeDocument(Long alPurposeId);

	/**
	 * active is boxed, so null is a possible third argument alongside true and false.
	 */
	public AcademyLocationPurpose findAcademyLocationPurpose(Long academyLocationId, Purpose purposecuriculum,
			Boolean active);

	public AcademyLocationPurpose findAcademyLocationPurposeAcademicCalendar(Long acdmLocid);


}
