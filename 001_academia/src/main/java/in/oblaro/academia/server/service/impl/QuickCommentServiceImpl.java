package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSQuickComment;
import in.oblaro.academia.common.wsentity.WSQuickCommentModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuickCommentDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.QuickCommentService;
import in.oblaro.academia.server.servicerequest.entity.QuickComment;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation that provides operations on Quick
 * Comment.
 * 
 * @see GenericService
 */
@Service
public class QuickCommentServiceImpl extends GenericServiceImpl<QuickComment> implements QuickCommentService {
	@Autowired
	private QuickCommentDAO quickCommentDAO;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;

	QuickCommentServiceImpl() {

	}

	@Override
	public GenericDAO<QuickComment, Long> getBaseDAO() {
		return quickCommentDAO;
	}

	/**
	 * Create a new Quick Comment
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(WSQuickComment wsQuickComment) throws Exception {
		// The authentication is read before the null check, so even a null request needs an OAuth2
		// login whose user part is a CustomUserPasswordAuthenticationToken; otherwise a cast
		// fails.
		OAuth2Authentication auth = (OAuth2Authentication) SecurityContextHolder.getContext().getAuthentication();
		CustomUserPasswordAuthenticationToken customAuth = (CustomUserPasswordAuthenticationToken) auth
				.getUserAuthentication();
		Long logUserId = customAuth.getUserId();
		QuickComment quickComment;
		Long id;
		if (wsQuickComment != null) {
			quickComment = mapper.map(wsQuickComment, QuickComment.class);
			// A new comment starts unread for all three roles. The markRead call after saving then
			// marks it read for whichever roles the creator holds.
			quickComment.setIsReadByApproval(false);
			quickComment.setIsReadByAssignee(false);
			quickComment.setIsReadByRequester(false);

			// Only the id is set, so this User serves purely as a reference to the logged-in
			// commenter.
			User user = new User();
			user.setId(logUserId);

			quickComment.setCommentedBy(user);

			LocalDateTime currentDateAndTime = LocalDateTime.now();
			// The comment time is taken in the server's default time zone.
			Date date = Date.from(currentDateAndTime.atZone(ZoneId.systemDefault()).toInstant());
			quickComment.setCommentDate(date);
			Document document = null;

			if (wsQuickComment.getDocument() != null) {
				// The document is stored first and linked by id. If no id comes back, the comment
				// is saved without a document.
				Long documetId = documentResource.create(wsQuickComment.getDocument());
				if (documetId != null) {
					document = new Document();
					document.setId(documetId);
				}
			}
			quickComment.setDocument(document);

			// markRead runs only when the DAO returns an id. The request must carry a service
			// request, because its id is read here.
			id = quickCommentDAO.create(quickComment);
			if (id != null) {
				/*
				 * comment created; mark the service request's comments as read for the
				 * logged-in user.
				 */
				markRead(wsQuickComment.getServiceRequest().getId(), logUserId);
			}
		} else {
			// A null request returns 0 rather than null, and nothing is saved.
			return 0L;
		}
		return id;
	}

	/**
	 * This is not read-only, because markRead writes the read flags before the page is fetched.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public GridData<WSQuickCommentModel> findQuickCommentByServiceId(Long serviceRequestId, Long logUserId, Long page,
			int limit, String sort) {
		// The read flags are updated only when both ids are present. The listing still runs if
		// either is null.
		if (serviceRequestId != null && logUserId != null) {
			markRead(serviceRequestId, logUserId);
		}

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSQuickCommentModel> wsQuickCommentModelList = quickCommentDAO.findQuickCommentByServiceId(dataListCriteria,
				serviceRequestId);
		// An encrypted id is exposed as docId only for rows that have a document.
		wsQuickCommentModelList.stream().filter(model -> (model.getDocumentId() != null))
				.forEach(model -> model.setDocId(DAOUtil.encryptData(model.getDocumentId())));
		// The total count re-runs the query without paging criteria, so every matching row is
		// loaded just to count it.
		Long totalCount = (long) quickCommentDAO.findQuickCommentByServiceId(null, serviceRequestId).size();
		return new GridData<WSQuickCommentModel>(page, totalCount,
				wsQuickCommentModelList, limit);
	}

	/**
	 * Find if user associated with that particular service request has rights to
	 * comment or not.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean hasRightsToQuickComment(Long serviceRequestId, Long logUserId) {
		// A null service request or user id gives false without querying.
		if (serviceRequestId != null && logUserId != null) {
			return quickCommentDAO.hasRightsToQuickComment(serviceRequestId, logUserId);
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void markRead(Long serviceRequestId, Long logUserId) {
		// The three role lookups are independent. A user holding several roles on one request gets
		// each matching list flagged.
		List<QuickComment> assigneeList = quickCommentDAO.findAssignee(serviceRequestId, logUserId);
		List<QuickComment> approvalList = quickCommentDAO.findApproval(serviceRequestId, logUserId);
		List<QuickComment> requesterList = quickCommentDAO.findRequester(serviceRequestId, logUserId);

		// Empty or null lists are skipped, so no update is issued for a role the user does not
		// hold.
		if (assigneeList != null && !assigneeList.isEmpty()) {
			readChatByAssignee(assigneeList);
		}
		if (approvalList != null && !approvalList.isEmpty()) {
			readChatByApproval(approvalList);
		}
		if (requesterList != null && !requesterList.isEmpty()) {
			readChatByRequester(requesterList);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void readChatByRequester(List<QuickComment> requesterList) {
		// Null entries are skipped when setting the flag.
		requesterList.stream().filter(quickComment -> quickComment != null)
				.forEach(quickComment -> quickComment.setIsReadByRequester(true));
		quickCommentDAO.updateAll(requesterList);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void readChatByApproval(List<QuickComment> approvalList) {
		approvalList.stream().filter(quickComment -> quickComment != null)
				.forEach(quickComment -> quickComment.setIsReadByApproval(true));
		quickCommentDAO.updateAll(approvalList);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void readChatByAssignee(List<QuickComment> assigneeList) {
		assigneeList.stream().filter(quickComment -> quickComment != null)
				.forEach(quickComment -> quickComment.setIsReadByAssignee(true));
		quickCommentDAO.updateAll(assigneeList);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSQuickComment> unreadComments() {
		// Unread comments are looked up against a cut-off time derived from the configured read
		// time.
		Date commentPickingTime = getCommentPickingTime();
		return quickCommentDAO.unreadComments(commentPickingTime);
	}

	/**
	 * Any failure in reading the setting falls back to 60 minutes. This covers a missing
	 * drop-down, a null value, or non-numeric text.
	 */
	private Date getCommentPickingTime() {
		String timeInMinutes = null;
		Integer minutes;
		try {
			DropDown dropDown = dropDownService.getQuickCommentReadTime();
			timeInMinutes = dropDown.getValue();
			minutes = Integer.parseInt(timeInMinutes);
		} catch (Exception e) {
			minutes = Integer.parseInt("60");
		}

		// Only the time of day comes from the shifted value, and the date is always today. For
		// example, at 14:20 with 60 minutes the cut-off is 13:20 today.
		LocalDateTime currentDateAndTime = LocalDateTime.now();
		LocalDateTime timeBefore = currentDateAndTime.minus(minutes, ChronoUnit.MINUTES);
		LocalDateTime dateTimeWithCurrentDate = currentDateAndTime.toLocalDate().atTime(timeBefore.toLocalTime());
		Date date = Date.from(dateTimeWithCurrentDate.atZone(ZoneId.systemDefault()).toInstant());

		return date;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isEscalatedApproverPresent(Long quickCommentId) {
		return quickCommentDAO.isEscalatedApproverPresent(quickCommentId);
	}
}
