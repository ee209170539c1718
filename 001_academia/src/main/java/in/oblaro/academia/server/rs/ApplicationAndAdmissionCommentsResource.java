/*
 * Serves /addReassignComments endpoints, both requiring COREERP, that record and list reassignment
 * comments on applications. saveAll builds each comment from ids in the payload by loading the
 * Application and two Users, creates it, and then passes every created entity a second time to
 * addApplicationAndAdmissionComment. The grid endpoint fetches all comments of an application and
 * pages them in memory.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionComments;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionComments;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicationAndAdmissionCommentsModel;
import in.oblaro.academia.server.service.ApplicationAndAdmissionCommentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/addReassignComments")
public class ApplicationAndAdmissionCommentsResource {
	@Autowired
	DozerBeanMapper maper;

	@Autowired
	private ApplicationService applicationService;
	
	@Autowired
	private UserService userService;

	@Autowired
	ApplicationAndAdmissionCommentsService applicationandadmissioncommentsservice;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@POST
	@Path("/saveAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveAll(List<WSApplicationAdmissionComments> wsApplicationAdmisionCommentsList) {

		// Created entities are collected here so that the second pass starts only after every
		// comment in the request has been created.
		List<ApplicationAdmissionComments> applicationAdmissionCommentList = new ArrayList<>();
		for (WSApplicationAdmissionComments wsApplicationAdmissionComment : wsApplicationAdmisionCommentsList) {
			ApplicationAdmissionComments applicationentity = new ApplicationAdmissionComments();
			// Each comment costs three lookups (the application, the assigning user and the
			// reassigned user), and the loaded entities, not the raw ids, are set on the new row.
			Application application = applicationService.findById(wsApplicationAdmissionComment.getApplicationId());
			User assigneeuser=userService.findById(wsApplicationAdmissionComment.getAssignbyUserId());
			User reassigneduser=userService.findById(wsApplicationAdmissionComment.getReassignUserId());
			applicationentity.setReassignUserId(reassigneduser);
			applicationentity.setApplicationId(application);
			applicationentity.setAssignbyUserId(assigneeuser);
			applicationentity.setCommentText(wsApplicationAdmissionComment.getCommentText());
			applicationentity.setReassignDate(wsApplicationAdmissionComment.getReassignDate());
			// An entity joins the list only after create returns, so the second loop sees only
			// entities that went through creation.
			applicationandadmissioncommentsservice.create(applicationentity);
			applicationAdmissionCommentList.add(applicationentity);
		}

		  // The list is empty only when the request list was empty, and then no follow-up calls
		  // are made.
		  if(CollectionUtils.isNotEmpty(applicationAdmissionCommentList)) {
	    	for (ApplicationAdmissionComments applicationAdmissionComments :applicationAdmissionCommentList) {
	    		applicationandadmissioncommentsservice.addApplicationAndAdmissionComment(applicationAdmissionComments);
	    	}
	    	}
		// The response is always 0, however many comments were saved.
		return 0L;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ApplicationAndAdmissionCommentsModel> findApplicationAdmissionComments(
			@QueryParam("applicationId") Long applicationId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// The service returns every comment for the application, and totalCount is the size of
		// that full list; 23 comments with limit 10 report a total of 23 whatever slice
		// customPagination hands back.
		GridData<ApplicationAndAdmissionCommentsModel> gridData = new GridData();
		List<ApplicationAndAdmissionCommentsModel> applicationAndAdmissionCommentsList = applicationandadmissioncommentsservice
				.findApplicationAdmissionComments(applicationId);
		Integer totalCount = applicationAndAdmissionCommentsList.size();

		// page is unboxed with intValue, so a request without page throws a NullPointerException
		// here.
		gridData = gridData.customPagination(page.intValue(), totalCount, applicationAndAdmissionCommentsList, limit);

		return gridData;
	}
}
