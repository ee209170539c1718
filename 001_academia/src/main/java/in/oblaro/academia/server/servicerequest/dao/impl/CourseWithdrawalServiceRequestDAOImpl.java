/*
 * Reads course withdrawal service requests and checks for overlapping active ones. findByRequestId
 * builds one query that joins the request's detail and courses, its voluntary documents, its
 * regular and follow-up documents with their creators, types and updaters, and its execution data.
 * validateValidRequestExist compares the courses of a new request with those of the same
 * requester's earlier requests.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.servicerequest.dao.CourseWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "courseWithdrawalServiceRequestDAO")
public class CourseWithdrawalServiceRequestDAOImpl extends GenericIDGenDAOImpl<CourseWithdrawalServiceRequest, Long>
		implements CourseWithdrawalServiceRequestDAO {

	public CourseWithdrawalServiceRequestDAOImpl() {
		super(CourseWithdrawalServiceRequest.class);
	}

	@SuppressWarnings("deprecation")
	@Override
	public CourseWithdrawalServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.courses", "courses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		// createCriteria joins document.createdBy as createAlias would; its returned sub-criteria
		// is not kept, so the later aliases and the id filter still go on the root criteria.
		criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("followupDetails", "followupDetails", JoinType.LEFT_OUTER_JOIN);
		// Follow-up documents need their own alias names, such as documentFollowupDetail, because
		// aliases must be unique within one Criteria and document is already used for the
		// request's own documents.
		criteria.createAlias("followupDetails.documents", "documentFollowupDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentFollowupDetails.document", "documentFollowupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("documentFollowupDetail.createdBy", "createdByFollowupDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentFollowupDetail.documentType", "documentTypeFollowupDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentFollowupDetail.lastUpdatedBy", "lastUpdatedByFollowupDetail",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", requestId));
		// Several collection joins multiply the rows; DISTINCT_ROOT_ENTITY folds them back into
		// one request so uniqueResult returns it.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return (CourseWithdrawalServiceRequest) criteria.uniqueResult();
	}

	@Override
	@SuppressWarnings("deprecation")
	public CourseWithdrawalRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(CourseWithdrawalRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (CourseWithdrawalRequestDetail) criteria.uniqueResult();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean validateValidRequestExist(CourseWithdrawalServiceRequest courseWithdrawalServiceRequest) {

		// getDetail(), getProgram(), getServiceRequestSetting(), getRequester() and getCourses()
		// must all return non-null, because each result is used without a check.
		CourseWithdrawalRequestDetail courseWithdrawalRequestDetail = courseWithdrawalServiceRequest.getDetail();

		Criteria criteria = getCriteria();
		// Inner joins mean only existing requests that have a detail and at least one course can
		// match.
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.courses", "courses", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("detail.program.id", courseWithdrawalRequestDetail.getProgram().getId()));
		criteria.add(Restrictions.eq("serviceRequestSetting.id",
				courseWithdrawalServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", courseWithdrawalServiceRequest.getRequester().getId()));

		// One shared course is enough: IN matches an existing request if any of its courses is
		// among the new request's courses. For example, new courses {A, B} against a pending
		// request for {B, C} match on B, so the method returns true.
		List<Long> courseIds = new ArrayList<Long>(courseWithdrawalRequestDetail.getCourses().size());
		for (Course course : courseWithdrawalRequestDetail.getCourses()) {
			courseIds.add(course.getId());
		}

		// an empty IN list is invalid SQL, so use an id that matches nothing
		if (courseIds.size() == 0) {
			courseIds.add(0L);
		}

		criteria.add(Restrictions.in("courses.id", courseIds));

		// Only REJECTED is excluded by status; together with isWithdrawn = false, every other
		// status counts as a blocking request.
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));

		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

}
