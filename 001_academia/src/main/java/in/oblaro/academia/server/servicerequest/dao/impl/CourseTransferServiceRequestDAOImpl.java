/*
 * Reads course transfer service requests with Hibernate Criteria. findByRequestId loads one
 * request in a single query, together with its detail, from and to courses, voluntary documents
 * and execution data. validateValidRequestExist checks whether the same requester already has a
 * live request for the same setting, program and from/to course pair.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.CourseTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "courseTransferServiceRequestDAO")
public class CourseTransferServiceRequestDAOImpl extends GenericIDGenDAOImpl<CourseTransferServiceRequest, Long>
		implements CourseTransferServiceRequestDAO {

	public CourseTransferServiceRequestDAOImpl() {
		super(CourseTransferServiceRequest.class);
	}

	@SuppressWarnings("deprecation")
	@Override
	public CourseTransferServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("detail.toCourse", "toCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromCourse", "fromCourse", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", requestId));
		// The voluntaryDocuments join can repeat the request once per document row;
		// DISTINCT_ROOT_ENTITY folds those repeats into one, so uniqueResult sees a single
		// request.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return (CourseTransferServiceRequest) criteria.uniqueResult();
	}

	@Override
	@SuppressWarnings("deprecation")
	public CourseTransferRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(CourseTransferRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (CourseTransferRequestDetail) criteria.uniqueResult();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean validateValidRequestExist(CourseTransferServiceRequest courseTransferServiceRequest) {

		// The request, its setting, requester and detail, and the detail's program and both
		// courses must be non-null, because each id is read without a check and a null throws
		// NullPointerException.
		CourseTransferRequestDetail courseTransferRequestDetail = courseTransferServiceRequest.getDetail();

		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id",
				courseTransferServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", courseTransferServiceRequest.getRequester().getId()));
		criteria.add(Restrictions.eq("detail.program.id", courseTransferRequestDetail.getProgram().getId()));
		criteria.add(Restrictions.eq("detail.fromCourse.id", courseTransferRequestDetail.getFromCourse().getId()));
		criteria.add(Restrictions.eq("detail.toCourse.id", courseTransferRequestDetail.getToCourse().getId()));

		// Rejected requests do not block a new one: any status except REJECTED counts, as long as
		// the request is not withdrawn.
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));

		// Example: an earlier pending request by the same student, for the same program, from
		// course A to course B and not withdrawn, makes this return true; once that request is
		// rejected or withdrawn, it returns false.
		List list = criteria.list();
		if (list.size() > 0)
			return true;
		else
			return false;
	}

}
