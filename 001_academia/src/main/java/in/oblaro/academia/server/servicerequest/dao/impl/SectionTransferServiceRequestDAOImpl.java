/*
 * Reads and checks section transfer service requests through Hibernate Criteria queries on top of
 * the generic ID-generating DAO. findByRequestId loads one request with its detail, sections,
 * documents, execution detail and followups in a single outer-joined query.
 * findDetailsByServiceRequest fetches only the detail row. validateValidRequestExist reports
 * whether the same requester already has an open, non-withdrawn transfer between the same
 * sections, so a caller can refuse a duplicate before saving.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.SectionTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sectionTransferServiceRequestDAO")
public class SectionTransferServiceRequestDAOImpl extends
		GenericIDGenDAOImpl<SectionTransferServiceRequest, Long> implements SectionTransferServiceRequestDAO {

	/**
	 * Passes the entity class up so getCriteria() with no argument queries
	 * SectionTransferServiceRequest.
	 */
	public SectionTransferServiceRequestDAOImpl() {
		super(SectionTransferServiceRequest.class);
	}

	/**
	 * @param id : RequestId
	 * @return Get complete information of SectionTransferServiceRequest include
	 *         followup details along way with service request document of each
	 *         followup
	 */
	@Override
	public SectionTransferServiceRequest findByRequestId(Long id) {
		// Each alias below is a left outer join, so a request still comes back when any of these
		// associations is empty or null.
		Criteria criteria = getCriteria();

		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromSection", "fromSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toSection", "toSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		// Alias names must be distinct within one Criteria, which is why the two document joins
		// are named documentVoluntary and document.
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		// The followup aliases below start from this serviceRequest alias, so it has to be created
		// before them.
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		// followup section and it's doc
		criteria.createAlias("serviceRequest.followupDetails", "FD", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("FD.documents", "FDdocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("FDdocuments.document", "FDdocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("FDdocument.createdBy", "FDcreatedBy", JoinType.LEFT_OUTER_JOIN);

		// The collection joins repeat the root row once per child; uniqueResult still succeeds
		// because each row resolves to the same entity instance in the session, and it returns
		// null when no request has this id.
		criteria.add(Restrictions.eq("id", id));

		return (SectionTransferServiceRequest) criteria.uniqueResult();
	}

	/**
	 * Get SectionTransferRequestDetail by ServiceRequest Id
	 * 
	 * @param requestId
	 * @return SectionTransferRequestDetail
	 */
	@Override
	public SectionTransferRequestDetail findDetailsByServiceRequest(Long requestId) {
		// uniqueResult returns null when the request has no detail row and throws if there is more
		// than one.
		Criteria criteria = getCriteria(SectionTransferRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (SectionTransferRequestDetail) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean validateValidRequestExist(
			SectionTransferServiceRequest sectionTransferServiceRequest) {

		// The setting, requester, detail and both sections are dereferenced below, so all must be
		// non-null.
		SectionTransferRequestDetail detail = sectionTransferServiceRequest.getDetail();

		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", sectionTransferServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", sectionTransferServiceRequest.getRequester().getId()));
		criteria.add(Restrictions.eq("detail.fromSection.id", detail.getFromSection().getId()));
		criteria.add(Restrictions.eq("detail.toSection.id", detail.getToSection().getId()));
		// check program, course variant and batch as well
		
		if (detail.getProgram() != null) {
			// Program and batch narrow the match only when the new request sets them; when they
			// are null, existing requests match whatever program or batch they hold.
			criteria.add(Restrictions.eq("detail.program.id", detail.getProgram().getId()));
		}
		if (detail.getBatch() != null) {
			criteria.add(Restrictions.eq("detail.batch.id", detail.getBatch().getId()));
		}
		
		// The course variant is compared only when the flag is explicitly false; null or true
		// leaves it out.
		if(detail.getIsTransferRelatedProgram() != null && !detail.getIsTransferRelatedProgram()) {
			criteria.add(Restrictions.eq("detail.courseVariant.id", detail.getCourseVariant().getId()));
		}
		

		List<Long> statusId = new ArrayList<Long>();
		statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
		statusId.add(ServiceRequestStatusEnum.CLOSED.getId());
		// Rejected and closed requests no longer count; a request in any other status blocks a new
		// one.
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		
		criteria.add(Restrictions.eq("isWithdrawn", false));

		List<SectionTransferServiceRequest> list = criteria.list();
		// Any match returns true; for example, an open request by the same requester from section
		// A to section B blocks a second A-to-B request.
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

}
