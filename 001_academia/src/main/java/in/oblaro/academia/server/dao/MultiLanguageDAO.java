package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.MultiLanguage;

import java.util.List;

/**
 * Data access for MultiLanguage records, keyed by Long ids.
 */
public interface MultiLanguageDAO extends GenericDAO<MultiLanguage, Long>{
	//(MyCorrspondance) overall grid Java Code
	List<MultiLanguage> gridData(DataListCriteria criteria);

	//(AcademiaCoreERP Dashboard)Find All Language
	public List<MultiLanguage> findAllCorrspondance();

	//(MyDashboard / Employee)Display All Language
	public List<MultiLanguage> findAllEmployeeLanaguge();

	/**
	 * It returns a single result per name, while the other lookups here return lists.
	 */
	MultiLanguage findByName(String name);


}
