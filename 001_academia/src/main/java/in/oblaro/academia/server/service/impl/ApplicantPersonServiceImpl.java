/*
 * Applicant-person service that mostly forwards lookups and deletes to the applicant DAOs inside
 * Spring transactions, with a few methods that add their own logic. findContactHistory gathers
 * stored contact history plus the current contact details for an applicant, parents or fee payers,
 * then cuts the list to one entry per email or phone number through uniqueEmailId and
 * uniqueMobileNumber. The waiting-list and general-list methods turn setup query results into
 * yes/no answers, and findWaitingListDetail fills extra offer and hostel data into each row.
 * updateApplicantDetailEvents builds a JSON event per applicant, sends it to an SQS queue when
 * enabled, and stores an SQSEventDetail row for every outcome. uploadApplicantProfilePhotos sets a
 * profile photo, or clears it and queues the old file for hard deletion.
 */
package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSApplicantUpdateEventDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSIdentifire;
import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentDisability;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.ApplicantPersonEducationInterventionsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelOfferDetailDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonContactHistory;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.CampaignSchoolModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.model.NameValueForApplicantHostelWaitingListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WaitingListDetailModel;
import in.oblaro.academia.server.rules.impl.ApplicantWaitingListRuleImpl;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.SQSEventDetailService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantPersonService")
public class ApplicantPersonServiceImpl extends GenericServiceImpl<ApplicantPerson> implements ApplicantPersonService {

	/**
	 * Package-private no-argument constructor that only delegates to the generic base constructor.
	 */
	ApplicantPersonServiceImpl() {
		super();
	}

	/**
	 * Recipient-type value that findContactHistory compares against and also passes to the DAO as
	 * the history type; PARENT below plays the same part for a parent person.
	 */
	private static final String APPLICANT = "APPLICANT";

	private static final String PARENT = "PARENT";

	/**
	 * Named logger, separate from the class logger, for the SQS event payloads, responses and the
	 * disabled-sending notice.
	 */
	private final static Logger FeesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	private static final Logger LOGGER = LogManager.getLogger(ApplicantPersonServiceImpl.class);

	@Autowired
	@Qualifier("applicantPersonDAO")
	private ApplicantPersonDAO applicantPersonDAO;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;

	@Autowired
	private ApplicantPersonEducationInterventionsDAO applicantPersonEduInterventionsDAO;

	@Autowired
	private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;

	@Autowired
	private ApplicantWaitingListRuleImpl applicantWaitingListRuleImpl;

	@Autowired
	private HostelOfferDetailDAO hostelOfferDetailDAO;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	/**
	 * Bound to the queue URL property and passed as the queue URL of every
	 * SendMessageBatchRequest.
	 */
	@Value(value = "${aws.sqs.queueUrl}")
	private String redirectURI;

	/**
	 * Given as the first argument of BasicAWSCredentials, which is the access key id.
	 */
	@Value(value = "${aws.sqs.secretKey}")
	private String secretKey;

	/**
	 * Given as the second argument of BasicAWSCredentials, which is the secret key.
	 */
	@Value(value = "${aws.sqs.secrePassword}")
	private String password;

	/**
	 * Sending is on only when this reads "yes" in any letter case; any other value, or an
	 * unset-to-blank one, only logs a debug notice.
	 */
	@Value(value = "${aws.sqs.isFire}")
	private String eventFire;

	/**
	 * Saved as the file path on HardDeleteFiles records when a profile photo is cleared.
	 */
	@Value(value = "${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	/**
	 * Supplies the applicant DAO to the generic base class for its inherited operations.
	 */
	@Override
	public GenericDAO<ApplicantPerson, Long> getBaseDAO() {
		return applicantPersonDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicantPerson findDetailsWithAddress(final Long id) {
		return applicantPersonDAO.findDetailsWithAddress(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findPersonPhotoUrl(final Long id) {
		return applicantPersonDAO.findPersonPhotoUrl(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPersonContactHistory> findContactHistoryByFeePayerId(final Long feepayerId) {
		return applicantPersonDAO.findContactHistoryByFeePayerId(feepayerId);
	}

	/**
	 * With a recipient type, returns history for that one person or fee payer; with a null type,
	 * returns history for the applicant, the father and mother, and every fee payer. In both cases
	 * the current contact details are appended after the stored history. The result is then
	 * deduplicated by email when isEmail is true and by mobile number otherwise. isEmail is
	 * unboxed, so a null value throws.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPersonContactHistory> findContactHistory(final Long applicantPersonId,
			final Long parentPersonId, final Long feePayerId, final Boolean isEmail, final String receipentType) {
		ApplicantPerson applicantPerson = null;
		FeePayerDetail feePayerDetail = null;
		// Loads the record whose live contact details will be added. APPLICANT uses
		// applicantPersonId, PARENT uses parentPersonId, and any other non-null type is treated as
		// a fee payer and uses feePayerId.
		if (receipentType != null) {
			if (receipentType.equals(APPLICANT) || receipentType.equals(PARENT)) {
				if (receipentType.equals(APPLICANT)) {
					applicantPerson = applicantPersonDAO.findById(applicantPersonId);
				} else {
					applicantPerson = applicantPersonDAO.findById(parentPersonId);
				}
			} else {
				feePayerDetail = feePayerDetailService.findById(feePayerId);
			}
		} else {
			applicantPerson = applicantPersonDAO.findById(applicantPersonId);
		}
		List<ApplicantPersonContactHistory> contactsHistory = new ArrayList<>();

		// The same id chosen above is used for the history query, so the stored history and the
		// appended current record always describe the same party.
		if (receipentType != null) {
			if (receipentType.equals(APPLICANT) || receipentType.equals(PARENT)) {
				if (receipentType.equals(APPLICANT)) {
					contactsHistory.addAll(applicantPersonDAO.findContactHistory(applicantPersonId, isEmail, receipentType));
				} else {
					contactsHistory.addAll(applicantPersonDAO.findContactHistory(parentPersonId, isEmail, receipentType));
				}
			} else {
				contactsHistory.addAll(applicantPersonDAO.findContactHistory(feePayerId, isEmail, receipentType));
			}
			// When no history exists, the current record is kept only if its primary email or its
			// mobile number is present. Alternate email alone does not count here, which differs
			// from the non-empty branch below.
			if (contactsHistory.isEmpty()) {
				contactsHistory = new ArrayList<>(0);
				ApplicantPersonContactHistory contact = new ApplicantPersonContactHistory();
				if (receipentType.equals(APPLICANT) || receipentType.equals(PARENT)) {
					contact = convertPersonToContact(applicantPerson);
				} else {
					contact = convertFeePayerToContact(feePayerDetail);
				}
				if (isEmail) {
					if (contact.getEmailId() != null) {
						contactsHistory.add(contact);
					}
				} else {
					if (contact.getMobileNumber() != null) {
						contactsHistory.add(contact);
					}
				}
			} else {
				// When history exists, the current record is appended after it. In email mode
				// either the primary or the alternate email is enough.
				ApplicantPersonContactHistory contact = new ApplicantPersonContactHistory();
				if (receipentType.equals(APPLICANT) || receipentType.equals(PARENT)) {
					contact = convertPersonToContact(applicantPerson);
				} else {
					contact = convertFeePayerToContact(feePayerDetail);
				}
				if (isEmail) {
					if (contact.getEmailId() != null || contact.getAlternateEmailId() != null) {
						contactsHistory.add(contact);
					}
				} else {
					if (contact.getMobileNumber() != null) {
						contactsHistory.add(contact);
					}
				}

			}
		} else {
			// With no recipient type, the applicant's own history and current record come first,
			// then the parents, then the fee payers. Because deduplication keeps the last entry
			// per key, later parties win on shared addresses.
			contactsHistory.addAll(applicantPersonDAO.findContactHistory(applicantPersonId, isEmail, APPLICANT));
			ApplicantPersonContactHistory contact = new ApplicantPersonContactHistory();
			contact = convertPersonToContact(applicantPerson);
			if (isEmail) {
				if (contact.getEmailId() != null || contact.getAlternateEmailId() != null) {
					contactsHistory.add(contact);
				}
			} else {
				if (contact.getMobileNumber() != null) {
					contactsHistory.add(contact);
				}
			}

			// Only FATHER and MOTHER relationships are looked up. Each related person's history is
			// read with the PARENT type, and its current record is added under the same
			// primary-email or mobile rule as the empty-history branch.
			final List<Relationship> relationships = new ArrayList<>();
			relationships.add(Relationship.FATHER);
			relationships.add(Relationship.MOTHER);
			final List<ApplicantPersonRelationship> personRelationships = applicantPersonRelationshipService
					.findByApplicantPersonIdAndRelationships(applicantPersonId, relationships);

			if (personRelationships != null && personRelationships.size() > 0) {
				for (final ApplicantPersonRelationship applicantPersonRelationship : personRelationships) {
					contactsHistory.addAll(applicantPersonDAO.findContactHistory(applicantPersonRelationship.getRelatedPerson().getId(),
							isEmail, PARENT));
					ApplicantPersonContactHistory contactInfoParent = new ApplicantPersonContactHistory();
					contactInfoParent = convertPersonToContact(applicantPersonRelationship.getRelatedPerson());
					if (isEmail) {
						if (contactInfoParent.getEmailId() != null) {
							contactsHistory.add(contactInfoParent);
						}
					} else {
						if (contactInfoParent.getMobileNumber() != null) {
							contactsHistory.add(contactInfoParent);
						}
					}
				}
			}

			// Fee payers linked to the applicant are found through gridData with the APPLICANT
			// user type. Their current contact is added without any presence check, so it can
			// carry null fields into deduplication.
			final List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(applicantPersonId,
					CompetitiveExamDetail.UserType.APPLICANT, null);
			if (feePayerDetailList != null && feePayerDetailList.size() > 0) {
				for (final FeePayerDetail feePayerDetailInfo : feePayerDetailList) {
					contactsHistory.addAll(applicantPersonDAO.findContactHistory(feePayerDetailInfo.getId(), isEmail,
							"FEE_PAYER"));
					ApplicantPersonContactHistory contactInfoFeepayer = new ApplicantPersonContactHistory();
					contactInfoFeepayer = convertFeePayerToContact(feePayerDetailInfo);
					contactsHistory.add(contactInfoFeepayer);
				}
			}

		}
		if (isEmail) {
			return uniqueEmailId(contactsHistory);
		} else {
			return uniqueMobileNumber(contactsHistory);
		}
	}

	/**
	 * Copies email, alternate email, mobile, country codes and alternate mobile from the person,
	 * leaving absent values null. The person must be non-null.
	 */
	private ApplicantPersonContactHistory convertPersonToContact(final ApplicantPerson applicantPerson) {
		final ApplicantPersonContactHistory contact = new ApplicantPersonContactHistory();
		if (applicantPerson.getEmailId() != null) {
			contact.setEmailId(applicantPerson.getEmailId());
		}
		if (applicantPerson.getAlternateEmailId() != null) {
			contact.setAlternateEmailId(applicantPerson.getAlternateEmailId());
		}
		if (applicantPerson.getMobileNumber() != null) {
			contact.setMobileNumber(applicantPerson.getMobileNumber());
		}
		if (applicantPerson.getMobileCountryCode() != null) {
			contact.setMobileCountryCode(applicantPerson.getMobileCountryCode());
		}
		if (applicantPerson.getAlternateMobileCountryCode() != null) {
			contact.setAlternateMobileCountryCode(applicantPerson.getAlternateMobileCountryCode());
		}
		if (applicantPerson.getAlternateMobileNo() != null) {
			contact.setAlternateMobileNo(applicantPerson.getAlternateMobileNo());
		}
		return contact;
	}

	/**
	 * A payer of type PERSON gives its home email, mobile number and country code; any other type
	 * gives its work email, work telephone and work country code. The phone fields are copied only
	 * when the matching email is present. For example, a PERSON payer with no home email but a
	 * mobile number yields a contact whose fields are all null.
	 */
	private ApplicantPersonContactHistory convertFeePayerToContact(final FeePayerDetail feePayerDetail) {
		final ApplicantPersonContactHistory contact = new ApplicantPersonContactHistory();
		if (feePayerDetail.getPayerType().equals("PERSON")) {
			if (feePayerDetail.getEmailHome() != null) {
				if (feePayerDetail.getEmailHome() != null) {
					contact.setEmailId(feePayerDetail.getEmailHome());
				}
				if (feePayerDetail.getMobileNumber() != null) {
					contact.setMobileNumber(feePayerDetail.getMobileNumber());
				}
				if (feePayerDetail.getCountryCode() != null) {
					contact.setMobileCountryCode(feePayerDetail.getCountryCode());
				}
			}
		} else {
			if (feePayerDetail.getEmailWork() != null) {
				if (feePayerDetail.getEmailWork() != null) {
					contact.setEmailId(feePayerDetail.getEmailWork());
				}
				if (feePayerDetail.getWorkTelephone() != null) {
					contact.setMobileNumber(feePayerDetail.getWorkTelephone());
				}
				if (feePayerDetail.getWorkTelephoneCountryCode() != null) {
					contact.setMobileCountryCode(feePayerDetail.getWorkTelephoneCountryCode());
				}
			}
		}
		return contact;
	}

	/**
	 * Returns one contact per distinct primary email, nulls included, in HashSet iteration order
	 * rather than input order. Alternate emails are written into the lookup map, so a later
	 * contact whose alternate email equals an earlier primary email replaces it. An empty input is
	 * returned as is.
	 */
	private List<ApplicantPersonContactHistory> uniqueEmailId(final List<ApplicantPersonContactHistory> contactsHistory) {
		if (!contactsHistory.isEmpty()) {
			final Map<String, ApplicantPersonContactHistory> uniqueEmailMap = new HashMap<>();
			final Set<String> emailIds = new HashSet<>(0);
			final Set<String> alternateEmailIds = new HashSet<>(0);
			for (final ApplicantPersonContactHistory contact : contactsHistory) {
				emailIds.add(contact.getEmailId());
				alternateEmailIds.add(contact.getAlternateEmailId());
				// Later puts overwrite earlier ones. For example, history entry H with email x
				// followed by current record C with email x produces only C, so the live record is
				// preferred over its history.
				uniqueEmailMap.put(contact.getEmailId(), contact);
				uniqueEmailMap.put(contact.getAlternateEmailId(), contact);
			}
			final List<ApplicantPersonContactHistory> contactsHistoryUnique = new ArrayList<>(0);
			for (final String emailId : emailIds) {
				contactsHistoryUnique.add(uniqueEmailMap.get(emailId));
			}
			return contactsHistoryUnique;
		} else {
			return contactsHistory;
		}
	}

	/**
	 * Both the primary and the alternate number of each contact become keys, so the output has one
	 * entry per distinct number of either kind; a contact with two numbers can appear twice. A
	 * null number also becomes a key. The last contact put for a number wins, and the output order
	 * is HashSet order.
	 */
	private List<ApplicantPersonContactHistory> uniqueMobileNumber(
			final List<ApplicantPersonContactHistory> contactsHistory) {
		if (!contactsHistory.isEmpty()) {
			final Map<String, ApplicantPersonContactHistory> uniqueMobileMap = new HashMap<>();
			final Set<String> mobileNos = new HashSet<>(0);
			for (final ApplicantPersonContactHistory contact : contactsHistory) {
				mobileNos.add(contact.getMobileNumber());
				mobileNos.add(contact.getAlternateMobileNo());
				uniqueMobileMap.put(contact.getMobileNumber(), contact);
				uniqueMobileMap.put(contact.getAlternateMobileNo(), contact);
			}
			final List<ApplicantPersonContactHistory> contactsHistoryUnique = new ArrayList<>(0);
			for (final String mobileNo : mobileNos) {
				contactsHistoryUnique.add(uniqueMobileMap.get(mobileNo));
			}
			return contactsHistoryUnique;
		} else {
			return contactsHistory;
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findApplicantPersonIdbyApplicantIds(final List<Long> applicantIds) {
		return applicantPersonDAO.findApplicantPersonIdbyApplicantIds(applicantIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPerson> findByReferredStudent(final Long studentId) {
		return applicantPersonDAO.findByReferredStudent(studentId);
	}

	/**
	 * Deletes every disability row of the applicant person in a writable transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeAllDisablility(final Long applicantPersonId) {
		applicantPersonDisabilityDAO.deleteApplicantPersonDisability(applicantPersonId);
	}

	/**
	 * Deletes contact history rows tied to the given fee payer.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteApplicantPersonContactHistoryByFeePayerId(final Long feePayerId) {
		applicantPersonDAO.deleteApplicantPersonContactHistoryByFeePayerId(feePayerId);
	}

	/**
	 * Deletes every education-intervention row of the applicant person.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeAllEducationInterventions(final Long applicantPersonId) {
		applicantPersonEduInterventionsDAO.deleteApplicantPersonEduInterventions(applicantPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findPersonDocumentUrl(final Long id) {
		return applicantPersonDAO.findPersonDocumentUrl(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPerson> findAllRecourdForApplicantSUNumberUpdationJob() {
		return applicantPersonDAO.findAllRecourdForApplicantSUNumberUpdationJob();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findApplicationIdByApplicantPersonId(final Long applicantPersonId) {
		return applicantPersonDAO.findApplicationIdByApplicantPersonId(applicantPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public FeePayerDetail findFeePayerDetailById(final Long feePayerId) {
		return applicantPersonDAO.findFeePayerDetailById(feePayerId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> getApplicantByNationalId(String nationalId, String salesForceApplication) {
		return applicantPersonDAO.getApplicantByNationalId(nationalId, salesForceApplication);
	}

	/**
	 * Returns false when either setup query is empty. Returns true straight away when the first
	 * row's value is blank. Otherwise the answer comes from the rule engine, but only when the
	 * value names APPLICANT_WAITING_LIST_RULES; any other value gives false.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isApplyForWaitingList(final String applicationCode) {
		Boolean result = false;

		List<WSNameValue> offerLetterStatusForAppliedProgramNoDrool = applicantPersonDAO
				.offerLetterStatusForAppliedProgramNoDrool(applicationCode);

		if (CollectionUtils.isNotEmpty(offerLetterStatusForAppliedProgramNoDrool)) {

			// A blank value on the first row returns true without running the second query or the
			// rule engine.
			if (StringUtils.isBlank(offerLetterStatusForAppliedProgramNoDrool.get(0).getValue()))
				return true;

			List<NameValueForApplicantHostelWaitingListModel> offerLetterStatusForAppliedProgramList = applicantPersonDAO
					.offerLetterStatusForAppliedProgram(applicationCode);

			if (CollectionUtils.isNotEmpty(offerLetterStatusForAppliedProgramList)) {

				String examinationYear = null;

				// The value is known to be non-blank here, so calling equals on it cannot hit a
				// null.
				if (offerLetterStatusForAppliedProgramNoDrool.get(0).getValue()
						.equals("APPLICANT_WAITING_LIST_RULES")) {
					// result is a Boolean, which is immutable and passed by value, so this call
					// cannot change the local variable. The answer is read from the first list
					// element after the rule has run, and examinationYear is always null.
					applicantWaitingListRuleImpl.executeRule("APPLICANT_WAITING_LIST_RULES",
							offerLetterStatusForAppliedProgramList, examinationYear, result);
					return offerLetterStatusForAppliedProgramList.get(0).getResult();
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns the DAO's list after changing it in place, so the DAO must not return null. Three
	 * passes each touch only rows that have the key the pass needs.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WaitingListDetailModel> findWaitingListDetail(final Long applicantPersonId) {
		final List<WaitingListDetailModel> waitingList = hostelOfferDetailDAO.findWaitingListDetail(applicantPersonId);
		// Rows whose status is anything other than SUBMITTED lose their waiting-list position.
		// Rows with a null status keep theirs because the filter skips them.
		waitingList.stream().filter(data -> data.getHostelApplicationStatus() != null).forEach(action -> {
			if (!action.getHostelApplicationStatus().equals(HostelApplicationStatusEnum.SUBMITTED))
				action.setPositionOnWaitingList(null);
		});
		// Each row with an offer detail id gets the document id and name of its offer letter. When
		// no document is found, both fields stay unchanged.
		waitingList.parallelStream().filter(data -> data.getHostelOfferDetailId() != null).forEach(action -> {
			final WSNameValue wsNameValue = applicantPersonDAO.findDocumentId(action.getHostelOfferDetailId());
			if (wsNameValue != null) {
				action.setOfferLetterId(wsNameValue.getId());
				action.setOfferLetterDocName(wsNameValue.getValue());
			}
		});
		// Hostel-with-location details are looked up by the row id and set only when the result is
		// non-empty, so an empty result leaves the row's existing value in place.
		waitingList.parallelStream().filter(data -> data.getId() != null).forEach(action -> {
			final List<HostelApplicationStatusUpdateModel> hostelWithLocationModel = applicantPersonDAO
					.fetchAppHostelDetailsByHostelRequirementid(action.getId());
			if (CollectionUtils.isNotEmpty(hostelWithLocationModel))
				action.setHostelWithLocationModel(hostelWithLocationModel);
		});
		return waitingList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findDocumentId(final Long hostelOfferDetailId) {
		return applicantPersonDAO.findDocumentId(hostelOfferDetailId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WaitingListDetailModel> findWeatherOfferAccepted() {
		return applicantPersonDAO.findWeatherOfferAccepted();
	}

	/**
	 * Returns true when the setup query gives exactly one row, or several rows that all share one
	 * id. For example, ids [7, 7, 7] reduce to [7] and give true, while [7, 9] gives false. No
	 * rows also gives false.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isApplyForGeneralList(final String applicationCode) {
		final List<WSNameValue> applicantGeneralListSetupList = applicantPersonDAO
				.applicantGeneralListSetupByApplicationCode(applicationCode);
		if (CollectionUtils.isNotEmpty(applicantGeneralListSetupList)) {
			if (applicantGeneralListSetupList.size() == 1) {
				return true;
			} else if (applicantGeneralListSetupList.size() > 1) {
				final List<Long> hostelApplicationSetupId = applicantGeneralListSetupList.stream()
						.map(WSBaseEntity::getId).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(hostelApplicationSetupId)) {
					final List<Long> uniqueApplicationSetupId = hostelApplicationSetupId.stream().distinct()
							.collect(Collectors.toList());
					if (CollectionUtils.isNotEmpty(uniqueApplicationSetupId)) {
						if (uniqueApplicationSetupId.size() > 1) {
							return false;
						} else {
							return true;
						}
					}
				}
			}

		}
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findHostelApplicationSetupByApplicantPersonId(final Long applicantPersonId) {
		return applicantPersonDAO
				.applicantGeneralListSetupByApplicantPersonId(applicantPersonId);
	}

	/**
	 * Enabled exactly when the DAO returns at least one row; what those rows contain is not
	 * checked.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean saveButtonEnableForApplicantGeneralList(final Long applicantPersonId) {
		final List<WSNameValue> applicantHostelRequirentGeneralList = applicantPersonDAO
				.saveButtonEnableForApplicantGeneralListModel(applicantPersonId);
		if (CollectionUtils.isNotEmpty(applicantHostelRequirentGeneralList)) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)	
	public List<HostelApplicationStatusUpdateModel> fetchAppHostelDetailsByHostelRequirementid(Long hostelRequirementId) {
		return applicantPersonDAO.fetchAppHostelDetailsByHostelRequirementid(hostelRequirementId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String getAreaOfResearch(final Long applicantPersonId) {
		return applicantPersonDAO.getAreaOfResearch(applicantPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, WSNameValue> getDisabilitiesByPersonId(final List<Long> personIds) {
		return applicantPersonDAO.getDisabilitiesByPersonId(personIds);
	}

	/**
	 * Same decision as isApplyForGeneralList, applied to the admin setup query: one row or a
	 * single distinct id gives true.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isAdminApplyForGeneralList(String applicationCode) {
		final List<WSNameValue> applicantGeneralListSetupList = applicantPersonDAO
				.applicantGeneralListSetupForAdminByApplicationCode(applicationCode);
		if (CollectionUtils.isNotEmpty(applicantGeneralListSetupList)) {
			if (applicantGeneralListSetupList.size() == 1) {
				return true;
			} else if (applicantGeneralListSetupList.size() > 1) {
				final List<Long> hostelApplicationSetupId = applicantGeneralListSetupList.stream()
						.map(WSBaseEntity::getId).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(hostelApplicationSetupId)) {
					final List<Long> uniqueApplicationSetupId = hostelApplicationSetupId.stream().distinct()
							.collect(Collectors.toList());
					if (CollectionUtils.isNotEmpty(uniqueApplicationSetupId)) {
						if (uniqueApplicationSetupId.size() > 1) {
							return false;
						} else {
							return true;
						}
					}
				}
			}

		}
		return false;
	}	

	/**
	 * Admin counterpart of saveButtonEnableForApplicantGeneralList: true exactly when the admin
	 * query returns any row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean saveButtonEnableAppGeneralListForAdmin(final Long applicantPersonId) {
		final List<WSNameValue> applicantHostelRequirentGeneralList = applicantPersonDAO
				.saveButtonEnableAppGeneralListForAdminModel(applicantPersonId);
		if (CollectionUtils.isNotEmpty(applicantHostelRequirentGeneralList)) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findHostelApplicationSetupByAppPersonIdForAdmin(Long applicantPersonId) {
		return applicantPersonDAO
				.applicantGeneralListSetupByAppPersonIdForAdmin(applicantPersonId);
	}

	/**
	 * Deletes the applicant's communication-channel rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeAllCommunicationChannel(Long applicantPersonId) {
		applicantPersonDAO.deleteApplicantCommunicationChannel(applicantPersonId);
	}

	/**
	 * For each applicant row returned, builds an event, serializes it with Gson and, when the SU
	 * number in external reference 1 is present and all digits, sends it as a single-entry SQS
	 * batch. Each outcome is stored as an SQSEventDetail: sent, send failed, or skipped with a
	 * reason. A failure on one applicant is logged and the loop moves on to the next.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateApplicantDetailEvents(Set<Long> applicantPersonIds, String eventType, String eventTrigger) {
		// A null or empty id set and a disabled flag lead to the same path: nothing is queried or
		// stored, and only the notice is logged.
		if ("yes".equalsIgnoreCase(eventFire) && (applicantPersonIds != null && !applicantPersonIds.isEmpty())) {
			List<WSApplicantUpdateEventDetail> wsApplicantUpdateEventDetails = applicantPersonDAO
					.getApplicantDetailForEvent(applicantPersonIds);
			List<WSUpdateStudentDisability> disabilityList = applicantPersonDisabilityDAO
					.findAllApplicantPersonDisabilities(applicantPersonIds);
			// Disabilities are grouped by applicant person id. The event's getId is then used as
			// the lookup key, so the two must hold the same id. The map starts empty so that
			// lookups work when there are no disabilities.
			Map<Long, List<WSUpdateStudentDisability>> applicantDisabilityMap = new HashMap<>();
			if (CollectionUtils.isNotEmpty(disabilityList)) {
				applicantDisabilityMap = disabilityList.stream()
						.collect(Collectors.groupingBy(WSUpdateStudentDisability::getApplicantPersonId));
			}
			if (wsApplicantUpdateEventDetails != null && !wsApplicantUpdateEventDetails.isEmpty()) {
				for (WSApplicantUpdateEventDetail wsApplicantUpdateEventDetail : wsApplicantUpdateEventDetails) {
					// At most one identifier is sent, and only when an identifier type is present.
					// The expiry date is added only when it is non-null.
					List<WSIdentifire> identifiers = new ArrayList<>();
					if (wsApplicantUpdateEventDetail.getIdentifierType() != null) {
						WSIdentifire indentity = new WSIdentifire();
						indentity.setIdentifier(wsApplicantUpdateEventDetail.getIdentifier());
						indentity.setIdentifierType(wsApplicantUpdateEventDetail.getIdentifierType());
						if (wsApplicantUpdateEventDetail.getDateOfExpiry() != null) {
							indentity.setDateOfExpiry(
									new SimpleDateFormat("dd/MM/yyyy").format(wsApplicantUpdateEventDetail.getDateOfExpiry()));
						}
						identifiers.add(indentity);
					}
					try {
						if (wsApplicantUpdateEventDetail != null) {
							wsApplicantUpdateEventDetail.setEventID(UUID.randomUUID().toString());
							wsApplicantUpdateEventDetail.setEventType(eventType);
							wsApplicantUpdateEventDetail.setEventUserSource("SYSTEM");
							// The event time uses the JVM default time zone, with day-first
							// formatting such as 05/03/2024 14:07:09.
							wsApplicantUpdateEventDetail.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
							wsApplicantUpdateEventDetail.setEventTrigger(eventTrigger);
							wsApplicantUpdateEventDetail.setIdentifiers(identifiers);
							// Disabilities are always set to a list, empty when none are found.
							// With serializeNulls this makes the JSON show [] rather than null.
							if (applicantDisabilityMap.containsKey(wsApplicantUpdateEventDetail.getId())) {
								List<WSUpdateStudentDisability> disabilities = applicantDisabilityMap
										.get(wsApplicantUpdateEventDetail.getId());
								if (disabilities != null && !disabilities.isEmpty()) {
									wsApplicantUpdateEventDetail.setDisabilities(disabilities);
								} else {
									wsApplicantUpdateEventDetail.setDisabilities(new ArrayList<>());
								}
							} else {
								wsApplicantUpdateEventDetail.setDisabilities(new ArrayList<>());
							}
							// Only Boolean.TRUE gives "Yes"; a false or null flag both give "No".
							wsApplicantUpdateEventDetail.setWheelchairUser("No");
							if (Boolean.TRUE.equals(wsApplicantUpdateEventDetail.getIsWheelChairRequired())) {
								wsApplicantUpdateEventDetail.setWheelchairUser("Yes");
							}

							// Formatting a null birth date throws. The outer catch then only logs
							// the error, and no SQSEventDetail is stored for that applicant.
							wsApplicantUpdateEventDetail.setDateOfBirth(
									new SimpleDateFormat("dd/MM/yyyy").format(wsApplicantUpdateEventDetail.getBirthDate()));

							// serializeNulls keeps null fields in the payload as explicit nulls.
							// The JSON is built before the SU check so that every stored record
							// carries it, skipped ones included.
							Gson gson = new GsonBuilder().serializeNulls().create();
							String json = gson.toJson(wsApplicantUpdateEventDetail);

							// Only send the event when the SU number is present and purely numeric
							if (!StringUtils.isBlank(wsApplicantUpdateEventDetail.getExternalReference1())
									&& (!StringUtils.isNotBlank(wsApplicantUpdateEventDetail.getExternalReference1())
											|| wsApplicantUpdateEventDetail.getExternalReference1().chars()
													.allMatch(Character::isDigit))) {
								// Since the blank case is already excluded, the OR inside the
								// condition reduces to the all-digits test. For example, "004512"
								// reaches this branch while "45-12" goes to the else branch.
								// Character.isDigit also accepts non-ASCII Unicode digits.
								FeesAndToolEventLogger.debug("Received Message Request for "+ wsApplicantUpdateEventDetail.getEventTrigger()+": "+ json);
								try {
									// A new client with static credentials in the US_EAST_1 region
									// is built for each message and shut down after its single
									// send.
									AWSCredentials credentials = new BasicAWSCredentials(secretKey, password);
									AmazonSQS sqs = AmazonSQSClientBuilder.standard()
											.withCredentials(new AWSStaticCredentialsProvider(credentials))
											.withRegion(Regions.US_EAST_1).build();
									List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
									// The batch holds one entry with a random entry id and a fixed
									// message group id, so every event shares one group.
									messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
											.withMessageBody(json).withMessageGroupId("SQSTESTEVENT"));
									SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(redirectURI,
											messageEntries);
									// Per-entry failures come back inside the result rather than
									// as an exception. They are logged with the response and then
									// recorded as failed by the catch below.
									SendMessageBatchResult result;
									try {
										result = sqs.sendMessageBatch(sendMessageBatchRequest);
									} finally {
										// Runs even when the send throws, so the client built for
										// this message is always released.
										sqs.shutdown();
									}

									String responseJson = gson.toJson(result);

									FeesAndToolEventLogger.debug(eventTrigger + " response is: " + responseJson);
									// SQS reports rejected entries in the result instead of
									// throwing. Throwing here sends the flow into the catch, so a
									// rejected message is stored as failed and not as a success.
									if (!result.getFailed().isEmpty()) {
										throw new IllegalStateException("Message not queued: " + result.getFailed());
									}

									// A success record still sets the error date, to the send
									// time, with "Success" as the reason, and it is marked both
									// successful and processed.
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(wsApplicantUpdateEventDetail.getExternalReference1());
									sqsEventDetail.setEventType(wsApplicantUpdateEventDetail.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason("Success");
									sqsEventDetail.setStudentId(wsApplicantUpdateEventDetail.getApplicantID());
									sqsEventDetail.setStatus(true);
									sqsEventDetail.setIsProcessed(true);
									sqsEventDetail.setJson(json);
									sqsEventDetail.setPrimaryId(wsApplicantUpdateEventDetail.getId());
									sQSEventDetailService.create(sqsEventDetail);

								} catch (Exception e) {
									// Every exception from building the client, sending, a
									// rejected entry or saving the success record lands here. All
									// are stored with the same "End Point Not Found" reason and
									// marked unprocessed.
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(wsApplicantUpdateEventDetail.getExternalReference1());
									sqsEventDetail.setEventType(wsApplicantUpdateEventDetail.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason("End Point Not Found");
									sqsEventDetail.setStudentId(wsApplicantUpdateEventDetail.getApplicantID());
									sqsEventDetail.setStatus(false);
									sqsEventDetail.setIsProcessed(false);
									sqsEventDetail.setJson(json);
									sqsEventDetail.setPrimaryId(wsApplicantUpdateEventDetail.getId());
									sQSEventDetailService.create(sqsEventDetail);
								}
							}else {
								// Skipped events are stored rather than dropped. The reason tells
								// a blank SU number apart from one that contains a non-digit
								// character.
								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(wsApplicantUpdateEventDetail.getExternalReference1());
								sqsEventDetail.setEventType(wsApplicantUpdateEventDetail.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail.setErrorReason(
										StringUtils.isBlank(wsApplicantUpdateEventDetail.getExternalReference1())
												? "SUNumber is blank"
												: "SUNumber is not a number");
								sqsEventDetail.setStudentId(wsApplicantUpdateEventDetail.getApplicantID());
								sqsEventDetail.setStatus(false);
								sqsEventDetail.setIsProcessed(false);
								sqsEventDetail.setJson(json);
								sqsEventDetail.setPrimaryId(wsApplicantUpdateEventDetail.getId());
								sQSEventDetailService.create(sqsEventDetail);
							}
						}
					} catch (Exception e) {
						// Catches per applicant, so one bad row, such as a null birth date or a
						// failing failure-record save, does not stop the others.
						LOGGER.error("This is an ERROR log from ApplicantPersonServiceImpl - updateApplicantDetailEvents()", e);
					}
				}
			}
		} else {
			FeesAndToolEventLogger.debug("Please make entry yes for event fire in aws-sqs-queue properties file.");
		}
	}

	/**
	 * The applicant must exist, since the loaded entity is used without a null check. A non-empty
	 * path is saved and the stored photo URL is read back and returned. A null or empty path
	 * clears the photo instead.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String uploadApplicantProfilePhotos(Long applicantId,String path) {
		ApplicantPerson applicant =  applicantPersonDAO.findById(applicantId);
		if (StringUtils.isNotEmpty(path)) {
		applicant.setPhotoUrl(path);
		update(applicant);
		 ApplicantPerson newApplicant = applicantPersonDAO.findById(applicantId);
		return newApplicant.getPhotoUrl() ;
		}else if (StringUtils.isEmpty(path)) {
			HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
			hardDeleteFiles.setFilePath(imageDir);
			hardDeleteFiles.setModuleName("APPLICANT");
			hardDeleteFiles.setFileName(applicant.getPhotoUrl());
			hardDeleteFilesService.create(hardDeleteFiles);

		applicant.setPhotoUrl(null);
		update(applicant);
		return "Success";
		}
		return "fail";
	}

	/**
	 * Same one-row or single-distinct-id decision as isApplyForGeneralList, applied to the admin
	 * waiting-list setup query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isAdminApplyForWaitingList(String applicationCode) {
		final List<WSNameValue> applicantGeneralListSetupList = applicantPersonDAO
				.applicantWaitingListSetupForAdminByApplicationCode(applicationCode);
		if (CollectionUtils.isNotEmpty(applicantGeneralListSetupList)) {
			if (applicantGeneralListSetupList.size() == 1) {
				return true;
			} else if (applicantGeneralListSetupList.size() > 1) {
				final List<Long> hostelApplicationSetupId = applicantGeneralListSetupList.stream()
						.map(WSBaseEntity::getId).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(hostelApplicationSetupId)) {
					final List<Long> uniqueApplicationSetupId = hostelApplicationSetupId.stream().distinct()
							.collect(Collectors.toList());
					if (CollectionUtils.isNotEmpty(uniqueApplicationSetupId)) {
						if (uniqueApplicationSetupId.size() > 1) {
							return false;
						} else {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Read-only passthrough returning the campaign school model the DAO finds for the applicant
	 * person.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CampaignSchoolModel findCampaignSchoolByApplicantPersonId(Long applicantPersonId) {
		return applicantPersonDAO.findCampaignSchoolByApplicantPersonId(applicantPersonId);
	}	
}
