package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.service.EnquiryService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Dashlet service that tallies open, successfully closed and unsuccessfully closed enquiries for
 * each academy location, split by program group, by enquiry source or by creating user.
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EnquiryCountModel> getEnquiryCountProgramGroup(EnquiryCountDashletCriteria enquiryCountCriteria) {

		// This sets the flag on the caller's criteria object, and nothing here clears it, so a
		// reused criteria object keeps the flag for later calls. The same criteria drives all
		// three DAO queries, so each query groups by program group.
		enquiryCountCriteria.setIsProgramGroupWise(true);

		// All three queries run in one read-only transaction. Each row must carry non-null
		// academyLocationName, acadmyCode and locationCode, or toString throws. Counts and ids
		// must be Long, or the cast throws.
		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);

		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, true);

		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();

		// Rows from all three queries that share a key are merged into one model. For location
		// "North" and group "Science" the key is "North-Science". A row with no group name goes to
		// "North-others".
		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();
		/** open Enquiry */
		if (openEnquiry.size() > 0) {
			// Open rows are loaded first with put, so a later open row with the same key replaces
			// the earlier one. The closed loops below rely on these entries already being present.
			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));

				String key = null;

				// Only the name is checked for null. A row with a name but no id stores a null
				// programGroupId.
				if (map.get("programGroupName") != null) {
					open.setProgramGroupId((Long) map.get("programGroupId"));
					open.setProgramGroupName(map.get("programGroupName").toString());

					// With acadmyCode "AC" and locationCode "L1" this gives "AC-L1-Science". The
					// else branch gives "AC-L1--".
					key = map.get("academyLocationName").toString() + "-" + map.get("programGroupName").toString();
					open.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programGroupName").toString());
				} else {
					// "-" is the display name for the others bucket. Its id stays unset.
					open.setProgramGroupName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					open.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				mapData.put(key, open);
			}
		}
		// Closed rows never create a second entry for a key already held.
		if (successfullClosedEnquiry.size() > 0) {
			for (Map map : successfullClosedEnquiry) {
				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("programGroupName") != null) {
					successClosed.setProgramGroupId((Long) map.get("programGroupId"));
					successClosed.setProgramGroupName(map.get("programGroupName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("programGroupName").toString();
					successClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programGroupName").toString());
				} else {
					successClosed.setProgramGroupName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					successClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				// An existing entry only gets its closed count set. Its name, id and academy key
				// keep the values from the row that created it. If two closed rows share a key,
				// the last count wins and the counts are not summed.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					// A key with no open row gets a fresh model from the closed row. Its open
					// count stays at whatever the model's default is.
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, successClosed);
			}

		}
		// This follows the same merge rule as the successful loop, so a key may end up with any
		// mix of the three counts set.
		if (unSuccessfullClosedEnquiry.size() > 0) {
			for (Map map : unSuccessfullClosedEnquiry) {
				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("programGroupName") != null) {
					unSuccessClosed.setProgramGroupId((Long) map.get("programGroupId"));
					unSuccessClosed.setProgramGroupName(map.get("programGroupName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("programGroupName").toString();
					unSuccessClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programGroupName").toString());
				} else {
					unSuccessClosed.setProgramGroupName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					unSuccessClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, unSuccessClosed);
			}

		}

		// The list follows HashMap iteration order, so callers must not rely on location or group
		// ordering.
		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;
	}

	/**
	 * This has the same three-query merge as the program-group variant, keyed by enquiry source
	 * name instead of group.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EnquiryCountModel> getEnquiryCountSource(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// The flag is set on the caller's object, so grouping is by source for all three queries.
		// Any flag set by an earlier call on the same object is not cleared here.
		enquiryCountCriteria.setIsSourceWise(true);

		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);

		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, true);

		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();

		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();

		/** open Enquiry */
		if (openEnquiry.size() > 0) {
			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));

				String key = null;

				// A null source name puts the row in the "<location>-others" bucket. It gets "-"
				// as display name and an academy key ending in "--".
				if (map.get("enquirySourceName") != null) {
					open.setSourceEnqId((Long) map.get("sourceEnqId"));
					open.setSourceEnqName(map.get("enquirySourceName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("enquirySourceName").toString();
					open.setAcadmySourceKey(map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString()
							+ "-" + map.get("enquirySourceName").toString());
				} else {
					open.setSourceEnqName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					open.setAcadmySourceKey(map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString()
							+ "--");
				}

				mapData.put(key, open);
			}
		}
		if (successfullClosedEnquiry.size() > 0) {
			for (Map map : successfullClosedEnquiry) {
				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("enquirySourceName") != null) {
					successClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
					successClosed.setSourceEnqName(map.get("enquirySourceName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("enquirySourceName").toString();
					successClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("enquirySourceName").toString());
				} else {
					successClosed.setSourceEnqName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					successClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				// An existing key only receives this count and keeps the other fields from its
				// first row. A repeated key overwrites the count instead of adding to it.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, successClosed);
			}

		}
		if (unSuccessfullClosedEnquiry.size() > 0) {
			for (Map map : unSuccessfullClosedEnquiry) {
				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("enquirySourceName") != null) {
					unSuccessClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
					unSuccessClosed.setSourceEnqName(map.get("enquirySourceName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("enquirySourceName").toString();
					unSuccessClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("enquirySourceName").toString());

				} else {
					unSuccessClosed.setSourceEnqName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					unSuccessClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, unSuccessClosed);
			}

		}

		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;
	}

	/**
	 * This has the same three-query merge, keyed by the creating user's name. Two users with the
	 * same name at one location share one entry.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EnquiryCountModel> getEnquiryCountUsers(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// The flag stays set on the caller's criteria after this call.
		enquiryCountCriteria.setIsUsersWise(true);

		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);

		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, true);

		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();

		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();

		/** open Enquiry */
		if (openEnquiry.size() > 0) {
			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));

				String key = null;

				// A null user name puts the row in the "<location>-others" bucket with "-" as
				// display name.
				if (map.get("createdUserName") != null) {
					open.setCreatedUserId((Long) map.get("createdUserId"));
					open.setCreatedUserName(map.get("createdUserName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("createdUserName").toString();
					// String concatenation renders the name the same way toString would, so this
					// key matches the other two loops.
					open.setAcadmyUserKey(map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString()
							+ "-" + map.get("createdUserName"));
				} else {
					open.setCreatedUserName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					open.setAcadmyUserKey(
							map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString() + "--");
				}

				mapData.put(key, open);
			}
		}
		if (successfullClosedEnquiry.size() > 0) {
			for (Map map : successfullClosedEnquiry) {
				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("createdUserName") != null) {
					successClosed.setCreatedUserId((Long) map.get("createdUserId"));
					successClosed.setCreatedUserName(map.get("createdUserName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("createdUserName").toString();
					successClosed.setAcadmyUserKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("createdUserName"));
				} else {
					successClosed.setCreatedUserName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					successClosed.setAcadmyUserKey(
							map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString() + "--");
				}

				// A user already seen among open rows only gets its successful count set here. A
				// repeated key overwrites the earlier count.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, successClosed);
			}

		}
		if (unSuccessfullClosedEnquiry.size() > 0) {
			for (Map map : unSuccessfullClosedEnquiry) {
				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("createdUserName") != null) {
					unSuccessClosed.setCreatedUserId((Long) map.get("createdUserId"));
					unSuccessClosed.setCreatedUserName(map.get("createdUserName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("createdUserName").toString();
					unSuccessClosed.setAcadmyUserKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("createdUserName"));
				} else {
					unSuccessClosed.setCreatedUserName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					unSuccessClosed.setAcadmyUserKey(
							map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString() + "--");
				}

				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, unSuccessClosed);
			}

		}

		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;
	}

	/**
	 * This passes through to the DAO with no merging or flag changes. Paging and sorting come from
	 * dataListCriteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria enquiryCountCriteria,
			DataListCriteria dataListCriteria) {
		return enquiryDAO.getEnquiryList(enquiryCountCriteria, dataListCriteria);
	}
}
