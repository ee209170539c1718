/*
 * Declares ReportTemplateConfiguration data access keyed by Long. Lookups combine a template or
 * report type code with an academy location and sometimes a term. Results come back as entities,
 * NameValueModel or CodeValueModel lists, a ReportTemplateConfigurationModel, or a bare String
 * name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;

import java.util.List;

public interface ReportTemplateConfigurationDAO extends GenericDAO<ReportTemplateConfiguration, Long> {

	ReportTemplateConfiguration findByTemplateCodeAndAcademyLocation(String reportCode, Long academyLocationId);

	List<NameValueModel> findAllTemplateByAcademyLocation(Long academyLocationId, String reportTypeCode2,
			String searchByFirstCharacters, Long academicTermId);


	@Override
	ReportTemplateConfiguration findById(Long id);

	/**
	 * Despite the name, it returns an entity rather than a boolean, and takes the template code as
	 * a Long while the report type code is a String.
	 */
	ReportTemplateConfiguration isUnique(Long academyLocationId, String reportTypeCode, Long reportTemplateCode);

	ReportTemplateConfigurationModel findConfiguration(Long reportTypeCode);

	/**
	 * The second parameter is a Long term id.
	 */
	ReportTemplateConfigurationModel findConfigurationByReportTempId(Long reportTypeCode, Long academicTemarId);

	List<ReportTemplateConfiguration> findAllMarksheetTemplateByAcademyLocation(Long academyLocationId,
			String marksheetTemplateCode, String reportTypeCode, String status);

	/**
	 * Both report type codes and club templates are passed as String lists alongside one location
	 * id.
	 */
	List<CodeValueModel> findAllTemplateByAl(Long academyLocationId, List<String> reportTypeCode,
			List<String> clubTemplate);

	/**
	 * Status values are passed as a list here, whereas findReportTemplateName below takes its
	 * status as a single String.
	 */
	ReportTemplateConfiguration findByTemplateCodeAndAcademyLocationVelocity(String reportTypeCode, List<String> status,
			Long academyLocationId);

	String findReportTemplateName(String statuslist, Long reportTemplateCode);

	ReportTemplateConfigurationModel findLogoByTemplateCodeAndAcademyLocation(String reportCode, Long academyLocationId);

	



}
