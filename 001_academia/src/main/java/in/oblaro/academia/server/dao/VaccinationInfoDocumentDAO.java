/*
 * Binds GenericDAO to vaccination documents and adds a DataListCriteria-driven list by parent id
 * and a single-document lookup by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VaccinationInfoDocument;

import java.util.List;

public interface VaccinationInfoDocumentDAO extends GenericDAO<VaccinationInfoDocument, Long> {
	List<VaccinationInfoDocument> findDocumentByVaccinationInfoId(Long id, DataListCriteria dataListCriteria);
	
	VaccinationInfoDocument findVaccinationInfoDocument(Long id);
}
