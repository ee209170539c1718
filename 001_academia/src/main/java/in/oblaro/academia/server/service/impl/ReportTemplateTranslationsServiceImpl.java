/*
 * Reads and edits the key/value translations of report templates; each entry carries a default
 * value and an optional custom override that wins when set.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReportTemplateTranslationsDAO;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.service.ReportTemplateTranslationsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateTranslationsService")
public class ReportTemplateTranslationsServiceImpl extends GenericServiceImpl<ReportTemplateTranslations> implements ReportTemplateTranslationsService{

	@Autowired
	@Qualifier(value = "reportTemplateTranslationsDAO")
	private ReportTemplateTranslationsDAO reportTemplateTranslationsDAO ;
	
	ReportTemplateTranslationsServiceImpl() {
	}

	@Override
	public GenericDAO<ReportTemplateTranslations, Long> getBaseDAO() {
		return reportTemplateTranslationsDAO;
	}

	/**
	 * Pages the translations of one report template using the grid criteria, with filtering done
	 * in the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ReportTemplateTranslations> gridData(DataListCriteria dataListCriteria, Long reportTemplateId) {
		return reportTemplateTranslationsDAO.gridData(dataListCriteria,reportTemplateId);
	}

	/**
	 * Applies custom values keyed by translation id. Only records the DAO returns for the map's
	 * keys are updated, each with its mapped value, so ids with no record are skipped. Returns
	 * true when at least one record was updated and false when none was found.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean updateAllCustomValue(Map<Long, String> customValueMap) {
		Boolean status = false;
		List<ReportTemplateTranslations> list = reportTemplateTranslationsDAO.findAll(new ArrayList<Long>(customValueMap.keySet()));
		for (ReportTemplateTranslations reportTemplateTranslations : list) {
			reportTemplateTranslations.setCustomValue(customValueMap.get(reportTemplateTranslations.getId()));
			reportTemplateTranslationsDAO.update(reportTemplateTranslations);
			status = true;
		}
				
		return status;
	}

	/**
	 * Builds a key-to-text map for a template code, using the custom value when set and the
	 * default value otherwise. For example, an entry with a null custom value and the default
	 * "Total" yields "Total". When two entries share a key, the later one in the DAO's list
	 * overwrites the earlier.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String, String> findByReportTemplateCode(String code) {
		Map<String, String> translations = new HashMap<String, String> ();
		List<ReportTemplateTranslations> list = reportTemplateTranslationsDAO.findByReportTemplateCode(code);
		for (ReportTemplateTranslations reportTemplateTranslations : list) {
			String value = reportTemplateTranslations.getCustomValue();
			if(value == null) {
				value= reportTemplateTranslations.getDefaultValue();
			}
			translations.put(reportTemplateTranslations.getKeyValue(), value);
		}
		return translations;
	}

	
}
