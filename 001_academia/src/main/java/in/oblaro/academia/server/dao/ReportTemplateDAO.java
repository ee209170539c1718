/*
 * Declares ReportTemplate data access keyed by Long, with lookups by template code, report type
 * code or name, and template name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReportTemplate;

import java.util.List;

public interface ReportTemplateDAO extends GenericDAO<ReportTemplate, Long> {

	ReportTemplate findDefaultByTemplateCode(String reportTemplateCode);

	/**
	 * The report type code parameter is a Long, unlike the String type names used by the other
	 * finders.
	 */
	List<ReportTemplate> findAllByReportType(Long reportTypeCode2, String searchByFirstCharacters);

	ReportTemplate findByTemplateCode(String reportTemplateCode);

	List<ReportTemplate> findAllByReportTypeName(String reportTypeName);

	/**
	 * Overloads the single-argument form with a list of academy location ids; both return entity
	 * lists.
	 */
	List<ReportTemplate> findAllByReportTypeName(String reportTypeName, List<Long> academyLocationIds);

	ReportTemplate findByReportTypeAndTemplateName(String reportTypeName, String templateName);

	String findDefaultTemplateNameByTemplateCode(String reportTypeName);

	

}
