/*
 * Finds a user's grid configuration: it first looks for that user's own override row and, if none
 * exists, falls back to the first master grid record. The user comes from the security context,
 * or, on one portal, from a user looked up by the id in the request. Applicant portal users are
 * matched by external user id and all others by user id. The existence check follows the same
 * identity rule, and the Angular portal lookup follows the same override-then-master order by
 * portal and grid name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.DataGridDAO;
import in.oblaro.academia.server.dao.DataGridUserOverrideDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DataGridUserOverride;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.service.DataGridUserOverrideService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.UserService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Function::User Define configuration part
 */
@Service("dataGridUserOverrideService")
public class DataGridUserOverrideServiceImpl extends GenericServiceImpl<DataGridUserOverride>
		implements DataGridUserOverrideService {

	private static String dataGridMessage = "Configuration is incomplete.Please check";
	private static String genericExceptionMessage = "Configuration Problem";

	@Autowired
	@Lazy
	private DataGridUserOverrideDAO dataGridUserOverrideDAO;
	
	@Autowired
	@Lazy
	private DataGridDAO dataGridDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ParentService parentService;

	@Override
	public GenericDAO<DataGridUserOverride, Long> getBaseDAO() {
		return dataGridUserOverrideDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridDataModel getUserWiseGridData(GridDataModel gridDataModel) {

		GridDataModel model = null;
		WSUser user = new WSUser();
		User parentUser = null;
		// on portal 7 the grid is loaded for the user id given in the request, not the logged-in user
		if(gridDataModel.getPortalId() != null && gridDataModel.getPortalId().equals(7L) 
				&& gridDataModel.getUserId() != null){
		 parentUser = userService.findById(gridDataModel.getUserId());
		}
		// If the lookup found no user, or one without an id, the logged-in user from the security
		// context is used.
		if(parentUser != null && parentUser.getId() != null){
			user = mapper.map(parentUser, WSUser.class);
			// The mapped user is marked as non-applicant so the request is keyed by user id in the
			// branch below.
			user.setWhetherApplicantPortalUser(Boolean.FALSE);
		}else{
			user = academiaHelper.getUserFromTheSecurityContext();		
		}		
		// Only one of applicantId or userId is written into the request model; the other keeps
		// whatever the caller sent.
		if (user.getWhetherApplicantPortalUser()) {
			gridDataModel.setApplicantId(user.getExternalUserId());
		} else {
			gridDataModel.setUserId(user.getId());
		}
		// Returns the user's override, or null when none is stored, which triggers the master
		// fallback.
		model = dataGridUserOverrideDAO.getUserWiseGridData(gridDataModel);
		if (model == null) {
			try {
				List<GridDataModel> list = dataGridDAO.findGridData(null, gridDataModel);
				if (list != null && !list.isEmpty() && list.size() > 0) {
					model = list.get(0);
					/**
					 * Function::this mapping is used for maintaing the MASTER(DataGrid) Records
					 */
					model.setDataGridId(model.getId());
					// Moves the master id into dataGridId and clears id, so the returned model has
					// no id of its own and still points at its master record.
					model.setId(null);
				}
			} catch (IndexOutOfBoundsException e) {
				throw new AcademiaApplicationException(dataGridMessage, ErrorCodeEnum.BASE_DB_ERROR);
			} catch (Exception e) {
				throw new AcademiaApplicationException(genericExceptionMessage, ErrorCodeEnum.BASE_DB_ERROR);
			}
		}
		// Null when neither an override nor a master record exists.
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DataGridUserOverride userWiseGridDataExist(Long gridId, Long userIdRef) {
		Long userId = null;
		Long externalUserId = null;
		WSUser user = academiaHelper.getUserFromTheSecurityContext();
		if (user.getWhetherApplicantPortalUser()) {
			externalUserId = user.getExternalUserId();
		} else {
			userId = user.getId();
			// A non-applicant may query for another id only when a Parent with that id exists.
			// Example: logged-in id 10 with userIdRef 25 queries 25 if Parent 25 is found, and
			// otherwise 10.
			if(userIdRef != null && !userId.equals(userIdRef)){
				 Parent parentUser = parentService.findById(userIdRef);
				if(parentUser != null && parentUser.getId() != null){
					userId = userIdRef;
				}
			}
		}
		// Exactly one of userId and externalUserId is non-null here, depending on the user type.
		return dataGridUserOverrideDAO.userWiseGridDataExist(userId, gridId, externalUserId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridDataModel findGridDataForAngularPortal(Long portalId, String gridName) {

		GridDataModel model = null;
		// The override row for this portal and grid name wins. The master list is read only when
		// no override exists.
		model = dataGridUserOverrideDAO.getOverrideGridDataForAngularPortal(portalId, gridName);
		if (model == null) {
			List<GridDataModel> list = dataGridDAO.getGridDataForAngularPortal(portalId, gridName);
			if (list != null && !list.isEmpty() && list.size() > 0) {
				model = list.get(0);
				/**
				 * Function::this mapping is used for maintaing the MASTER(DataGrid) Records
				 */
				model.setDataGridId(model.getId());
				model.setId(null);
			}else {
				// Returns null when neither an override nor a master row exists.
				return null;
			}
		}
		return model;
	}


}
