/*
 * Pushes events booked through ResourceBooking to the mobile API and records the sync result on
 * each MobileEvent. liveSync calls createEventModel, which loads the booking and turns its booker,
 * sections and users into the ids the mobile API knows. liveSync then posts that model and writes
 * the returned id, status and error message back through mobileEventDAO. The other public methods
 * are read-only queries passed straight to mobileEventDAO.
 */
package in.oblaro.academia.server.mobile.service.impl;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.entity.MobileEvent;
import in.oblaro.academia.server.entity.MobileGroup;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileEventDAO;
import in.oblaro.academia.server.mobile.dao.MobileGroupDAO;
import in.oblaro.academia.server.mobile.dao.MobileUserDAO;
import in.oblaro.academia.server.mobile.model.MobileEventModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.service.MobileEventService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileEventService")
public class MobileEventServiceImpl extends GenericServiceImpl<MobileEvent> implements MobileEventService {
	MobileEventServiceImpl() {
	}

	public MobileEventServiceImpl(GenericDAO<MobileEvent, Long> genericDao) {
		super(genericDao);
	}

	private static final Logger logger = LogManager.getLogger(MobileEventServiceImpl.class);

	@Autowired
	@Qualifier(value = "mobileEventDAO")
	private MobileEventDAO mobileEventDAO;

	@Autowired
	private MobileApiManager mobileApiManager;

	@Autowired
	private MobileUserDAO mobileUserDAO;

	@Autowired
	private ResourceBookingDAO resourceBookingDAO;

	@Autowired
	private MobileGroupDAO mobileGroupDAO;

	/**
	 * Supplies the autowired mobileEventDAO as the base DAO for this service.
	 */
	@Override
	public GenericDAO<MobileEvent, Long> getBaseDAO() {
		return this.mobileEventDAO;
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void liveSync(MobileEvent mobileEvent) {
		try {
			long startTime = System.currentTimeMillis();
			MobileEventModel mobileEventModel = null;
			MobileResponseModel response = null;

			// With no remote id yet the model goes to "eventAdd". Once one exists it is appended,
			// so id "E12" gives "eventAdd/E12" and the request names the event already known to
			// the mobile API.
			String actionUri = "eventAdd";

			if(mobileEvent.getMobileEventId() != null) {
				actionUri = "eventAdd/"+mobileEvent.getMobileEventId();
			}

			mobileEventModel = this.createEventModel(mobileEvent);

			response = this.mobileApiManager.postData(actionUri, mobileEventModel);

			if(response.getStatus()) {

				// The stored id is kept when the response carries none, so a later call still
				// takes the "eventAdd/<id>" path.
				if(response.getEvent_id() != null) {
					mobileEvent.setMobileEventId(response.getEvent_id());
				}

				mobileEvent.setStatus(MobileSyncStatus.SYNCHRONIZED);
				mobileEvent.setErrorMessage(null);
			}else {
				mobileEvent.setStatus(MobileSyncStatus.FAILED);
				mobileEvent.setErrorMessage(response.getError_message());
			}

			// Saved in both branches so the new status and error message reach the database in
			// this transaction.
			this.mobileEventDAO.update(mobileEvent);

			long stopTime = System.currentTimeMillis();

			logger.info("Event took : "+(stopTime - startTime) +" ms");

		} catch (Exception e) {
			mobileEvent.setErrorMessage(e.getLocalizedMessage());
			this.mobileEventDAO.update(mobileEvent);
			logger.error(e);
		}
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<MobileEvent> findUnSyncedRecords(String instituteId) {
		return this.mobileEventDAO.findUnSyncedRecords(instituteId);
	}

	/**
	 * Copies booking fields into the model. Optional parts (event type, admin, group, members)
	 * stay unset when the booking lacks them or no mobile counterpart is found.
	 */
	private MobileEventModel createEventModel(MobileEvent mobileEvent) {

		MobileEventModel mobileEventModel = new MobileEventModel();

		mobileEventModel.setInstitute_id(mobileEvent.getInstituteId());

		// The result is dereferenced on the next line, so a null booking raises an exception that
		// ends in liveSync's catch block.
		ResourceBooking resourceBooking = this.resourceBookingDAO.findById(mobileEvent.getEventId());

		mobileEventModel.setEvent_name(resourceBooking.getEventName());

		if(resourceBooking.getBookingPurpose() != null) {
			String purpose = resourceBooking.getBookingPurpose().getValue();
			mobileEventModel.setEvent_type(purpose);
		}

		if(resourceBooking.getBookedBy() != null) {
			Long facultyId = resourceBooking.getBookedBy().getId();

			// The admin is set only when the booker has a FACULTY mobile user in the same
			// institute.
			MobileUser user = this.mobileUserDAO.findMobileUser(facultyId, mobileEvent.getInstituteId(), MobileUserType.FACULTY);
			if(user != null) {
				mobileEventModel.setAdmin(user.getMobileUserId());
			}
		}

		mobileEventModel.setVenue(resourceBooking.getVenue());

		mobileEventModel.setDesc(resourceBooking.getEventDesc());

		// Both dates go through DateUtil's day-month-year formatter.
		mobileEventModel.setStart_date(DateUtil.formatDateToDDMMYYYY(resourceBooking.getEventDate()));

		mobileEventModel.setEnd_date(DateUtil.formatDateToDDMMYYYY(resourceBooking.getTillDate()));


		Set<ResourceBookingProgram> programs = resourceBooking.getResourceBookingPrograms();
		// The Set drops duplicates, so two programs on the same section add one group id. Only
		// PBPS-type groups are looked up.
		if(programs != null && programs.size() >0) {
			Set<String> programSet = new HashSet<>();
			for(ResourceBookingProgram program : programs) {
				// Each program must have a section. A section with a null id is skipped rather
				// than looked up.
				Long sectionId = program.getSection().getId();
				if(sectionId != null) {
					MobileGroup group = this.mobileGroupDAO.findMobileGroup(sectionId, mobileEvent.getInstituteId() ,MobileERPGroupType.PBPS);
					if(group != null) {
						programSet.add(group.getGroupId());
					}
				}
			}

			// With no matched group, setGroup is never called instead of being given an empty
			// array.
			if(programSet.size() >0) {
				String[] groups =  programSet.toArray(new String[programSet.size()]);
				mobileEventModel.setGroup(groups);
			}

		}


		Set<ResourceBookingUser> users = resourceBooking.getResourceBookingUsers();
		if(users != null && users.size() > 0) {

			Set<String> userSet = new HashSet<>();

			for(ResourceBookingUser user : users) {

				Long userId = user.getUser().getId();

				if(userId != null) {
					// Booking users are matched as FACULTY mobile users, the same type used for
					// the admin.
					MobileUser mobileUser = this.mobileUserDAO.findMobileUser(userId, mobileEvent.getInstituteId() ,MobileUserType.FACULTY);
					if(mobileUser != null) {
						userSet.add(mobileUser.getMobileUserId());
					}
				}
			}

			// As with groups, members stay unset when no user has a mobile account.
			if(userSet.size() > 0) {
				String[] members = userSet.toArray(new String[userSet.size()]);
				mobileEventModel.setMembers(members);
			}
		}

		return mobileEventModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MobileEvent findMobileEvent(Long marksheetId) {
		return this.mobileEventDAO.findMobileEvent(marksheetId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(String instituteId) {
		return this.mobileEventDAO.count(instituteId);
	}
}
