/*
 * Lists FeeQuotationDetails as WSFeeQuotationDetailsModel rows, optionally for one sponsor, with
 * the creator's name pulled through a join. The projection map is handed to DAOUtil together with
 * an empty ProjectionList. Paging from the DataListCriteria is then added before the query runs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDetailsModel;
import in.oblaro.academia.server.dao.FeeQuotationDetailsDAO;
import in.oblaro.academia.server.entity.FeeQuotationDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feeQuotationDetailsDAO")
public class FeeQuotationDetailsDAOImpl extends GenericDAOImpl<FeeQuotationDetails, Long> implements FeeQuotationDetailsDAO {
	
	public FeeQuotationDetailsDAOImpl() {
		super(FeeQuotationDetails.class);
		
	}

	
	@Override
	public List<WSFeeQuotationDetailsModel> gridData(DataListCriteria dataListCriteria, Long sponserId) {
		Criteria criteria=this.getCriteria(FeeQuotationDetails.class);
		// Outer joins keep quotations that lack a creator or sponsor; their name and sponsorId
		// fields come back null.
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		// A null sponsor id lists quotations of all sponsors.
		if(sponserId !=null) {
			criteria.add(Restrictions.eq("sponsor.id",sponserId));
		}
		
		// Keys are entity paths and values are the WSFeeQuotationDetailsModel properties they
		// fill; for example, createdBy.firstName fills firstName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("quotationCode", "quotationCode");
		projections.put("quotationName", "quotationName");
		projections.put("createdBy.firstName", "firstName");
		projections.put("createdBy.lastName", "lastName");
		projections.put("quotationDate", "quotationDate");
		projections.put("approvalStatus","approvalStatus");
		projections.put("sponsor.id", "sponsorId");
		projections.put("id", "id");
		ProjectionList proList=Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, WSFeeQuotationDetailsModel.class);
		
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

}
