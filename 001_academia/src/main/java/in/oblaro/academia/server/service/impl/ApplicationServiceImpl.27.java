package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationOwnerDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationOwner;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.util.BuzzEligibilityCriteria;
import in.oblaro.academia.server.exam.util.UwcDynamicEligibilityCriteria;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.ApplicationPrintProfileModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.util.StringUtility;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applicant printing, owner assignment and batch eligibility calculation. Eligibility runs on a
 * thread pool and writes the pre-eligibility results in one bulk update at the end.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);
	/**
	 * Separate named logger so the eligibility job's progress and errors can be routed apart from
	 * the class logger.
	 */
	private static final Logger NSC_JOB_LOGGER = LogManager.getLogger("NSCJobLogger");

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	protected ApplicationProgramService applicationProgramService;

	@Autowired
	@Qualifier("applicationProgramDAO")
	@Lazy
	protected ApplicationProgramDAO applicationProgramDAO;

	@Autowired
	private ApplicationOwnerDAO applicationOwnerDAO;

	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	protected BatchService batchService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private UwcDynamicEligibilityCriteria uwcDynamicEligibilityCriteria;

	@Autowired
	private BuzzEligibilityCriteria buzzEligibilityCriteria;

	/**
	 * Only the first application returned is printed. An empty result throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] printApplicantProfileSingle(List<Long> ids, Long academyLocationId,
			String reportTemplateCode)
			throws IOException {
		List<Application> list = this.applicationDAO.applicationProfileDetailModel(ids);
		Application app = list.get(0);
		final ApplicationPrintProfileModel model = new ApplicationPrintProfileModel();
		model.setCode(app.getCode());

		model.setApplicationDate(app.getApplicationCreatedOn());
		// applicant Person detail
		applicantPersonModel(model, app.getPerson(), reportTemplateCode);

		model.setProgramList(programList(app.getApplicationPrograms()));

		model.setContactDetailsList(permanentAddressModel(app.getPerson()));
		model.setWorkExperienceList(workExperienceList(model, app.getPerson().getWorkExperiences()));
		model.setEducationHistories(educationHistoryList(app.getPerson().getEducationHistories()));
		model.setDocumentDetails(documnetDetailsList(app.getId()));
		model.setParentDetailModel(parentDetailsList(app.getPerson()));
		ExportDocumentData data = new ExportDocumentData();
		data.setCode(reportTemplateCode);
		data.setUserId("Sysadmin");
		data.setAcademyLocationId(academyLocationId);
		// The report title is the applicant's first name.
		data.setReportTitle(model.getFirstName());
		Map<String, Object> reportParams = new HashMap<>(0);
		reportParams.put("reportTitle", model.getFirstName());
		reportParams.put("Sysadmin", "Sysadmin");
		reportParams.put("applicationId", model.getId());
		reportParams.put("academyLocationId", academyLocationId);
		reportParams.put("code", reportTemplateCode);
		reportParams.put("applicationCode", model.getCode());

		data.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(model);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		return printProfilePdf(data, listForCommonReport);
	}

	/**
	 * The VGU template takes its contact block from the permanent address (type 7 "PRMNT") and
	 * shows it as the current address. Other templates fill permanent (type 7) and current (type 5
	 * "CRNT") separately. Both the id and the code have to match.
	 */
	private void applicantAddress(ApplicationPrintProfileModel model, ApplicantPerson person,
			String reportTemplateCode) {

		Set<ApplicantAddress> set = person.getApplicantAddresses();

		set.forEach(a -> {
			if (reportTemplateCode.equals("VGU_APPLICANT_PRINT_PROFILE")) {
				if (a.getAddressType().getId() == 7 && a.getAddressType().getCode().equals("PRMNT")) {
					model.setCurrentAddress(a.getAddressText());
					if (a.getCountry() != null) {
						model.setAddressCountry(a.getCountry().getCountryName());
					}
					if (a.getCountryRegionByParentRegionId() != null) {
						model.setAddressRegion(a.getCountryRegionByParentRegionId().getCountryRegionName());
					}
					if (a.getCity() != null) {
						model.setAddressCity(a.getCity().getCityName());
					}
					if (a.getCellNo() != null) {
						model.setAddressMobileNumber(a.getCellNo().toString());
					}
					model.setAddressEmail(a.getPrimaryEmailId());
				}

			} else {
				if (a.getAddressType().getId() == 7 && a.getAddressType().getCode().equals("PRMNT")) {
					String text = a.getAddressText();
					// A missing city or country becomes an empty string, leaving extra spaces in
					// the joined text.
					String city = a.getCity() != null ? a.getCity().getCityName() : "";
					String country = a.getCountry() != null ? a.getCountry().getCountryName() : "";
					model.setPermanentAddress(text + " " + city + " " + country);
					model.setPermPostalCode(a.getPincode());
				}
				if (a.getAddressType().getId() == 5 && a.getAddressType().getCode().equals("CRNT")) {
					String text = a.getAddressText();
					String city = a.getCity() != null ? a.getCity().getCityName() : "";
					String country = a.getCountry() != null ? a.getCountry().getCountryName() : "";

					model.setCurrentAddress(text + " " + city + " " + country);
					model.setCurrentPostalCode(a.getPincode());
				}
			}
		});
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findOwnerByApplicationId(Long applicationId) {
		return this.applicationDAO.findOwnerByApplicationId(applicationId);
	}

	/**
	 * Only the first program is used. The owner falls back from the seat configuration's owner to
	 * the location default user, then the existing owner, then user 1. With no programs the owner
	 * is left as it was.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void setApplicantOwner(Application application) {
		List<ApplicationProgram> applicationPrograms = this.applicationProgramDAO
				.findByApplicationID(application.getId());
		if (CollectionUtils.isNotEmpty(applicationPrograms)) {
			Long programBatchSeatTypeId = applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId();
			Long academyLocationId = applicationPrograms.get(0).getAcademyLocation().getId();
			ApplicationOwner applicationOwner = this.applicationOwnerDAO.findApplicationOwnerByPBSId(programBatchSeatTypeId);
			User user = new User();
			if (applicationOwner != null) {
				user.setId(applicationOwner.getUser().getId());
			} else {
				final List<AcademyLocationModel> applicationDefaultUserList = this.applicationDAO
						.findApplicationDefaultUser(academyLocationId);
				if (applicationDefaultUserList != null && applicationDefaultUserList.size() > 0) {
					user.setId(applicationDefaultUserList.get(0).getApplicationDefaultUser());
				} else {
					if (application.getApplicationOwner() != null && application.getApplicationOwner().getId() != null)
						user.setId(application.getApplicationOwner().getId());
					else {
						user.setId(1l);
					}
				}
			}
			application.setApplicationOwner(user);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicationWithProgramDetails(Long id) {
		return applicationDAO.findApplicationWithProgramDetails(id);
	}

	/**
	 * Each application is evaluated on a pool thread against its batch's criteria. Failures are
	 * logged per application and never stop the others. Programs that get a result are saved
	 * together after every job has finished.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void calculateEligibilty(List<ApplicationOwnerModel> applications,
			CalculateExamAggregateModel examAggregate) {

		// ===============================
		// INITIAL DATA PREPARATION
		// ===============================
		Set<Long> batchIds = getBatchIds(applications, examAggregate);
		Set<Long> applicationIds = getApplicationIds(applications, examAggregate);

		Map<Long, Batch> batchMap = batchService.findByBatchIds(batchIds);

		MultiMap educationMap = applicationDAO.applicantEducationHistoryDetails(applicationIds, true);

		MultiMap applicationProgramMap = applicationProgramDAO.findApplicationProgramByBatchIdsAndApplicationIds(applicationIds,
				batchIds);

		NSC_JOB_LOGGER.info("*********** ApplicationServiceIMPL calculateEligibilty started ***********");
		
		Map<String, DropDown> dropDownMap = loadEligibilityDropdowns();
		
		DropDown defaultDropdown = findDefaultRecommendation(dropDownMap);

		// ===============================
		// PARALLEL PROCESSING
		// ===============================
		// filled from several worker threads
		List<ApplicationProgram> programsToUpdate = Collections.synchronizedList(new ArrayList<>());
		List<Future<?>> futureObject = new ArrayList<>();
		ExecutorService executor = ThreadPool.getExecutor();

		// Job numbers count down from the list size to 1.
		int counter = applications.size();
		for (ApplicationOwnerModel model : applications) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					// Swallowing here keeps one bad application from failing its future and the
					// remaining waits.
					try {
						processApplication(model, batchMap, educationMap, applicationProgramMap, dropDownMap,
								defaultDropdown, programsToUpdate);
					} catch (Exception ex) {
						NSC_JOB_LOGGER.error("Error while processing applicationId {}", model.getId(), ex);
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}

		// ===============================
		// WAIT FOR THREAD COMPLETION
		// ===============================
		for (Future<?> future : futureObject) {
			try {
				future.get();
			} catch (InterruptedException | ExecutionException e) {
				Thread.currentThread().interrupt();
			}
		}

		try {
			executor.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// ===============================
		// BULK UPDATE
		// ===============================
		if (CollectionUtils.isNotEmpty(programsToUpdate)) {
			applicationProgramService.updateAll(programsToUpdate);
		}
	}

	// =====================================================
	// HELPER METHODS
	// =====================================================

	private Set<Long> getBatchIds(List<ApplicationOwnerModel> list, CalculateExamAggregateModel model) {
		// Explicit ids on the aggregate model take precedence; otherwise they are collected from
		// the applications themselves.
		return (model != null && model.getBatchIds() != null)
				? model.getBatchIds()
				: list.stream().map(ApplicationOwnerModel::getBatchId).collect(Collectors.toSet());
	}

	private Set<Long> getApplicationIds(List<ApplicationOwnerModel> list, CalculateExamAggregateModel model) {
		return (model != null && model.getApplicationIds() != null)
				? model.getApplicationIds()
				: list.stream().map(ApplicationOwnerModel::getId).collect(Collectors.toSet());
	}

	/**
	 * Without any "Eligibility Recommendation" entries the map is empty, and the default
	 * recommendation then becomes null.
	 */
	private Map<String, DropDown> loadEligibilityDropdowns() {
		List<DropDown> list = dropDownService.getDropDownListByType("Eligibility Recommendation");
		return list == null ? Collections.emptyMap() : dropDownMap(list);
	}

	/**
	 * A null isDefault counts as not default. With several defaults, the first in the map's
	 * iteration order wins.
	 */
	private DropDown findDefaultRecommendation(Map<String, DropDown> map) {
		return  map.values().stream()
				.filter(d -> Boolean.TRUE.equals(d.getIsDefault()))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Applications whose batch is unknown or has no criteria are skipped with no update. Otherwise
	 * the UWC rules run first, then the array-based rules on the same criteria.
	 */
	private void processApplication(
			ApplicationOwnerModel model,
			Map<Long, Batch> batchMap,
			MultiMap educationMap,
			MultiMap applicationProgramMap,
			Map<String, DropDown> dropDownMap,
			DropDown defaultDropdown,
			List<ApplicationProgram> programsToUpdate) throws Exception {

		Batch batch = batchMap.get(model.getBatchId());
		if (batch == null || StringUtils.isEmpty(batch.getEligibilityCriteria()))
			return;
		NSC_JOB_LOGGER.info("*********** processApplication started ***********");
		List<ApplicantEducationHistory> educationList =
				(List<ApplicantEducationHistory>) educationMap.get(model.getId());

		String criteriaJson = batch.getEligibilityCriteria();

		// ---------------- UWC DYNAMIC LOGIC ----------------
		uwcDynamicEligibilityCriteria.applyEligibility(
				educationList,
				criteriaJson,
				model.getId(),
				model.getBatchId()
		);

		// ---------------- CUSTOM ARRAY LOGIC ----------------
		handleCustomEligibility(
				model,
				batch,
				educationList,
				criteriaJson,
				applicationProgramMap,
				dropDownMap,
				defaultDropdown,
				programsToUpdate
		);
	}

	/**
	 * Any parse or evaluation error is logged and leaves this application's program untouched.
	 */
	private void handleCustomEligibility(
			ApplicationOwnerModel model,
			Batch batch,
			List<ApplicantEducationHistory> educationList,
			String criteriaJson,
			MultiMap applicationProgramMap,
			Map<String, DropDown> dropDownMap,
			DropDown defaultDropdown,
			List<ApplicationProgram> programsToUpdate) {

		try {
			// ===============================
			// PARSE ELIGIBILITY CRITERIA
			// ===============================
			JSONArray criteriaArray = parseCriteria(criteriaJson);
			Map<String, JSONObject> jsonMap = jsonObjectMap(criteriaArray);
			NSC_JOB_LOGGER.info("*********** handleCustomEligibility started ***********");
			// ===============================
			// EVALUATE ELIGIBILITY
			// ===============================
			DropDown result;
			JSONObject firstObj = getFirstJsonObject(jsonMap);
			// Criteria whose first object carries "AGG" use the local aggregate rules; everything
			// else, including an empty map, goes to the Buzz rules.
			if (firstObj != null && firstObj.get("AGG") != null) {

				result = calculateArrayBasedEligibility(
						criteriaArray,
						educationList,
						dropDownMap,
						defaultDropdown
				);

			} else {
				result = buzzEligibilityCriteria
						.calculateArrayBasedEligibilityForBuzz(
								criteriaArray,
								educationList,
								dropDownMap,
								defaultDropdown,
								model.getId(),
								model.getApplicantPersonId()
						);
			}

			// ===============================
			// PREPARE PROGRAM UPDATE
			// ===============================
			List<ApplicationProgram> appPrograms =
					(List<ApplicationProgram>) applicationProgramMap
							.get(model.getId() + "_" + batch.getId());

			// Only the first program of the group receives the result.
			if (CollectionUtils.isNotEmpty(appPrograms)) {
				ApplicationProgram program = appPrograms.get(0);
				program.setPreEligibility(result);
				programsToUpdate.add(program);
			}

		} catch (Exception ex) {
			logger.error("Error in handleCustomEligibility for applicationId {}",
					model.getId(), ex);
		}
	}

	/**
	 * The top level has to be a JSON array; anything else fails the cast and is caught by the
	 * caller.
	 */
	private JSONArray parseCriteria(String json) throws Exception {
		return (JSONArray) new JSONParser(448)
				.parse(json);
	}

	/**
	 * Keys sort as strings, so "10" comes before "2". Returns null for an empty map.
	 */
	private JSONObject getFirstJsonObject(Map<String, JSONObject> map) {
		return map.keySet().stream()
				.sorted()
				.map(map::get)
				.findFirst()
				.orElse(null);
	}

	/**
	 * Subjects are keyed by their equivalent subject's code when one exists, so equivalent
	 * subjects match the same criterion. On duplicate keys the last subject wins.
	 */
	private Map<String, ApplicantSubjectMarkInfo> subjectMap(Set<ApplicantSubjectMarkInfo> subjects) {
		Map<String, ApplicantSubjectMarkInfo> map = new HashMap<>();
		for (ApplicantSubjectMarkInfo subject : subjects) {

			map.put(subject.getSubject().getEquivalentSubjectId() != null
					? subject.getSubject().getEquivalentSubjectId().getCode()
					: subject.getSubject().getCode(), subject);

		}
		return map;

	}

	/**
	 * Picks the "yes" or "no" entry, ignoring case, that matches the outcome. When several match,
	 * the last one wins; with none, the program keeps its value.
	 */
	private void updateApplicationProgram(ApplicationProgram applicationProgram, boolean eligibility,
			List<DropDown> list) {

		for (DropDown drop : list) {
			if (drop.getValue().equalsIgnoreCase("yes") && eligibility) {
				applicationProgram.setPreEligibility(drop);
			}

			if (drop.getValue().equalsIgnoreCase("no") && eligibility == false) {
				applicationProgram.setPreEligibility(drop);

			}
		}

	}

	/**
	 * Looks for an education record matching the criterion's EXAM and BOARD whose percentage
	 * reaches AGG, then checks every entry in SUBS. The result reflects the last record and
	 * subject checked.
	 */
	private boolean isEligible(List<ApplicantEducationHistory> applicationEducations, JSONObject object) {
		boolean eligibility = false;

		for (ApplicantEducationHistory applicationEducation : applicationEducations) {

			// A missing BOARD is written into the criterion from the first record, so every later
			// record must then have that same board.
			if (object.get("BOARD") == null) {
				object.put("BOARD", applicationEducation.getExamBoard().getCode());
			}

			if (object.get("EXAM").equals(applicationEducation.getExamPassed().getCode())
					&& object.get("BOARD").equals(applicationEducation.getExamBoard().getCode())) {
				// A blank percentage is stored on the record as "0" before parsing.
				if (applicationEducation.getPercentage() == null || applicationEducation.getPercentage().isEmpty()) {
					applicationEducation.setPercentage("0");
				}
				double agg = convertToDouble(applicationEducation.getPercentage());
				// A missing AGG is set to this record's percentage, so the aggregate check passes
				// for it.
				if (object.get("AGG") == null) {
					object.put("AGG", applicationEducation.getPercentage());
				}
				double aggJson = convertToDouble(object.get("AGG").toString());

				if (agg >= aggJson) {
					JSONArray subjectArray = (JSONArray) object.get("SUBS");

					// Requiring more subjects than the record has ends the whole scan, returning
					// whatever was found before.
					if (subjectArray.size() > applicationEducation.getSubjectMarkInfo().size()) {
						break;
					}
					for (int j = 0; j < subjectArray.size(); j++) {

						JSONObject subjectObject = (JSONObject) subjectArray.get(j);

						eligibility = subjectEligibility(subjectObject, applicationEducation.getSubjectMarkInfo());
						if (!eligibility) {
							break;
						}

					}

				}
			}

		}
		return eligibility;
	}

	/**
	 * True when any subject with the criterion's SUB code has marks within MIN..MAX. A missing
	 * bound falls back to the marks themselves and so never excludes.
	 */
	private boolean subjectEligibility(JSONObject subjectObject, Set<ApplicantSubjectMarkInfo> subjects) {

		boolean eligibility = false;

		for (ApplicantSubjectMarkInfo subject : subjects) {
			// Blank marks are saved on the subject as "0".
			if (subject.getMarks() == null || subject.getMarks().isEmpty()) {
				subject.setMarks("0");
			}

			double marks = convertToDouble(StringUtility.isAlphaNumericReturnZero(subject.getMarks()));

			double maxMarks;
			if (subjectObject.get("MAX") == null) {
				maxMarks = marks;
			} else {
				maxMarks = convertToDouble(subjectObject.get("MAX").toString());
			}

			double minMarks;
			if (subjectObject.get("MIN") == null) {
				minMarks = marks;
			} else {
				minMarks = convertToDouble(subjectObject.get("MIN").toString());
			}

			if (subject.getSubject().getCode().equals(subjectObject.get("SUB"))
					&& marks >= minMarks && marks <= maxMarks) {
				eligibility = true;
			}

		}

		return eligibility;
	}

	/**
	 * Throws NumberFormatException on non-numeric text and NullPointerException on null.
	 */
	private double convertToDouble(String d) {
		return Double.valueOf(d);
	}

	/**
	 * Nested arrays act as a gate: the first one that fails ends the scan with false. Leaf entries
	 * in range set the result to true, while an INNER_AND object replaces the running value with
	 * its own recursive result.
	 */
	private boolean subjectEligibilityWithJSONArray(JSONArray subjectArray, Map<String, ApplicantSubjectMarkInfo> subjects,
			boolean eligibility) {
		boolean eligibility1 = false;
		for (int j = 0; j < subjectArray.size(); j++) {

			if (subjectArray.get(j) instanceof JSONArray) {
				eligibility = false;
				eligibility = subjectEligibilityWithJSONArray((JSONArray)subjectArray.get(j), subjects, eligibility);

				if (!eligibility) {
					eligibility1 = false;
					break;
				}

			} else {

				JSONObject subjectObject = (JSONObject) subjectArray.get(j);

				if (subjectObject.get("INNER_AND") != null) {
					eligibility = false;

					eligibility = subjectEligibilityWithJSONArray((JSONArray) subjectObject.get("INNER_AND"), subjects,
							eligibility);

				} else {

					ApplicantSubjectMarkInfo subject = subjects.get(subjectObject.get("SUB").toString());
					// A subject the applicant lacks is skipped and leaves the running result
					// unchanged.
					if (subject != null) {
						if (subject.getMarks() == null || subject.getMarks().isEmpty()) {
							subject.setMarks("0");
						}

						double marks = convertToDouble(StringUtility.isAlphaNumericReturnZero(subject.getMarks()));

						double maxMarks;
						if (subjectObject.get("MAX") == null) {
							maxMarks = marks;
						} else {
							maxMarks = convertToDouble(subjectObject.get("MAX").toString());
						}

						double minMarks;
						if (subjectObject.get("MIN") == null) {
							minMarks = marks;
						} else {
							minMarks = convertToDouble(subjectObject.get("MIN").toString());
						}

						if (marks >= minMarks && marks <= maxMarks) {
							eligibility = true;

							eligibility1 = eligibility;
							continue;
						}

					}

				}
			}

		}
		if (eligibility || eligibility1) {
			eligibility = true;
		}
		return eligibility;
	}

	/**
	 * Any read or write failure is rethrown as IOException. The stream is always closed, including
	 * on failure.
	 */
	private void writeFileContent(String pathName, InputStream inputStream) throws IOException {

		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(pathName, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Application getApplicationByCode(final String applicationCode) {
		return this.applicationDAO.getApplicationByCode(applicationCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Application> getApplicationListByApplicationDetails(List<String> applicationCodes, Date datetimestampDate) {
		return this.applicationDAO.getApplicationListByApplicationDetails(applicationCodes, datetimestampDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatModel> findConfigureProgramGroupBySetup(final List<Long> batchIds) {
		return this.applicationDAO.findConfigureProgramGroupBySetup(batchIds);

	}

}
