package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminersReportDocument;

import java.util.List;

/**
 * Interface for {@link ExaminersReportDocument} 
 *
 */
public interface ExaminersReportDocumentDao extends GenericDAO<ExaminersReportDocument, Long>{
	
	/**
	 * Method is used to get examiners report document details
	 * 
	 * @param examinerReportId
	 * @param dataListCriteria
	 * @return list of examiners report details
	 */
	List<ExaminersReportDocument> findDocumentByExaminersReportDetails(Long examinerReportId, DataListCriteria dataListCriteria);
}
