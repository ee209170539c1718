/*
 * Searches import file templates by module name and returns them as ImportFileTemplateInfo beans
 * filled from a projection.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ImportFileTemplateInfoDAO;
import in.oblaro.academia.server.entity.ImportFileTemplateInfo;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "importFileTemplateInfoDAO")
public class ImportFileTemplateInfoDAOImpl extends GenericDAOImpl<ImportFileTemplateInfo, Long> implements ImportFileTemplateInfoDAO {

    public ImportFileTemplateInfoDAOImpl() {
        super(ImportFileTemplateInfo.class);
    }

	/**
	 * A null or blank moduleName returns every template. Otherwise it returns templates whose
	 * module name contains the term in any case, so marks matches Student Marks Import. The
	 * projection targets the entity class itself, reading only id, moduleName, templateName,
	 * status and filePath.
	 */
	@Override
	public List<ImportFileTemplateInfo> findAllModuleNameBySearch(String moduleName) {
		Criteria criteria = this.getCriteria(ImportFileTemplateInfo.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("moduleName", "moduleName");
        projections.put("templateName", "templateName");
        projections.put("status", "status");
        projections.put("filePath", "filePath");
        if(StringUtils.isNotBlank(moduleName)) {
            Disjunction nameDisjunction =   Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.ilike("moduleName", moduleName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
         }
        DAOUtil.transformResultListToBeanClass(criteria, projections, ImportFileTemplateInfo.class);
        return executeCriteria(criteria);
	}
}
