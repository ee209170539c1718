/*
 * Extends GenericService<VaccinationInfoDocument> with one query that lists the documents for a
 * vaccination info id, shaped by a DataListCriteria argument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VaccinationInfoDocument;

import java.util.List;

public interface VaccinationInfoDocumentService extends GenericService<VaccinationInfoDocument>{

	List<VaccinationInfoDocument> findDocumentByVaccinationInfoId(Long vaccinationInfoId, DataListCriteria dataListCriteria);

}
