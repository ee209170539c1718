package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminersReport;

import java.util.List;

/**
 * Interface for {@link ExaminersReport} 
 *
 */
public interface ExaminersReportDao extends GenericDAO<ExaminersReport, Long>{
	
	/**
	 * Method is used to get examiners report details
	 * 
	 * @param examinerId
	 * @param dataListCriteria
	 * @return list of examiners report details
	 */
	List<ExaminersReport> findExaminersReportDetails(Long examinerId, DataListCriteria dataListCriteria);
}
