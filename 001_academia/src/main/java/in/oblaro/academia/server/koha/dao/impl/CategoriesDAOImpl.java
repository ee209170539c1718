/*
 * Reads the categories table with native SQL and maps each row's code and description into
 * WSCategoriesModel, optionally leaving out codes given as one comma-separated string. The base
 * class supplies the session, the query creation and the execution.
 */
package in.oblaro.academia.server.koha.dao.impl;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.server.entity.KohaCategories;
import in.oblaro.academia.server.koha.dao.CategoriesDAO;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("categoriesDAO")
public class CategoriesDAOImpl extends GenericKohaDAOImpl<KohaCategories, Long> implements CategoriesDAO {

	public CategoriesDAOImpl() {
		super(KohaCategories.class);
	}

	@Override
	public List<WSCategoriesModel> findAllBranches(String categoriesCodeValue) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(
				"select categorycode as categoryCode,description as  description from categories ");
		List<String> excludedCodes = new ArrayList<>();
		if (categoriesCodeValue != null && !categoriesCodeValue.equals("")) {
			excludedCodes = parseCodeList(categoriesCodeValue);
		}
		// The NOT IN clause and its parameter binding must stay paired: both happen only when
		// parsing left at least one code, and the trailing space of the base string separates the
		// clause.
		if (!excludedCodes.isEmpty()) {
			buffer.append("where categories.categorycode not in (:excludedCodes)");
		}
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if (!excludedCodes.isEmpty()) {
			query.setParameterList("excludedCodes", excludedCodes);
		}
		query.addScalar("categoryCode", new StringType());
		query.addScalar("description", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(WSCategoriesModel.class));
		return executeHQLSelectQuery(query);
	}

	@Override
	public List<Long> findBranchRowCount(Long academyLocationId) {
		return new ArrayList<>();
	}

	/**
	 * Example: "'ST', 'PT' , ,X" gives [ST, PT, X], because each part is trimmed, one pair of
	 * matching quotes is stripped and empty parts are dropped.
	 */
	private List<String> parseCodeList(String codeValue) {
		List<String> codes = new ArrayList<>();
		for (String part : codeValue.split(",")) {
			String code = part.trim();
			if (code.length() >= 2 && ((code.startsWith("'") && code.endsWith("'"))
					|| (code.startsWith("\"") && code.endsWith("\"")))) {
				code = code.substring(1, code.length() - 1);
			}
			if (!code.isEmpty()) {
				codes.add(code);
			}
		}
		return codes;
	}

}
