/*
 * Lists rows of the branches table with native SQL and returns 23 string columns per row as
 * WSBranchesModel. It can leave out branch codes given as one comma-separated string, following
 * the same build, bind and transform steps as CategoriesDAOImpl.
 */
package in.oblaro.academia.server.koha.dao.impl;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.server.entity.KohaBranch;
import in.oblaro.academia.server.koha.dao.KohaBranchDAO;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("kohaBranchesDAO")
public class KohaBranchesDAOImpl extends GenericKohaDAOImpl<KohaBranch, Long> implements KohaBranchDAO {

	public KohaBranchesDAOImpl() {
		super(KohaBranch.class);
	}

	@Override
	public List<WSBranchesModel> findAllBranches(String branchCodeValue) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(
				"select branchCode,branchName,branchAddress1,branchAddress2,branchAddress3,branchZip,branchCity,branchState,branchCountry,");
		buffer.append(
				"branchPhone,branchFax,\tbranchEmail,branchReplyTo,branchReturnPath,branchUrl,issuing,branchIp,branchPrinter,branchNotes,opac_info as opacInfo,");
		// opac_info and pickup_location are aliased because aliasToBean sets bean properties by
		// column alias, and every alias must also appear in an addScalar call below.
		buffer.append("geoLocation,marcorgCode,pickup_location as pickupLocation from branches ");
		List<String> excludedCodes = new ArrayList<>();
		if (branchCodeValue != null && !branchCodeValue.equals("")) {
			// Whitespace-only input such as "  " parses to no codes, so no WHERE clause is added
			// and every branch is returned.
			excludedCodes = parseCodeList(branchCodeValue);
		}
		if (!excludedCodes.isEmpty()) {
			buffer.append("where branches.branchCode not in (:excludedCodes)");
		}
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if (!excludedCodes.isEmpty()) {
			query.setParameterList("excludedCodes", excludedCodes);
		}
		// Each addScalar names one selected column or alias and fixes its type as String, issuing
		// included; a name that is not in the select list makes the query fail.
		query.addScalar("branchCode", new StringType());
		query.addScalar("branchName", new StringType());
		query.addScalar("branchAddress1", new StringType());
		query.addScalar("branchAddress2", new StringType());
		query.addScalar("branchAddress3", new StringType());
		query.addScalar("branchZip", new StringType());
		query.addScalar("branchCity", new StringType());
		query.addScalar("branchState", new StringType());
		query.addScalar("branchCountry", new StringType());
		query.addScalar("branchPhone", new StringType());
		query.addScalar("branchFax", new StringType());
		query.addScalar("branchEmail", new StringType());
		query.addScalar("branchReplyTo", new StringType());
		query.addScalar("branchReturnPath", new StringType());
		query.addScalar("branchUrl", new StringType());
		query.addScalar("issuing", new StringType());
		query.addScalar("branchIp", new StringType());
		query.addScalar("branchPrinter", new StringType());
		query.addScalar("branchNotes", new StringType());
		query.addScalar("opacInfo", new StringType());
		query.addScalar("geoLocation", new StringType());
		query.addScalar("marcorgCode", new StringType());
		query.addScalar("pickupLocation", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(WSBranchesModel.class));
		return executeHQLSelectQuery(query);
	}

	/**
	 * For "A1, 'B2', ''" the result is [A1, B2], because the empty quote pair strips to nothing
	 * and is dropped. A lone "'" is kept as it is, since only parts of length two or more lose
	 * their quotes.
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
