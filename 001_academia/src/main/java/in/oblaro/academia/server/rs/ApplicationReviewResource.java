/*
 * Supports reviewing applications. It offers reviewer search for the user's academy locations,
 * assigning reviewers to an application, listing review parameters and their ratings, saving each
 * reviewer's per-parameter ratings, and reading those ratings back. An ApplicationReviewerDetail
 * row holds one rating and points to its review through applicationReviewerId. Custom data is
 * stored on the ApplicationReview itself, not on each detail, so saves replace the review's whole
 * custom data set and reads attach that same set to every detail of the review. Both read
 * endpoints build their responses field by field instead of using the mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.wsentity.WSApplicationReview;
import in.oblaro.academia.common.wsentity.WSApplicationReviewerDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationReview;
import in.oblaro.academia.server.entity.ApplicationReviewerDetail;
import in.oblaro.academia.server.entity.ReviewParameter;
import in.oblaro.academia.server.entity.customfields.ApplicationReviewCustomData;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationReviewModel;
import in.oblaro.academia.server.service.ApplicationReviewService;
import in.oblaro.academia.server.service.ApplicationReviewerDetailService;
import in.oblaro.academia.server.service.ReviewParameterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationReviewResource")
@Path("/applicationReview")
public class ApplicationReviewResource {

	@Autowired
	private ApplicationReviewService applicationReviewService;

	@Autowired
	private ApplicationReviewerDetailService applicationReviewerDetailService;

	@Autowired
	private ReviewParameterService reviewParameterService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Locations come from academiaHelper.getUserAcademyLocationIds, and the qry text is passed to
	 * the service to narrow the reviewer search. Unlike the other endpoints, this one has no
	 * PreAuthorize check.
	 */
	@GET
	@Path("/reviewersList")
	@Produces("application/json")
	@Consumes("application/json")
	public List<WSNameValue> reviewersList(@QueryParam("academyLocationId") String academyLocationIdParam,
			@QueryParam("qry") String qry) {
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds = this.academiaHelper.getUserAcademyLocationIds();
		List<WSNameValue> reviewersList = this.applicationReviewService.findReviewersByAcdLoc(academyLocationIds, qry);

		return reviewersList;
	}

	/**
	 * Reviews are handled one at a time: a reviewer the service reports as a duplicate is skipped
	 * without notice, and each other entry is mapped and created. "Success" is returned even when
	 * every entry was skipped.
	 */
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSApplicationReview> wsApplicationReviewList) {
		for (WSApplicationReview wsApplicationReview : wsApplicationReviewList) {
			boolean flag = false;
			flag = this.applicationReviewService.isDuplicateReviewer(wsApplicationReview);
			if (!flag) {
				ApplicationReview applicationReview = this.mapper.map(wsApplicationReview,
						ApplicationReview.class);
				this.applicationReviewService.create(applicationReview);
			}

		}
		return "Success";
	}

	@GET
	@Path("/findAllReviewParameter")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReviewParameter(
			@QueryParam("ReviewParameterNotInIDs") String ReviewParameterNotInIDs) {

		// An empty list by default, so a blank or absent parameter excludes nothing.
		List<Long> ReviewParameterNotInIDList = new ArrayList<>();

		if (StringUtils.isNotBlank(ReviewParameterNotInIDs)) {
			// DAOUtil turns the id string into longs. For example, if those ids are 3 and 5 and
			// parameters 1 to 5 exist, the result holds 1, 2 and 4.
			ReviewParameterNotInIDList = Arrays.asList(DAOUtil.toLongArray(ReviewParameterNotInIDs));
		}

		List<ReviewParameter> reviewParamater = this.reviewParameterService.findAll();
		List<WSNameValue> wsReviewParamaterList = new ArrayList<>(reviewParamater.size());
		for (ReviewParameter reviewParamaters : reviewParamater) {
			// contains compares Long values with equals, so ids match by value and not by object
			// identity.
			if (!ReviewParameterNotInIDList.contains(reviewParamaters.getId())) {
				WSNameValue wsReviewParameter = this.mapper.map(reviewParamaters, WSNameValue.class);
				wsReviewParamaterList.add(wsReviewParameter);
			}
		}
		return wsReviewParamaterList;
	}

	@GET
	@Path("/findAllReviewRating")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReviewRating(@QueryParam("reviewParameterId") Long reviewParameterId) {
		// The ratings for one parameter come back already in name/value form from the service.
		return this.reviewParameterService
				.findAllRatingByParamater(reviewParameterId);
	}

	@GET
	@Path("/findAllApplicationReviewers")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ApplicationReviewModel> findAllApplicationReviewers(
			@QueryParam("applicationId") Long applicationId, @QueryParam("userId") Long userId,
			@QueryParam("qry") String qry) {
		return this.applicationReviewService
				.findApplicationReviewers(applicationId, userId, qry);
	}

	@POST
	@Path("/saveApplicationreviewerDetail")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveApplicationReviewerDetail(List<WSApplicationReviewerDetail> WSApplicationReviewerDetailList) {
		// A null or empty list saves nothing, and the method still returns "Success".
		if (WSApplicationReviewerDetailList != null && !WSApplicationReviewerDetailList.isEmpty()) {
			Set<ApplicationReviewCustomData> reviewCustomDataList = new HashSet<>();
			for (WSApplicationReviewerDetail wsaApplicationReviewerDetail : WSApplicationReviewerDetailList) {
				ApplicationReviewerDetail applicationReviewerDetail = this.mapper
						.map(wsaApplicationReviewerDetail, ApplicationReviewerDetail.class);
				// A detail with no id is created; one with an id updates the existing row.
				if (applicationReviewerDetail.getId() == null) {

					this.applicationReviewerDetailService.create(applicationReviewerDetail);
				} else {
					this.applicationReviewerDetailService.update(applicationReviewerDetail);
				}
			}
			// Custom data and the target review are both taken from the first element only, so
			// every detail in one request is expected to belong to the same review.
			final Set<WSCustomData> customData = WSApplicationReviewerDetailList.get(0).getCustomData();
			ApplicationReview applicationReview = this.applicationReviewService
					.findById(WSApplicationReviewerDetailList.get(0).getApplicationReviewerId());
			long version;
			// Every new custom data entry gets the version of the first existing entry the set's
			// iterator returns. For example, if the stored entries carry version 4, the new ones
			// get 4, and a review with no custom data yet gives 0.
			if (!applicationReview.getApplicationReviewCustomData().isEmpty()) {
				version = applicationReview.getApplicationReviewCustomData().iterator().next().getVersion();
			} else {
				version = 0;
			}
			customData.forEach(action -> {
				ApplicationReviewCustomData applicationReviewCustomData = this.mapper.map(action,
						ApplicationReviewCustomData.class);
				applicationReviewCustomData.setVersion(version);
				applicationReviewCustomData.setApplicationReview(applicationReview);
				reviewCustomDataList.add(applicationReviewCustomData);
			});
			// The review's custom data set is replaced by the entries built here. Stored entries
			// that are missing from the request are dropped from the set.
			applicationReview.setApplicationReviewCustomData(reviewCustomDataList);
			this.applicationReviewService.update(applicationReview);
		}
		return "Success";
	}

	@DELETE
	@Path("/deleteApplicationreviewerDetail")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteApplicationreviewDetail(@QueryParam("id") Long id) {
		// A null id returns false without touching the service; otherwise the detail is loaded by
		// id, deleted, and true is returned.
		if (id != null) {
			ApplicationReviewerDetail applicationReviewerDetail = this.applicationReviewerDetailService.findById(id);
			this.applicationReviewerDetailService.delete(applicationReviewerDetail);
			return true;
		}
		return false;
	}

	@GET
	@Path("/findAllApplicationReviewerDetails")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplicationReviewerDetail> findApplicationReviewerDetails(
			@QueryParam("reviewerId") Long reviewerId, @QueryParam("applicationId") Long applicationId) {
		List<WSApplicationReviewerDetail> wsApplicationReviewerDetail = new ArrayList<>();
		// Both ids are required; if either is null the result is an empty list, not an error.
		if (reviewerId != null && applicationId != null) {
			List<ApplicationReviewerDetail> reviewerDetail = this.applicationReviewerDetailService
					.findByReviewerId(reviewerId, applicationId);
			reviewerDetail.forEach(object -> {
				WSApplicationReviewerDetail wsReviewerDetail = new WSApplicationReviewerDetail();
				wsReviewerDetail.setId(object.getId());
				wsReviewerDetail.setApplicationReviewerId(object.getApplicationReviewer().getId());
				wsReviewerDetail.setReviewParameterId(object.getReviewParameter().getId());
				wsReviewerDetail.setReviewRating(object.getReviewParameterRating().getValue());
				wsReviewerDetail.setReviewRatingId(object.getReviewParameterRating().getId());
				wsReviewerDetail.setReviewParameter(object.getReviewParameter().getValue());
				wsReviewerDetail.setIsWillingSuperwise(object.getIsWillingSuperwise());
				wsReviewerDetail.setRemarks(object.getRemarks());
				// The reviewer is shown as user code and print name joined by a slash, for example
				// "U01/Jane Doe".
				wsReviewerDetail.setReviewer(object.getApplicationReviewer().getUsers().getCode() + "/"
						+ object.getApplicationReviewer().getUsers().getPrintName());
				// Custom data is read from the reviewer's review, so details of the same review
				// all carry the same set.
				Set<ApplicationReviewCustomData> applicationReviewCustomData = object.getApplicationReviewer()
						.getApplicationReviewCustomData();
				Set<WSCustomData> wsCustomDataList = new HashSet<>();
				applicationReviewCustomData.forEach(reviewCustomData -> {
					WSCustomData wsCustomData = MappingUtil.includeCustomData(mapper, reviewCustomData,
							WSCustomData.class);
					wsCustomDataList.add(wsCustomData);
				});
				wsReviewerDetail.setCustomData(wsCustomDataList);
				wsApplicationReviewerDetail.add(wsReviewerDetail);
			});
		}
		return wsApplicationReviewerDetail;
	}

	/**
	 * Builds the same per-detail response as findApplicationReviewerDetails, but for every
	 * reviewer of the application and with no null check on applicationId.
	 */
	@GET
	@Path("/findAllApplicationReviewerDetailsGridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplicationReviewerDetail> findAllApplicationReviewerDetailsGridData(
			@QueryParam("applicationId") Long applicationId) {
		List<WSApplicationReviewerDetail> wsApplicationReviewerDetail = new ArrayList<>();
		List<ApplicationReviewerDetail> reviewerDetail = this.applicationReviewerDetailService
				.findReviewerDetailByApplicationId(applicationId);
		reviewerDetail.forEach(object -> {
			WSApplicationReviewerDetail wsReviewerDetail = new WSApplicationReviewerDetail();
			wsReviewerDetail.setId(object.getId());
			wsReviewerDetail.setApplicationReviewerId(object.getApplicationReviewer().getId());
			wsReviewerDetail.setReviewParameterId(object.getReviewParameter().getId());
			wsReviewerDetail.setReviewRating(object.getReviewParameterRating().getValue());
			wsReviewerDetail.setReviewRatingId(object.getReviewParameterRating().getId());
			wsReviewerDetail.setReviewParameter(object.getReviewParameter().getValue());
			wsReviewerDetail.setIsWillingSuperwise(object.getIsWillingSuperwise());
			wsReviewerDetail.setRemarks(object.getRemarks());
			wsReviewerDetail.setReviewer(object.getApplicationReviewer().getUsers().getCode() + "/"
					+ object.getApplicationReviewer().getUsers().getPrintName());
			Set<ApplicationReviewCustomData> applicationReviewCustomData = object.getApplicationReviewer()
					.getApplicationReviewCustomData();
			Set<WSCustomData> wsCustomDataList = new HashSet<>();
			applicationReviewCustomData.forEach(reviewCustomData -> {
				WSCustomData wsCustomData = MappingUtil.includeCustomData(mapper, reviewCustomData,
						WSCustomData.class);
				wsCustomDataList.add(wsCustomData);
			});
			wsReviewerDetail.setCustomData(wsCustomDataList);
			wsApplicationReviewerDetail.add(wsReviewerDetail);
		});
		return wsApplicationReviewerDetail;
	}
}
