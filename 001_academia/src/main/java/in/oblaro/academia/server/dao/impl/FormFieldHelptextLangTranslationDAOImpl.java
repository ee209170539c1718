/*
 * Builds a grouped, projected query over help-text translation rows. It joins each row's language,
 * display settings, and, through the settings, the location and field info. Optional filters
 * narrow the rows by location, language, screen name and mode. Grouping yields one summary per
 * screen, mode, location and language, and DAOUtil maps each summary into a DynamicFormRenderModel
 * bean, with optional pagination.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FormFieldHelptextLangTranslationDAO;
import in.oblaro.academia.server.entity.FormFieldHelptextLangTranslation;
import in.oblaro.academia.server.model.DynamicFormRenderModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "formFieldHelptextLangTranslationDAO")
public class FormFieldHelptextLangTranslationDAOImpl extends GenericDAOImpl<FormFieldHelptextLangTranslation, Long> implements FormFieldHelptextLangTranslationDAO {

	public FormFieldHelptextLangTranslationDAOImpl() {
		super(FormFieldHelptextLangTranslation.class);
	}

	@Override
		public List<DynamicFormRenderModel> getConfiguredDFR(DataListCriteria dataListCriteria, Long academyLocationId, String screenName,String screenMode,Long languageId) {
			Criteria criteria = getCriteria();
			criteria.createAlias("languagesSupported", "languagesSupported", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("formFieldDisplaySettings", "formFieldDisplaySettings", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("formFieldDisplaySettings.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("formFieldDisplaySettings.formFieldInfo", "formFieldInfo", JoinType.LEFT_OUTER_JOIN);
			// A null location id or language id leaves that filter off, so every location or
			// language is included.
			if (academyLocationId != null) {
				// This path goes through the settings association, which resolves to the same
				// column as the academyLocation alias.
				criteria.add(Restrictions.eq("formFieldDisplaySettings.academyLocation.id", academyLocationId));
			}
			if(languageId !=null) {
				criteria.add(Restrictions.eq("languagesSupported.id", languageId));
			}
			// A null or empty screen name or mode means no filter on it.
			if (screenName != null && !"".equals(screenName)) {
				criteria.add(Restrictions.eq("formFieldInfo.formScreenName", screenName));
			}
			if (screenMode != null && !"".equals(screenMode)) {
				criteria.add(Restrictions.eq("formFieldInfo.formScreenMode", screenMode));
			}
			
			// The four group-by properties decide the row count: for example, one screen in two
			// modes at one location in three languages gives six rows.
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("formFieldInfo.formScreenName"));
			projectionList.add(Projections.groupProperty("formFieldInfo.formScreenMode"));
			projectionList.add(Projections.groupProperty("academyLocation.id"));
			projectionList.add(Projections.groupProperty("languagesSupported.id"));
			
			// The keys are property paths and the values are the DynamicFormRenderModel fields
			// they fill.
			Map<String, String> projections = new HashMap<>();
			projections.put("formFieldInfo.id", "id");
			projections.put("academyLocation.academyLocationName", "academyLocationName");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("formFieldInfo.formScreenName", "formScreenName");
			projections.put("formFieldInfo.formScreenMode", "formScreenMode");
			projections.put("languagesSupported.languageName","languageName");
			projections.put("languagesSupported.id","languageId");
			
			// Pagination is applied only when a DataListCriteria is supplied; otherwise every
			// grouped row is returned.
			if (dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
			
			// This must run after all restrictions and before list(), so the projection and bean
			// mapping are set on the criteria when it executes.
			DAOUtil.transformResultListToBeanClass(criteria, projections, DynamicFormRenderModel.class,projectionList);
			return criteria.list();
		}
	
}
