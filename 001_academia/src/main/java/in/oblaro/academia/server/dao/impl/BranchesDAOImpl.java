/*
 * Reads and writes KohaBranch rows. The read queries build a map from property to alias, and
 * DAOUtil turns it into projections plus bean transformation into WSBranchesModel or
 * WSNameValueModel before executeCriteria runs it. Updates go through native SQL keyed on branch
 * code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.BranchesDAO;
import in.oblaro.academia.server.entity.KohaBranch;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("branchesDAO")
public class BranchesDAOImpl extends GenericDAOImpl<KohaBranch, Long> implements BranchesDAO {

	public BranchesDAOImpl() {
		super(KohaBranch.class);
	}

	@Override
	public List<WSBranchesModel> findAllBranches() {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only branchCode is projected, so every other field of each returned model stays unset
		// even though the rows are sorted by branchName.
		projections.put("branchCode", "branchCode");
		criteria.addOrder(Order.asc("branchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSBranchesModel.class);
		return executeCriteria(criteria);
	}

	
	@Override
	public void kohaToAcademiaSyncBranches(WSBranchesModel wSBranchesModel) {
		// Copies each field of the web-service model onto a new KohaBranch, one setter per field.
		KohaBranch kohaBranches = new KohaBranch();
		kohaBranches.setBranchCode(wSBranchesModel.getBranchCode());
		kohaBranches.setBranchName(wSBranchesModel.getBranchName());
		kohaBranches.setBranchAddress1(wSBranchesModel.getBranchAddress1());
		kohaBranches.setBranchAddress2(wSBranchesModel.getBranchAddress2());
		kohaBranches.setBranchAddress3(wSBranchesModel.getBranchAddress3());
		kohaBranches.setBranchZip(wSBranchesModel.getBranchZip());
		kohaBranches.setBranchCity(wSBranchesModel.getBranchCity());
		kohaBranches.setBranchState(wSBranchesModel.getBranchState());
		kohaBranches.setBranchCountry(wSBranchesModel.getBranchCountry());
		kohaBranches.setBranchPhone(wSBranchesModel.getBranchPhone());
		kohaBranches.setBranchFax(wSBranchesModel.getBranchFax());
		kohaBranches.setBranchEmail(wSBranchesModel.getBranchEmail());
		kohaBranches.setBranchReplyTo(wSBranchesModel.getBranchReplyTo());
		kohaBranches.setBranchReturnPath(wSBranchesModel.getBranchReturnPath());
		kohaBranches.setBranchUrl(wSBranchesModel.getBranchUrl());
		kohaBranches.setIssuing(wSBranchesModel.getIssuing());
		kohaBranches.setBranchIp(wSBranchesModel.getBranchIp());
		kohaBranches.setBranchPrinter(wSBranchesModel.getBranchPrinter());
		kohaBranches.setBranchNotes(wSBranchesModel.getBranchNotes());
		kohaBranches.setOpacInfo(wSBranchesModel.getOpacInfo());
		kohaBranches.setGeoLocation(wSBranchesModel.getGeoLocation());
		kohaBranches.setMarcorgCode(wSBranchesModel.getMarcorgCode());
		kohaBranches.setPickupLocation(wSBranchesModel.getPickupLocation());
	}

	@Override
	public Long updateKohaBranchDetail(KohaBranch kohaBranches) {
		String hql=null;
		Query query=null;
		// Rows are matched on branchCode, and the same value is written back. Every call also
		// stamps lastUpdate with the database's now() and lastUpdatedBy with 1.
		hql="UPDATE koha_branches as b SET b.branchCode= :branchCode, b.branchName = :branchName, b.branchAddress1 = :branchAddress1, b.branchAddress2 = :branchAddress2, "
				+ "b.branchAddress3 = :branchAddress3, b.branchZip= :branchZip, b.branchCity = :branchCity, b.branchState = :branchState, b.branchCountry = :branchCountry, "
				+ "b.branchPhone = :branchPhone ,b.branchFax=:branchFax,b.branchEmail= :branchEmail,b.branchReplyTo= :branchReplyTo,"
				+ "b.branchReturnPath= :branchReturnPath,b.branchUrl= :branchUrl,b.issuing=:issuing,b.branchIp=:branchIp,b.branchPrinter=:branchPrinter,b.branchNotes=:branchNotes,"
				+ "b.geoLocation=:geoLocation,b.marcorgCode=:marcorgCode,b.pickupLocation=:pickupLocation,b.opacInfo=:opacInfo,b.lastUpdate=now(),b.lastUpdatedBy=1 where b.branchCode=:branchCode";
		query = getCrntSession().createSQLQuery(hql);
		query.setString("branchCode", kohaBranches.getBranchCode());
		query.setString("branchName", kohaBranches.getBranchName());
		query.setString("branchAddress1", kohaBranches.getBranchAddress1());
		query.setString("branchAddress2", kohaBranches.getBranchAddress2());
		query.setString("branchAddress3", kohaBranches.getBranchAddress3());
		query.setString("branchZip", kohaBranches.getBranchZip());
		query.setString("branchCity", kohaBranches.getBranchCity());
		query.setString("branchState", kohaBranches.getBranchState());
		query.setString("branchCountry", kohaBranches.getBranchCountry());
		query.setString("branchPhone", kohaBranches.getBranchPhone());
		query.setString("branchFax", kohaBranches.getBranchFax());
		query.setString("branchEmail", kohaBranches.getBranchEmail());
		query.setString("branchReplyTo", kohaBranches.getBranchReplyTo());
		query.setString("branchReturnPath", kohaBranches.getBranchReturnPath());
		query.setString("branchUrl", kohaBranches.getBranchUrl());
		query.setString("issuing", kohaBranches.getIssuing());
		query.setString("branchIp", kohaBranches.getBranchIp());
		query.setString("branchPrinter", kohaBranches.getBranchPrinter());
		query.setString("branchNotes", kohaBranches.getBranchNotes());
		query.setString("opacInfo", kohaBranches.getOpacInfo());
		query.setString("geoLocation", kohaBranches.getGeoLocation());
		query.setString("marcorgCode", kohaBranches.getMarcorgCode());
		query.setString("pickupLocation", kohaBranches.getPickupLocation());
		// The result is the affected row count widened to Long; zero means no branch has that
		// code.
		return (long) query.executeUpdate();
	}


	@Override
	public List<WSBranchesModel> findAllBranchList(List<Long> branchIds,Long academyLocationId) {
		Criteria criteria = getCriteria();
		// A null list lists every branch. An empty list is still passed to the IN clause.
		if(branchIds !=null) {
			criteria.add(Restrictions.in("id", branchIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("branchName", "code");
		projections.put("id", "id");
		// The projection map is keyed by property, so this put replaces the previous one for "id".
		// The id ends up only in the model's value property, and its id property stays unset.
		projections.put("id", "value");
		criteria.addOrder(Order.asc("branchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSBranchesModel.class);
		return executeCriteria(criteria);
		
	}


	@Override
	public List<WSNameValueModel> findAllMapLocationWithBranch(Long academyLocationId, String qry) {
		Criteria criteria = getCriteria(KohaBranch.class);
		// Without a location filter, the left join returns a branch once per location link and
		// also returns unlinked branches. Filtering on the joined location id drops the unlinked
		// ones.
		criteria.createAlias("academyLocationKohaBranch", "academyLocationKohaBranch", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocationKohaBranch.location.id", academyLocationId));
		}
		if (qry != null && !qry.equals("")) {
			// ilike already ignores case; MatchMode.ANYWHERE matches the text anywhere in the
			// branch name.
			criteria.add(Restrictions.ilike("branchName", qry.toLowerCase(), MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("branchName", "code");
		projections.put("id", "id");
		// The link row's id is projected into the academicTermId property as named. It is null for
		// a branch with no location link.
		projections.put("academyLocationKohaBranch.id", "academicTermId");
		criteria.addOrder(Order.asc("branchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValueModel.class);
		return executeCriteria(criteria);
	}

	

}
