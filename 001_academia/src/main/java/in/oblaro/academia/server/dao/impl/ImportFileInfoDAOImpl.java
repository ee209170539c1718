/*
 * Queries import file records and projects them into model beans instead of returning entities.
 * The filtered search narrows by user, status and module name, the module search returns
 * name-value pairs, and the grid listing returns every record with optional paging. In each
 * projection map, an entity property path is the key and the bean property it fills is the value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ImportFileInfoDAO;
import in.oblaro.academia.server.entity.ImportFileInfo;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.ImportFileInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "importFileInfoDAO")
public class ImportFileInfoDAOImpl extends GenericDAOImpl<ImportFileInfo, Long> implements ImportFileInfoDAO {

    public ImportFileInfoDAOImpl() {
        super(ImportFileInfo.class);
    }

    /**
     * Every argument is optional. A null userId, a null or empty status, and a null or blank
     * moduleName each leave that field unfiltered, so with all three unset the method returns
     * every record.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ImportFileInfoModel> findAllImportFileInfoByUserIdAndOther(Long userId, String moduleName, String status) {
        Criteria criteria = this.getCriteria(ImportFileInfo.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The left join keeps records whose user is unset; their importedById and importedBy come
        // back null.
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("moduleName", "moduleName");
        projections.put("fileName", "fileName");
        projections.put("user.id", "importedById");
        projections.put("user.printName", "importedBy");
        projections.put("importedOn", "importedOn");
        projections.put("lastProcessedOn", "lastProcessedOn");
        projections.put("status", "status");
        projections.put("filePath", "filePath");

        if (userId != null) {
            criteria.add(Restrictions.eq("user.id", userId));
        }
        // Status must match in full but ignoring case, so abc also matches ABC.
        if (status != null && !status.equals("")) {
            criteria.add(Restrictions.eq("status",status).ignoreCase());
        }
        
        // moduleName matches as a case-insensitive substring, so marks finds Import Marks. The
        // disjunction holds one term, so it filters exactly as that ilike would alone.
        if(moduleName != null && !moduleName.equals("") && StringUtils.isNotBlank(moduleName)) {
            Disjunction nameDisjunction =   Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.ilike("moduleName", moduleName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
         }

        DAOUtil.transformResultListToBeanClass(criteria, projections, ImportFileInfoModel.class);

        return executeCriteria(criteria);
    }

	/**
	 * Returns module name in value, file path in code and record id in id. A null or blank search
	 * term adds no filter.
	 */
	@Override
	public List<NameValueModel> findAllModuleNameBySearch(String moduleName) {
		Criteria criteria = this.getCriteria(ImportFileInfo.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("moduleName", "value");
        projections.put("filePath", "code");
        projections.put("id", "id");
        
        if(StringUtils.isNotBlank(moduleName)) {
            Disjunction nameDisjunction =   Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.ilike("moduleName", moduleName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
         }
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
	}

	/**
	 * Uses the same fields as the filtered search but applies no filters. Paging is added only
	 * when dataListCriteria is not null.
	 */
	@Override
	public List<ImportFileInfoModel> findAllGridListing(DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(ImportFileInfo.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        DAOUtil.transformResultListToBeanClass(criteria, projections, GroupDateBatchCenterModel.class);
        
        // The user alias must exist for the user.id and user.printName paths in the map to
        // resolve.
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("moduleName", "moduleName");
        projections.put("fileName", "fileName");
        projections.put("user.id", "importedById");
        projections.put("user.printName", "importedBy");
        projections.put("importedOn", "importedOn");
        projections.put("lastProcessedOn", "lastProcessedOn");
        projections.put("status", "status");
        projections.put("filePath", "filePath");
       
        DAOUtil.transformResultListToBeanClass(criteria, projections, ImportFileInfoModel.class);
        if (dataListCriteria != null) {
    		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return this.executeCriteria(criteria);
	}

}
