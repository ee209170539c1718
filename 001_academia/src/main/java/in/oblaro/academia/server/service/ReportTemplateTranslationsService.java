/*
 * Declares a GenericService contract for ReportTemplateTranslations with three methods. One reads
 * a grid per report template id, one bulk-updates from a map of translation id to custom value and
 * returns a Boolean, and one looks up by code and returns a String-to-String map.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;

import java.util.List;
import java.util.Map;

public interface ReportTemplateTranslationsService extends GenericService<ReportTemplateTranslations> {
	
	List<ReportTemplateTranslations> gridData(DataListCriteria dataListCriteria, Long reportTemplateId);
	
	Boolean updateAllCustomValue(Map<Long, String> reportTemplateTranslationIds);
	
	Map<String, String> findByReportTemplateCode(String entityCode);
}
