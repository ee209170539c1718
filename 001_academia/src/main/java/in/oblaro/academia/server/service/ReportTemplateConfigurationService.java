/*
 * Declares a GenericService contract for ReportTemplateConfiguration. It mixes lookups that return
 * entities, name-value lists or code-value lists with boolean checks keyed by template code and
 * academy location. It also declares a save that takes a web-service model and a user name and
 * returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ReportTemplateConfigurationService extends GenericService<ReportTemplateConfiguration>{

	List<NameValueModel> findAllTemplateByAcademyLocation(Long academyLocationId, String receiptCode, String academicReceiptCode);

	ReportTemplateConfiguration findById(Long id);
	
	String saveReportTemplateMapping(WSReportTemplateConfiguration wsObj, String userName);
	
	boolean isUnique(Long id, String configurationCode, Long academyLocationId);
	
	/**
	 * Overloaded: this form takes only the receipt code, while the other form also takes an
	 * academy location id.
	 */
	boolean findReportTemplateConfigurationByCodeAndAcademyLocationId (String receiptCode);
	
	boolean findReportTemplateConfigurationByCodeAndAcademyLocationIdForReceiptPrinting (String receiptCode, Long academyLocationId);
	
	boolean findReportTemplateConfigurationByCodeAndAcademyLocationId (String receiptCode, Long academyLocationId);
	
	ReportTemplateConfiguration findByTemplateCodeAndAcademyLocation(String code, Long academyLocationId);
	
	/**
	 * Takes lists of template codes and names, so one call can cover several templates for a
	 * single academy location.
	 */
	public List<CodeValueModel> findAllTemplateByAl(Long academyLocationId, List<String> reportTemplateCode, List<String> templateNames);
}
