/*
 * Fetches provisional NSFAS funding for a batch of persons from a remote XML endpoint and stores
 * the reply as provisional fund records with their award, EFC, cap and student-name children.
 * saveNSFASProvisionalFundData first fills source name, institute id and process cycle on the
 * first person from drop-down setup. createRequestProvisionalFundCheck then builds the request
 * from those values and each person's national ID, and the request is posted with RestTemplate. On
 * success, prepareDataForAcademiaFromResponse maps the body into entities that are saved in one
 * call. Failures on this path are logged to the status logger and not rethrown, while the
 * remaining methods pass read-only queries straight to the DAO.
 */
package in.oblaro.academia.server.nsfas.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.nsfas.NSFASProvisionalFundIdentificationRS;
import in.oblaro.academia.common.nsfas.NSFASProvisionalFundRQ;
import in.oblaro.academia.common.nsfas.NSFASProvisionalFundRS;
import in.oblaro.academia.common.nsfas.ProvisionalAwardNSFASRS;
import in.oblaro.academia.common.nsfas.ProvisionalFundCAPsProvisionalFundNSFASRS;
import in.oblaro.academia.common.nsfas.ProvisionalFundEFCDetailNSFASRS;
import in.oblaro.academia.common.nsfas.ProvisionalFundInstitutionNSFASRQ;
import in.oblaro.academia.common.nsfas.ProvisionalFundInstitutionNSFASRS;
import in.oblaro.academia.common.nsfas.ProvisionalFundMessageInformationNSFASRQ;
import in.oblaro.academia.common.nsfas.ProvisionalFundNSFASRS;
import in.oblaro.academia.common.nsfas.ProvisionalFundPersonNSFASRQ;
import in.oblaro.academia.common.nsfas.ProvisionalFundPersonsNSFASRQ;
import in.oblaro.academia.common.nsfas.ProvisionalFundSourceNSFASRQ;
import in.oblaro.academia.common.nsfas.ProvisionalFundStudentDetailsNSFASRS;
import in.oblaro.academia.common.nsfas.ProvisionalFundingNSFASRS;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFund;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFundCap;
import in.oblaro.academia.server.entity.NSFASProvisionalAward;
import in.oblaro.academia.server.entity.NSFASProvisionalFundEFC;
import in.oblaro.academia.server.entity.NSFASProvisionalFundStudentDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.nsfas.dao.NSFASPersonProvisionalFundDAO;
import in.oblaro.academia.server.nsfas.service.NSFASPersonProvisionalFundService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.collections.MultiMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

/**
 * Registered under the bean name nsfasPersonProvisionalFundService; the generic operations
 * inherited from GenericServiceImpl reach the database through getBaseDAO.
 */
@Service("nsfasPersonProvisionalFundService")
public class NSFASPersonProvisionalFundServiceImpl extends GenericServiceImpl<NSFASPersonProvisionalFund>
		implements NSFASPersonProvisionalFundService {

	/**
	 * Every progress and error message of the funding call goes to the logger named
	 * NSFASStatusLogger rather than a per-class logger.
	 */
	private static final Logger NSFASStatusLogger = LogManager.getLogger("NSFASStatusLogger");

	/**
	 * Used both for the read queries and for the bulk insert of the mapped response data.
	 */
	@Autowired
	private NSFASPersonProvisionalFundDAO nsfasPersonProvisionalFundDAO;

	/**
	 * Sends the funding request, whose body is declared as XML through the Content-Type header set
	 * in saveNSFASProvisionalFundData.
	 */
	@Autowired
	protected RestTemplate restTemplate;

	/**
	 * Supplies the setup entries NSFASSourceName, NSFASInstituteId and NSFASProcessCycle, keyed by
	 * type.
	 */
	@Autowired
	private DropDownService dropDownService;

	/**
	 * Endpoint that saveNSFASProvisionalFundData posts to, read from the nsfas.url.provfunding
	 * property.
	 */
	@Value("${nsfas.url.provfunding}")
	private String provisional_fund_url;

	/**
	 * Sent together with password as plain request headers, not as HTTP basic authentication.
	 */
	@Value("${nsfas.username}")
	private String username;

	@Value("${nsfas.password}")
	private String password;

	/**
	 * Lets the generic base service run its operations against the provisional fund DAO.
	 */
	@Override
	public GenericDAO<NSFASPersonProvisionalFund, Long> getBaseDAO() {
		return nsfasPersonProvisionalFundDAO;
	}

	/**
	 * Read-only lookup of stored provisional fund rows that match the filter in wsNSFASPersonInfo,
	 * delegated to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NSFASPersonProvisionalFund> getNSFASPersonProvisionalFund(WSNSFASPersonInfo wsNSFASPersonInfo) {
		return nsfasPersonProvisionalFundDAO.getNSFASPersonProvisionalFund(wsNSFASPersonInfo);
	}

	/**
	 * Runs as one read-write transaction, so the rows inserted by
	 * prepareDataForAcademiaFromResponse commit with it. Exceptions are caught inside and do not
	 * propagate to the transaction boundary. The list needs at least one element, since setup
	 * values are read from and written to index 0.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveNSFASProvisionalFundData(List<WSNSFASPersonInfo> wsNSFASPersonInfo) {
		Long id = null;

		// Custom username and password headers carry the credentials read from properties.
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type", "application/xml");
		headers.set("username", username);
		headers.set("password", password);
		NSFASProvisionalFundRQ provisionalFundRQ = new NSFASProvisionalFundRQ();

		// Only these three setup entries are requested; any entry that is missing leaves the
		// matching field on the first person unchanged.
		List<String> dropDownType = Arrays.asList("NSFASSourceName", "NSFASInstituteId", "NSFASProcessCycle");
		Map<String, WSDropDown> type = dropDownService.getNSFASDetails(dropDownType);

		if (!type.isEmpty()) {
			if (type.get("NSFASSourceName") != null) {
				// Setup values go onto the first person only, because the request builder reads
				// them from index 0.
				wsNSFASPersonInfo.get(0).setSourceName(type.get("NSFASSourceName").getName().trim());
				NSFASStatusLogger
						.info("NSFAS Fundding Details SourceName: " + type.get("NSFASSourceName").getName());
			}
			if (type.get("NSFASInstituteId") != null) {
				// Values are trimmed before use, so an institute id entry of " 123 " becomes "123"
				// and later parses to 123; the log line prints the untrimmed name.
				wsNSFASPersonInfo.get(0).setInstituteId(type.get("NSFASInstituteId").getName().trim());
				NSFASStatusLogger
				.info("NSFAS Fundding Details InstituteId: " + type.get("NSFASInstituteId").getName());
			}
			if (type.get("NSFASProcessCycle") != null) {
				wsNSFASPersonInfo.get(0).setProcessCycle(type.get("NSFASProcessCycle").getName().trim());
				NSFASStatusLogger
				.info("NSFAS Fundding Details ProcessCycle: " + type.get("NSFASProcessCycle").getName());
			}
		}
		// Validation failures, a non-numeric institute id, transport errors and mapping errors all
		// end in the catch below and are only logged.
		try {
			createRequestProvisionalFundCheck(provisionalFundRQ, wsNSFASPersonInfo);
			HttpEntity<NSFASProvisionalFundRQ> httpReq = new HttpEntity<>(provisionalFundRQ, headers);

			ResponseEntity<NSFASProvisionalFundRS> resResult;
			// postForEntity serializes the filled request and deserializes the reply into
			// NSFASProvisionalFundRS.
			resResult = restTemplate.postForEntity(provisional_fund_url, httpReq, NSFASProvisionalFundRS.class);

			NSFASStatusLogger
					.info("NSFAS Fundding Details Response Status Code: " + resResult.getStatusCode().toString());

			NSFASProvisionalFundRS provisionalFundRS = resResult.getBody();

			// The body is mapped and stored only when the status code's string form equals "200";
			// any other outcome is just logged above.
			if ("200".equals(resResult.getStatusCode().toString())) {
				prepareDataForAcademiaFromResponse(provisionalFundRS);
			}

		} catch (Exception e) {
			// Logs at info level with the stack trace; the caller is not told of the failure.
			NSFASStatusLogger.info("NSFAS Fundding Details API Response Error: ", e);
		}
		return id;

	}

	/**
	 * Fills the passed request in place from the first person's setup values and each person's
	 * national ID. AcademiaApplicationException is thrown without a throws clause, so it is
	 * unchecked. It therefore passes the JAXBException handler and reaches the caller's catch.
	 */
	private void createRequestProvisionalFundCheck(NSFASProvisionalFundRQ provisionalFundRQ,
			List<WSNSFASPersonInfo> wsNSFASPersonInfo) {
		try {

			JAXBContext jaxbContext1 = JAXBContext.newInstance(NSFASProvisionalFundRQ.class);
			Marshaller marsObj = jaxbContext1.createMarshaller();
			marsObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			ProvisionalFundMessageInformationNSFASRQ msgInfo = new ProvisionalFundMessageInformationNSFASRQ();			
			ProvisionalFundSourceNSFASRQ srcObj = new ProvisionalFundSourceNSFASRQ();
			srcObj.setSourceName(wsNSFASPersonInfo.get(0).getSourceName());
			msgInfo.setSource(srcObj);
			// The timestamp is the current time in epoch milliseconds.
			msgInfo.setTimeStamp(new Date().getTime());

			ProvisionalFundInstitutionNSFASRQ intitutionInfo = new ProvisionalFundInstitutionNSFASRQ();
			// The institution type is fixed, and only the id comes from setup.
			intitutionInfo.setInstitutionType("University");
			// A missing institute id or source name stops the build with a validation error before
			// any request is sent.
			if (wsNSFASPersonInfo.get(0).getInstituteId() == null || wsNSFASPersonInfo.get(0).getSourceName() == null) {
				throw new AcademiaApplicationException("Please check setup configuration",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// parseInt throws NumberFormatException for a non-numeric id, which also ends in the
			// caller's catch.
			intitutionInfo.setInstitutionId(Integer.parseInt(wsNSFASPersonInfo.get(0).getInstituteId()));

			ProvisionalFundPersonsNSFASRQ personsInfo = new ProvisionalFundPersonsNSFASRQ();
			if (!wsNSFASPersonInfo.isEmpty()) {
				List<ProvisionalFundPersonNSFASRQ> perInfoList = new ArrayList<ProvisionalFundPersonNSFASRQ>();
				// Builds one person entry per input element, each typed as a South African ID
				// document; for example, three persons give a list of three entries in the same
				// order.
				for (WSNSFASPersonInfo appInfo : wsNSFASPersonInfo) {
					ProvisionalFundPersonNSFASRQ perInfo = new ProvisionalFundPersonNSFASRQ();
					perInfo.setIdentificationRQ(appInfo.getNationalId());
					perInfo.setIdentificationTypeRQ("South African ID Document");
					perInfoList.add(perInfo);
				}
				personsInfo.setPerson(perInfoList);
			}

			provisionalFundRQ.setMessageInformation(msgInfo);			
			provisionalFundRQ.setInstitution(intitutionInfo);
			// Unlike institute id and source name, the process cycle is not checked for null.
			provisionalFundRQ.setProcessCycle(wsNSFASPersonInfo.get(0).getProcessCycle());
			provisionalFundRQ.setPersons(personsInfo);
			// The effective date is today's date in ISO yyyy-MM-dd form, taken from the system
			// clock in the default time zone.
			provisionalFundRQ.setEffectiveDate(LocalDate.now().toString());

			NSFASStatusLogger.info("NSFAS Fundding Details National ID Size: " + wsNSFASPersonInfo.size());
		} catch (JAXBException e) {
			NSFASStatusLogger.info("NSFAS Fundding Details API Request Error: ", e);
		}
	}

	/**
	 * Turns each funding entry of the response into one NSFASPersonProvisionalFund with its child
	 * records and inserts them all with a single createAll call. A null body or a null funding
	 * section saves nothing.
	 */
	private void prepareDataForAcademiaFromResponse(NSFASProvisionalFundRS provisionalFundRS) {
		if (provisionalFundRS != null && provisionalFundRS.getProvisionalFunding() != null) {
			List<NSFASPersonProvisionalFund> funddingDataList = new ArrayList<>();
			ProvisionalFundingNSFASRS provisionalFundNSFAS = provisionalFundRS.getProvisionalFunding();
			if (provisionalFundNSFAS != null) {
				List<ProvisionalFundNSFASRS> provisionalFundNSFASRS = provisionalFundNSFAS.getProvisionalFund();
				// Each response entry maps to exactly one parent entity, kept in response order.
				provisionalFundNSFASRS.stream().forEach(data -> {
					NSFASPersonProvisionalFund provisionalFund = new NSFASPersonProvisionalFund();
					ProvisionalFundInstitutionNSFASRS provisionalFundInstitutionNSFASRS = data
							.getProvisionalFundInstitutionNSFASRS();
					ProvisionalFundStudentDetailsNSFASRS provisionalFundStudentDetailsNSFASRS = data
							.getStudentDetailsNSFAS();
					NSFASProvisionalFundIdentificationRS personDetials = data.getNsfasApplicationIdentificationRS();
					ProvisionalFundEFCDetailNSFASRS provisionalFundEFCDetailNSFASRS = data.getEfcDetailNSFAS();
					ProvisionalFundCAPsProvisionalFundNSFASRS provisionalFundCAPProvisionalFundNSFASRSList = data
							.getCapsProvisionalFundNSFAS();
					ProvisionalAwardNSFASRS provisionalAwardNSFASRS = data.getProvisionalAwardNSFAS();

					// Top-level fields are copied as they are, with no conversion.
					provisionalFund.setApplicationRefNo(data.getApplicationRefNo());
					provisionalFund.setIsApplicantIndicator(data.getIsApplicantIndicator());
					provisionalFund.setIsReturningStudentIndicator(data.getIsReturningStudentIndicator());
					provisionalFund.setFundingYear(data.getFundingYear());
					provisionalFund.setCycle(data.getCycle());
					provisionalFund.setIsFunded(data.getIsFunded());
					provisionalFund.setFunder(data.getFunder());

					// Optional sections are copied only when present; otherwise the matching
					// entity fields stay null.
					if (provisionalFundInstitutionNSFASRS != null) {
						provisionalFund.setInstitutionType(provisionalFundInstitutionNSFASRS.getInstitutionType());
						provisionalFund.setInstitutionId(provisionalFundInstitutionNSFASRS.getInstitutionId());
					}

					if (personDetials != null) {
						provisionalFund.setIdentification(personDetials.getIdentification());
						provisionalFund.setIdentificationType(personDetials.getIdentificationType());
					}

					if (provisionalAwardNSFASRS != null) {
						NSFASProvisionalAward nsfasProvisionalAward = new NSFASProvisionalAward();
						nsfasProvisionalAward.setCurrencyCode(provisionalAwardNSFASRS.getCurrencyCode());
						nsfasProvisionalAward.setDecimalPlace(provisionalAwardNSFASRS.getDecimalPlace());
						nsfasProvisionalAward.setAmount(provisionalAwardNSFASRS.getAmount());
						// Each child is linked both ways, so it holds its parent and the parent
						// holds it before saving.
						nsfasProvisionalAward.setNsfasPersonProvisionalFund(provisionalFund);
						provisionalFund.setNsfasProvisionalAward(nsfasProvisionalAward);
					}

					if (provisionalFundEFCDetailNSFASRS != null) {
						NSFASProvisionalFundEFC nsfasProvisionalFundEFC = new NSFASProvisionalFundEFC();
						nsfasProvisionalFundEFC.setCurrencyCode(provisionalFundEFCDetailNSFASRS.getCurrencyCode());
						nsfasProvisionalFundEFC.setDecimalPlace(provisionalFundEFCDetailNSFASRS.getDecimalPlace());
						nsfasProvisionalFundEFC.setAmount(provisionalFundEFCDetailNSFASRS.getAmount());
						nsfasProvisionalFundEFC.setNsfasPersonProvisionalFund(provisionalFund);
						provisionalFund.setNsfasProvisionalFundEFC(nsfasProvisionalFundEFC);
					}

					// Caps are copied only from a non-empty list. A cap whose amount section is
					// null keeps its type but gets no currency, decimal place or amount.
					if (provisionalFundCAPProvisionalFundNSFASRSList != null && !provisionalFundCAPProvisionalFundNSFASRSList.getCapProvisionalFundNSFAS().isEmpty() ) {
						List<NSFASPersonProvisionalFundCap> nsfasPersonProvisionalFundCap = new ArrayList<>();
						provisionalFundCAPProvisionalFundNSFASRSList.getCapProvisionalFundNSFAS().forEach(action -> {
							NSFASPersonProvisionalFundCap provisionalFundCap = new NSFASPersonProvisionalFundCap();
							provisionalFundCap.setCapType(action.getCapType());
							if (action.getAmountNSFAS() != null) {
								provisionalFundCap.setCurrencyCode(action.getAmountNSFAS().getCurrencyCode());
								provisionalFundCap.setDecimalPlace(action.getAmountNSFAS().getDecimalPlace());
								provisionalFundCap.setAmount(action.getAmountNSFAS().getAmount());
							}
							provisionalFundCap.setNsfasPersonProvisionalFund(provisionalFund);
							nsfasPersonProvisionalFundCap.add(provisionalFundCap);
						});
						provisionalFund.setNsfasPersonProvisionalFundCap(nsfasPersonProvisionalFundCap);
					}

					// Each person name in the student details becomes one student detail row tied
					// to this fund.
					if (provisionalFundStudentDetailsNSFASRS != null
							&& !provisionalFundStudentDetailsNSFASRS.getPersonNameNSFAS().isEmpty()) {
						List<NSFASProvisionalFundStudentDetail> nsfasProvisionalFundStudentDetail = new ArrayList<>();
						provisionalFundStudentDetailsNSFASRS.getPersonNameNSFAS().forEach(action -> {
							NSFASProvisionalFundStudentDetail provisionalFundStudentDetail = new NSFASProvisionalFundStudentDetail();
							provisionalFundStudentDetail.setGivenName(action.getGivenName());
							provisionalFundStudentDetail.setSurName(action.getSurName());
							provisionalFundStudentDetail.setNsfasPersonProvisionalFund(provisionalFund);
							nsfasProvisionalFundStudentDetail.add(provisionalFundStudentDetail);
						});
						provisionalFund.setNsfasProvisionalFundStudentDetail(nsfasProvisionalFundStudentDetail);
					}
					funddingDataList.add(provisionalFund);
				});
			}
			// An empty funding list reaches createAll as an empty list.
			nsfasPersonProvisionalFundDAO.createAll(funddingDataList);
		}
	}

	/**
	 * Read-only; returns the cap values for the filter as a multi-valued map, straight from the
	 * DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MultiMap findAllProvisionFundCapsValues(WSNSFASPersonInfo wsNSFASPersonInfo) {
		return nsfasPersonProvisionalFundDAO.findAllProvisionFundCapsValues(wsNSFASPersonInfo);
	}

	/**
	 * Read-only total row count for the given filter, delegated to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findGridTotalRecordCount(WSNSFASPersonInfo wsNSFASPersonInfo) {
		return nsfasPersonProvisionalFundDAO.findGridTotalRecordCount(wsNSFASPersonInfo);
	}

}
