/*
 * Declares ReportTemplateTranslations data access keyed by Long, with a criteria-driven grid query
 * and code-based lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSReportTemplateTranslations;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;

import java.util.List;

public interface ReportTemplateTranslationsDAO extends GenericDAO<ReportTemplateTranslations, Long> {

	List<ReportTemplateTranslations> gridData(DataListCriteria criteria, Long reportTemplate);

	List<ReportTemplateTranslations> findByReportTemplateCode(String reportTypeCode);

	List<ReportTemplateTranslations> findByKeyValue(String reportTypeCode);

	/**
	 * Returns WSReportTemplateTranslations models rather than entities, keyed by a String prefix
	 * key.
	 */
	List<WSReportTemplateTranslations> findTranslationsByCode(String mlPrefixKey);

}
