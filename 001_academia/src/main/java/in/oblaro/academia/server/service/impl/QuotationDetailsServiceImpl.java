/*
 * Builds student fee quotations in two ways. getITFAndIRFFeeAmount fills in an international-fees
 * model and returns it. It looks up citizenship countries and the academy location by id, replaces
 * missing strings with empty ones, and asks QuotationITFIRFUtil for the ITF and IRF amounts.
 * exportJasperReportPdf parses a quotation JSON and assembles ordered fee lines from dropdown
 * configuration, request amounts, extra items, programme and courses. It totals those lines, drops
 * zero-amount lines, and returns the PDF from ReportTemplateService as a download response. The
 * two methods share only the injected DAOs and helpers, and neither needs the other to run first.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.QuotationDetailsApplicableFeeModel;
import in.oblaro.academia.common.wsentity.QuotationDetailsModel;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuotationDetailsDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.QuotationDetails;
import in.oblaro.academia.server.model.StudentInternationQuotationFeesModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rules.impl.InternationalStudentFeesSunshineRuleForQuotationImpl;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.QuotationDetailsService;
import in.oblaro.academia.server.util.QuotationCSCAmountUtil;
import in.oblaro.academia.server.util.QuotationITFIRFUtil;
import in.oblaro.academia.server.util.QuotationMinimumAmountCalculationUtil;
import in.oblaro.academia.server.util.QuotationMinimumAmountUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered as "QuotationDetailsService"; the inherited generic operations
 * work through the DAO returned by getBaseDAO.
 */
@Service("QuotationDetailsService")
public class QuotationDetailsServiceImpl extends GenericServiceImpl<QuotationDetails>
		implements QuotationDetailsService {
	/**
	 * Used only by getITFAndIRFFeeAmount to write the request and response fields at info level.
	 */
	private Logger logger = LogManager.getLogger(this.getClass());
	@Autowired
	private QuotationDetailsDAO quotationDetailsDAO;

	/**
	 * Header name and value prefix that together make the PDF response a file download; the full
	 * value is built just before the response is returned.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	/**
	 * Student codes matched case-insensitively against the quotation's code. Only
	 * INTERNATIONAL_USER is tested, so any other code, including null, takes the South African
	 * branch.
	 */
	private static final String SOUTH_AFRICAN_USER = "QUOTATION_SOUTH_AFRICAN_STUDENT";
	private static final String INTERNATIONAL_USER = "QUOTATION_INTERNATIONAL_STUDENT";
	/**
	 * Currency label placed on every fee line and on the model's minimal amount.
	 */
	private static final String CURRENCY = "R";
	/**
	 * Fee heads for the three lines built from amounts sent as strings in the quotation JSON.
	 */
	private static final String ACCOMODATION_FEE_HEAD = "Accommodation Fee (subject to successful placement)";
	private static final String INTERNATIONAL_REGISTRATION_FEE_HEAD = "International Registration fee (Estimated Amount)";
	private static final String INTERNATIONAL_TUTION_FEE_HEAD = "International Tuition Fee (Estimated Amount)";
	/**
	 * Dropdown type keys. The SA minimal-amount key is also read in the international branch as a
	 * fallback when no international minimum is found.
	 */
	private static final String MINIMAL_AMOUNT_FOR_SA = "Quotation_Min_amount_Payable_SA";
	private static final String MINIMAL_AMOUNT_FOR_INT = "Quotation_Min_amount_Payable_International";
	private static final String RESIDENCE_AMOUNT_INT = "Quotation_Residence_Fee_International";
	private static final String RESIDENCE_AMOUNT_SA = "Quotation_Residence_Fee_SA";
	private static final String SUNDRY_FEE = "Sundry fee";
	/**
	 * Label of the summary line that carries the sum of programme and course amounts.
	 */
	private static final String TOTAL_STUDY_FEES = "Total Study Fees";
	/**
	 * Turns the export metadata and sub-report data into PDF bytes.
	 */
	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	InternationalStudentFeesSunshineRuleForQuotationImpl internationalStudentFeesSunshineRuleForQuotationImpl;

	@Context
	private HttpServletRequest request;
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Resolves citizenship ids to Country rows, whose country type name feeds the fee lookups.
	 */
	@Autowired
	private CountryService countryService;
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Source of the configured fee rows. Each row's value is a base amount, and its description,
	 * when numeric and positive, is a percentage added for a non-current academic year.
	 */
	@Autowired
	private DropDownDAO dropDownDao;

	@Autowired
	private QuotationMinimumAmountUtil quotationMinimumAmountUtil;
	
	/**
	 * Returns the configured minimum payable amount for international quotations; a result of 0.0
	 * makes the caller use the SA minimal row instead.
	 */
	@Autowired
	private QuotationMinimumAmountCalculationUtil quotationMinimumAmountCalculationUtil;
	
	/**
	 * Computes the ITF and IRF amounts from citizenship types, programme group, programme category
	 * and document type.
	 */
	@Autowired
	private QuotationITFIRFUtil quotationITFIRFUtil;

	/**
	 * Supplies the current academic term as a map whose "code" entry decides whether percentage
	 * increases apply.
	 */
	@Autowired
	private AcademicTermDAO academicTermDAO;

	/**
	 * Adjusts the configured CSC fee base by location, programme, accommodation and residence; the
	 * caller adds a line only for a positive result.
	 */
	@Autowired
	private QuotationCSCAmountUtil quotationCSCAmountUtil;

	/**
	 * Default constructor.
	 */
	QuotationDetailsServiceImpl() {
		// Do Nothing.
	}

	/**
	 * Hands the generic base class the DAO it uses for QuotationDetails persistence.
	 */
	@Override
	public GenericDAO<QuotationDetails, Long> getBaseDAO() {
		return quotationDetailsDAO;
	}

	/**
	 * @see in.oblaro.academia.server.service.QuotationDetailsService#getITFAndIRFFeeAmount(StudentInternationQuotationFeesModel) 
	 */
	@Override
	public StudentInternationQuotationFeesModel getITFAndIRFFeeAmount(StudentInternationQuotationFeesModel studentInternationQuotationFeesModel) {

		// Both countries start as empty objects so that getCountryType() can be called even when
		// no id was sent. A null or non-positive id skips the lookup and leaves the citizenship
		// type as "".
		Country primaryCountry = new Country();
		Country secondaryCountry = new Country();
		// Stays null when no location id is given, which makes the location name "" below.
		AcademyLocation academyLocation = null;
		if (studentInternationQuotationFeesModel.getPrimaryCitizenshipId() != null
				&& studentInternationQuotationFeesModel.getPrimaryCitizenshipId() > 0)
			primaryCountry = countryService.findById(studentInternationQuotationFeesModel.getPrimaryCitizenshipId());
		if (studentInternationQuotationFeesModel.getSecondaryCitizenshipId() != null
				&& studentInternationQuotationFeesModel.getSecondaryCitizenshipId() > 0)
			secondaryCountry = countryService.findById(studentInternationQuotationFeesModel.getSecondaryCitizenshipId());
		if (studentInternationQuotationFeesModel.getAcademyLocationId() != null
				&& studentInternationQuotationFeesModel.getAcademyLocationId() > 0)
			academyLocation = academyLocationService.findById(studentInternationQuotationFeesModel.getAcademyLocationId());
		// Both fee-head flags are forced true before anything reads them, so the null defaulting
		// further down always keeps them true.
		studentInternationQuotationFeesModel.setITFFeeHead(true);
		studentInternationQuotationFeesModel.setIRFFeeHead(true);

		// Logs the request fields as the caller sent them, before the location and citizenship
		// names are overwritten from the lookups.
		logger.info("studentInternationQuotationFeesModel Request:");
		logger.info("studentInternationQuotationFeesModel ProgramCategoryName:"
				+ studentInternationQuotationFeesModel.getProgramCategoryName());
		logger.info("studentInternationQuotationFeesModel AcademyLocationName:"
				+ studentInternationQuotationFeesModel.getAcademyLocationName());
		logger.info("studentInternationQuotationFeesModel PrimaryCitizenshipType:"
				+ studentInternationQuotationFeesModel.getPrimaryCitizenshipType());
		logger.info("studentInternationQuotationFeesModel SecondaryCitizenshipType:"
				+ studentInternationQuotationFeesModel.getSecondaryCitizenshipType());
		logger.info(
				"studentInternationQuotationFeesModel DocumentType:" + studentInternationQuotationFeesModel.getDocumentType());
		logger.info(
				"studentInternationQuotationFeesModel ITFFeeHead:" + studentInternationQuotationFeesModel.getITFFeeHead());
		logger.info(
				"studentInternationQuotationFeesModel IRFFeeHead:" + studentInternationQuotationFeesModel.getIRFFeeHead());
		// Get ITF Fee Head and Amount
		if (null != studentInternationQuotationFeesModel) {
			// Null strings become "" so the ITF/IRF util gets non-null category and document type.
			// The citizenship types and location name are always replaced with values from the
			// looked-up entities, whatever the caller sent.
			studentInternationQuotationFeesModel
					.setProgramCategoryName(studentInternationQuotationFeesModel.getProgramCategoryName() != null
							? studentInternationQuotationFeesModel.getProgramCategoryName()
							: "");
			studentInternationQuotationFeesModel.setAcademyLocationName(
					academyLocation != null ? academyLocation.getAcademyLocationName() : "");
			studentInternationQuotationFeesModel.setPrimaryCitizenshipType(
					primaryCountry.getCountryType() != null ? primaryCountry.getCountryType().getName() : "");
			studentInternationQuotationFeesModel.setSecondaryCitizenshipType(
					secondaryCountry.getCountryType() != null ? secondaryCountry.getCountryType().getName() : "");
			studentInternationQuotationFeesModel
					.setDocumentType(studentInternationQuotationFeesModel.getDocumentType() != null
							? studentInternationQuotationFeesModel.getDocumentType()
							: "");
			// Null-safe unboxing of the flags; given the assignment above, both end up true.
			studentInternationQuotationFeesModel.setITFFeeHead(studentInternationQuotationFeesModel.getITFFeeHead() != null
					? studentInternationQuotationFeesModel.getITFFeeHead().booleanValue()
					: false);
			studentInternationQuotationFeesModel.setIRFFeeHead(studentInternationQuotationFeesModel.getIRFFeeHead() != null
					? studentInternationQuotationFeesModel.getIRFFeeHead().booleanValue()
					: false);

			// The ITF amount depends on primary type, programme group, category, secondary type
			// and document type. The programme group is passed as received, without the
			// empty-string defaulting. The IRF call below uses the same five arguments.
			studentInternationQuotationFeesModel.setITFFeeHeadAmount(
					quotationITFIRFUtil
							.getQuotationITFAmount(studentInternationQuotationFeesModel.getPrimaryCitizenshipType(),
									studentInternationQuotationFeesModel.getProgramGroupName(),
									studentInternationQuotationFeesModel.getProgramCategoryName(),
									studentInternationQuotationFeesModel.getSecondaryCitizenshipType(),
									studentInternationQuotationFeesModel.getDocumentType()));

			// Get IRF Fee Head and Amount
			studentInternationQuotationFeesModel.setIRFFeeHeadAmount(
					quotationITFIRFUtil
							.getQuotationIRFAmount(studentInternationQuotationFeesModel.getPrimaryCitizenshipType(),
									studentInternationQuotationFeesModel.getProgramGroupName(),
									studentInternationQuotationFeesModel.getProgramCategoryName(),
									studentInternationQuotationFeesModel.getSecondaryCitizenshipType(),
									studentInternationQuotationFeesModel.getDocumentType()));

			// TotalfeeAmount is logged as received; this method never computes it.
			logger.info("studentInternationQuotationFeesModel Response:");
			logger.info("studentInternationQuotationFeesModel ProgramCategoryName:"
					+ studentInternationQuotationFeesModel.getProgramCategoryName());
			logger.info("studentInternationQuotationFeesModel AcademyLocationName:"
					+ studentInternationQuotationFeesModel.getAcademyLocationName());
			logger.info("studentInternationQuotationFeesModel PrimaryCitizenshipType:"
					+ studentInternationQuotationFeesModel.getPrimaryCitizenshipType());
			logger.info("studentInternationQuotationFeesModel SecondaryCitizenshipType:"
					+ studentInternationQuotationFeesModel.getSecondaryCitizenshipType());
			logger.info("studentInternationQuotationFeesModel DocumentType:"
					+ studentInternationQuotationFeesModel.getDocumentType());
			logger.info(
					"studentInternationQuotationFeesModel ITFFeeHead:" + studentInternationQuotationFeesModel.getITFFeeHead());
			logger.info(
					"studentInternationQuotationFeesModel IRFFeeHead:" + studentInternationQuotationFeesModel.getIRFFeeHead());
			logger.info("studentInternationQuotationFeesModel ITFFeeHeadAmount:"
					+ studentInternationQuotationFeesModel.getITFFeeHeadAmount());
			logger.info("studentInternationQuotationFeesModel IRFFeeHeadAmount:"
					+ studentInternationQuotationFeesModel.getIRFFeeHeadAmount());
			logger.info(
					"studentInternationQuotationFeesModel TotalfeeAmount:"
							+ studentInternationQuotationFeesModel.getTotalfeeAmount());
		}

		// Returns the same instance it was given, changed in place.
		return studentInternationQuotationFeesModel;

	}

	/**
	 * @see in.oblaro.academia.server.service.QuotationDetailsService#exportJasperReportPdf(String, Boolean) 
	 */
	@Override
	@Transactional(readOnly = false)
	public Response exportJasperReportPdf(String quotationDetailsJson, Boolean isOfficeUse)
			throws JsonParseException, JsonMappingException, IOException {

		// Parses with the Jackson 1 ObjectMapper; malformed JSON or unknown structure raises the
		// declared exceptions to the caller.
		QuotationDetailsModel quotationDetailsModel = new ObjectMapper().readValue(quotationDetailsJson, QuotationDetailsModel.class);

		// The code, title and academy location select and label the report template; the title
		// also goes into the download filename.
		ExportDocumentData exportDocumentData = new ExportDocumentData();

		// Receive code, Report Name and Academy Location ID in request
		exportDocumentData.setCode(quotationDetailsModel.getCode());
		exportDocumentData.setReportTitle(quotationDetailsModel.getReportTitle());
		exportDocumentData.setAcademyLocationId(quotationDetailsModel.getAcademyLocationId());

		// Every export passes the fixed report parameter id = 1.
		Map<String, Object> reportParamId = new HashMap<>();
		reportParamId.put("id", 1L);
		exportDocumentData.setReportParams(reportParamId);

		// Check whether current academic term
		Map<String, Object> academicTermMap = academicTermDAO.getCurrentAcademicTermId();

		// When the quotation's academic year differs from the current term code, configured
		// percentages are added to fees. For example, value "2000" with description "10" is quoted
		// as 2200. A getAcademicYear() of null is dereferenced here.
		boolean whetherCurrentAcademicTerm = quotationDetailsModel.getAcademicYear().equals(academicTermMap.get("code"));
		// Accumulates programme and course amounts only; it is later added as its own summary
		// line.
		Double totalStudyFeesSum = 0.0;

		// Fee lines in final order: dropdown fees, CSC fee, accommodation, international
		// registration, international tuition, additional items, programme, courses, then the
		// study-fee total.
		List<QuotationDetailsApplicableFeeModel> QuotationDetailsApplicableFeeModelList = new ArrayList<>();
		// Add Applicable Fees head and amount
		if (quotationDetailsModel.getCode() != null && quotationDetailsModel.getCode().equalsIgnoreCase(INTERNATIONAL_USER)) {

			// Int Student
			List<WSDropDown> dropDownListofInternational = dropDownDao.getQuotationDetailsInternationalList();

			// The residence row is skipped when no accommodation amount was sent. The
			// international minimal-amount row becomes the model's minimal amount instead of a fee
			// line. Every other row becomes a fee line.
			for (WSDropDown wsDropDown : dropDownListofInternational) {

				if (wsDropDown.getType().equals(RESIDENCE_AMOUNT_INT)
						&& quotationDetailsModel.getAccommodationFeeAmount() == null) {
					continue;
				} else if (!wsDropDown.getType().equals(MINIMAL_AMOUNT_FOR_INT)) {

					QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
					applicableFeeModel.setFeehead(wsDropDown.getName());
					applicableFeeModel.setCurrency(CURRENCY);
					// Escalation needs a non-current term and a description that parses above 0. A
					// non-numeric description or value throws NumberFormatException out of the
					// method.
					if (!whetherCurrentAcademicTerm && wsDropDown.getDescription() != null && wsDropDown.getValue() != null
							&& Double.parseDouble(wsDropDown.getDescription()) > 0) {
						double amount = Double.parseDouble(wsDropDown.getValue());
						double percentage = Double.parseDouble(wsDropDown.getDescription());
						
						// Adds percentage of the base; for example, 1500 with 8 gives 1500 + 120 =
						// 1620.
						double totalAmount = amount + amount * (percentage / 100);
						applicableFeeModel.setAmount(totalAmount);
					} else {
						// Current term, or no usable percentage, keeps the configured value
						// unchanged.
						applicableFeeModel.setAmount(Double.parseDouble(wsDropDown.getValue()));
					}
					QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);

				} else {
					Double minimumAmount =0.0;
					// The secondary country type defaults to "" when no secondary citizenship id
					// is sent, as in the ITF/IRF method.
					Country secondaryCountry = new Country();
					if (quotationDetailsModel.getSecondaryCitizenshipId() != null
							&& quotationDetailsModel.getSecondaryCitizenshipId() > 0) {
						secondaryCountry = countryService.findById(quotationDetailsModel.getSecondaryCitizenshipId());
					}

					String secondoryCountryType = secondaryCountry.getCountryType() != null
							? secondaryCountry.getCountryType().getName()
							: "";

					String programCategory = quotationDetailsModel.getProgramCategory() != null
							? quotationDetailsModel.getProgramCategory()
							: "";

					String idType = quotationDetailsModel.getDocumentType() != null
							? quotationDetailsModel.getDocumentType()
							: "";
					// Read up front so either term branch can fall back to it when the calculated
					// minimum is 0.0.
					DropDown saDropDownForAnyCondition = dropDownDao.getValDetailByType(MINIMAL_AMOUNT_FOR_SA);
					// Current term: the util is called with TRUE, and a zero result is replaced by
					// the plain SA minimal value with no percentage.
					if (whetherCurrentAcademicTerm) {
						// Get Amount From DB
						 minimumAmount = quotationMinimumAmountCalculationUtil.getQuotationMinimumAmount(
								Boolean.TRUE, quotationDetailsModel.getPeriodYear() , quotationDetailsModel.getCountryType(), quotationDetailsModel.getProgramGroup(),
								programCategory, secondoryCountryType, idType);

						if (minimumAmount == 0.00 && saDropDownForAnyCondition!=null && saDropDownForAnyCondition.getValue() != null) {
							minimumAmount = Double.parseDouble(saDropDownForAnyCondition.getValue());
						} 
					} else {
						// Non-current term: the util is called with FALSE. A zero result is
						// replaced by the SA minimal value raised by the SA row's own description
						// percentage; for example, 5000 with 8 gives 5400. Any other result is
						// raised by the international row's percentage; for example, 3000 with 10
						// gives 3300.
						double percentage = 0.0;
						// Get Amount From DB
						if (wsDropDown.getDescription() != null && wsDropDown.getValue() != null
								&& Double.parseDouble(wsDropDown.getDescription()) > 0) {
							percentage = Double.parseDouble(wsDropDown.getDescription());
						}
						 minimumAmount = quotationMinimumAmountCalculationUtil.getQuotationMinimumAmount(
								Boolean.FALSE, quotationDetailsModel.getPeriodYear() ,  quotationDetailsModel.getCountryType(), quotationDetailsModel.getProgramGroup(),
								programCategory, secondoryCountryType, idType);

						if (minimumAmount == 0.00) {
							if (saDropDownForAnyCondition!=null && saDropDownForAnyCondition.getValue() != null) {
								
								double saDropDownAmount = Double.parseDouble(saDropDownForAnyCondition.getValue());
								double saDropDownPercentage = Double.parseDouble(saDropDownForAnyCondition.getDescription());
								minimumAmount = saDropDownAmount+(saDropDownAmount * (saDropDownPercentage/100));
						}
						}else {
							minimumAmount+=  (minimumAmount * (percentage/100));
						}

						
					}
					// The minimal amount is stored on the model rather than in the fee list, so it
					// is not part of the total.
					quotationDetailsModel.setMinimalAmount(minimumAmount);
					quotationDetailsModel.setMinimalFeeName(wsDropDown.getName());
					quotationDetailsModel.setCurrency(CURRENCY);

				}
			}
			// The configured CSC base is passed in the international slot, with TRUE. The util may
			// return null or a changed amount, and only a positive result becomes a line. It is
			// escalated like the other fees for a non-current term.
			DropDown cscDropdown = dropDownDao.getValDetailByType("Quotation_CSC_FEE_International");
			if (cscDropdown!=null && cscDropdown.getValue() != null) {
				Double cscAmount = Double.parseDouble(cscDropdown.getValue());
				cscAmount = quotationCSCAmountUtil.getQuotationCSCAmount(quotationDetailsModel.getAcademyLocationName(),
						quotationDetailsModel.getProgramGroup(), quotationDetailsModel.getProgramCategory(),
						quotationDetailsModel.getAccommodation(), quotationDetailsModel.getIsResidenceRequired(), Boolean.TRUE,
						null,cscAmount);
				if(cscAmount != null && cscAmount > 0) {
					QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
					applicableFeeModel.setFeehead(cscDropdown.getName());
					applicableFeeModel.setCurrency(CURRENCY);
					
					if (!whetherCurrentAcademicTerm && cscDropdown.getDescription() != null
							&& Double.parseDouble(cscDropdown.getDescription()) > 0) {
						double percentage = Double.parseDouble(cscDropdown.getDescription());
						
						double totalAmount = cscAmount + (cscAmount * (percentage / 100));
						applicableFeeModel.setAmount(totalAmount);
					} else {
						applicableFeeModel.setAmount(cscAmount);
					}
					QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
				}
			}

		} else {

			// SA Student
			List<WSDropDown> dropDownListofSA = dropDownDao.getQuotationDetailsSAList();

			// Same rules as the international loop, except the SA minimal amount is taken directly
			// from the row's value with no term-based percentage.
			for (WSDropDown wsDropDown : dropDownListofSA) {
				
				if (wsDropDown.getType().equals(RESIDENCE_AMOUNT_SA)
						&& quotationDetailsModel.getAccommodationFeeAmount() == null) {
					continue;
				} else if (!wsDropDown.getType().equals(MINIMAL_AMOUNT_FOR_SA)) {

					QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
					applicableFeeModel.setFeehead(wsDropDown.getName());
					applicableFeeModel.setCurrency(CURRENCY);
					
					if (!whetherCurrentAcademicTerm && wsDropDown.getDescription() != null && wsDropDown.getValue() != null
							&& Double.parseDouble(wsDropDown.getDescription()) > 0) {
						double amount = Double.parseDouble(wsDropDown.getValue());
						double percentage = Double.parseDouble(wsDropDown.getDescription());
						
						double totalAmount = amount + amount * (percentage / 100);
						applicableFeeModel.setAmount(totalAmount);
					} else {
						applicableFeeModel.setAmount(Double.parseDouble(wsDropDown.getValue()));
					}
					QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);

				} else {
					quotationDetailsModel.setMinimalAmount(Double.parseDouble(wsDropDown.getValue()));
					quotationDetailsModel.setMinimalFeeName(wsDropDown.getName());
					quotationDetailsModel.setCurrency(CURRENCY);

				}
			}
			// SA variant of the CSC line: the base goes in the SA argument slot with FALSE, and
			// the international slot is null.
			DropDown cscDropdown = dropDownDao.getValDetailByType("Quotation_CSC_FEE_SA");
			if (cscDropdown!=null && cscDropdown.getValue() != null ) {
				Double cscAmount = Double.parseDouble(cscDropdown.getValue());
				cscAmount = quotationCSCAmountUtil.getQuotationCSCAmount(quotationDetailsModel.getAcademyLocationName(),
						quotationDetailsModel.getProgramGroup(), quotationDetailsModel.getProgramCategory(),
						quotationDetailsModel.getAccommodation(), quotationDetailsModel.getIsResidenceRequired(), Boolean.FALSE,
						cscAmount,null);
				if(cscAmount != null && cscAmount > 0) {
					QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
					applicableFeeModel.setFeehead(cscDropdown.getName());
					applicableFeeModel.setCurrency(CURRENCY);
					
					if (!whetherCurrentAcademicTerm && cscDropdown.getDescription() != null
							&& Double.parseDouble(cscDropdown.getDescription()) > 0) {
						double percentage = Double.parseDouble(cscDropdown.getDescription());
						
						double totalAmount = cscAmount + (cscAmount * (percentage / 100));
						applicableFeeModel.setAmount(totalAmount);
					} else {
						applicableFeeModel.setAmount(cscAmount);
					}
					QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
				}
			}
		}

		// The same amount also decided earlier whether the residence dropdown row was included;
		// the string must parse as a number.
		if (quotationDetailsModel.getAccommodationFeeAmount() != null) {
			QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
			applicableFeeModel.setFeehead(ACCOMODATION_FEE_HEAD);
			applicableFeeModel.setCurrency(CURRENCY);
			applicableFeeModel.setAmount(Double.parseDouble(quotationDetailsModel.getAccommodationFeeAmount()));
			QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
		}

		// The international registration and tuition lines are added for any student code whenever
		// the request carries their amounts.
		if (quotationDetailsModel.getInternationRegistrationFeesAmount() != null) {
			QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
			applicableFeeModel.setFeehead(INTERNATIONAL_REGISTRATION_FEE_HEAD);
			applicableFeeModel.setCurrency(CURRENCY);
			applicableFeeModel.setAmount(Double.parseDouble(quotationDetailsModel.getInternationRegistrationFeesAmount()));
			QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
		}

		if (quotationDetailsModel.getInternationTutionFeesAmount() != null) {
			QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
			applicableFeeModel.setFeehead(INTERNATIONAL_TUTION_FEE_HEAD);
			applicableFeeModel.setCurrency(CURRENCY);
			applicableFeeModel.setAmount(Double.parseDouble(quotationDetailsModel.getInternationTutionFeesAmount()));
			QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
		}
		// Add Additional Fees
		if (quotationDetailsModel.getAdditionalInfo() != null) {

			// Each additional item needs "name" and "amount" entries. Its amount is parsed
			// strictly, so a missing or non-numeric value throws, unlike programme and course
			// amounts.
			for (LinkedHashMap<String, String> map : quotationDetailsModel.getAdditionalInfo()) {
				QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
				applicableFeeModel.setFeehead(map.get("name"));
				applicableFeeModel.setCurrency(CURRENCY);
				applicableFeeModel.setAmount(Double.parseDouble(map.get("amount")));
				QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);				
			}

		}
		// Added Program detail
		if (quotationDetailsModel.getProgramDetail() != null) {
			// The programme amount is parsed leniently: null, blank, unparsable or NaN all become
			// 0.0.
			String amountStr = quotationDetailsModel.getProgramDetail().get("amount");
			double amount=0.0;
			if(amountStr != null && !amountStr.trim().isEmpty()){
				try {
					amount =  Double.parseDouble(amountStr);
					if(Double.isNaN(amount))
						amount= 0.0;
				}catch(NumberFormatException e) {
					amount= 0.0;

				}
			}
			QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
			applicableFeeModel
					.setCourses("* " + quotationDetailsModel.getProgramDetail().get("value"));
			applicableFeeModel.setCourseCode(quotationDetailsModel.getProgramDetail().get("code"));
			applicableFeeModel.setCurrency(CURRENCY);
			applicableFeeModel.setAmount(amount);
			// Added to the study-fee sum even when the line itself is left off for office use.
			totalStudyFeesSum=totalStudyFeesSum+amount;
			
			// For office use the programme line is omitted, and only the total line carries its
			// amount.
			if(isOfficeUse==null || !isOfficeUse) {
				QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
			}
		}	
		// Added Program course list detail
		if (quotationDetailsModel.getCourseList() != null) {

			// Course amounts use the same lenient parsing and office-use rule as the programme
			// line.
			for (LinkedHashMap<String, String> map : quotationDetailsModel.getCourseList()) {
				String amountStr = map.get("amount");
				double amount=0.0;
				if(amountStr != null && !amountStr.trim().isEmpty()){
					try {
						amount =  Double.parseDouble(amountStr);
						if(Double.isNaN(amount))
							amount= 0.0;
					}catch(NumberFormatException e) {
						amount= 0.0;

					}
				}
				QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
				applicableFeeModel.setCourses("* " + map.get("courses"));
				applicableFeeModel.setCourseCode(map.get("courseCode"));
				applicableFeeModel.setCurrency(CURRENCY);
				applicableFeeModel.setAmount(amount);
				totalStudyFeesSum=totalStudyFeesSum+amount;
				if(isOfficeUse==null || !isOfficeUse) {
					QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
				}
			}

		}
		// Always appended. When the study sum is 0.0, the zero filter below removes it.
		QuotationDetailsApplicableFeeModel applicableFeeModel = new QuotationDetailsApplicableFeeModel();
		applicableFeeModel.setCourses("* "+TOTAL_STUDY_FEES);
		applicableFeeModel.setCurrency(CURRENCY);
		applicableFeeModel.setAmount(totalStudyFeesSum);
		QuotationDetailsApplicableFeeModelList.add(applicableFeeModel);
		// Calculate total amount and set it on the quotation model
		Double totalAmount = QuotationDetailsApplicableFeeModelList.stream()
				.mapToDouble(QuotationDetailsApplicableFeeModel::getAmount).sum();
		if(isOfficeUse!=null && isOfficeUse) {
			quotationDetailsModel.setTotalAmount(totalAmount);
		}else {
			quotationDetailsModel.setTotalAmount(totalAmount-totalStudyFeesSum);
		}
		
		
		// Lines whose amount equals exactly 0.0 are removed after the total is taken, so they
		// never change it.
		List<QuotationDetailsApplicableFeeModel> finalQuotationDetailsApplicableFeeModelList = QuotationDetailsApplicableFeeModelList
				.stream()
				.filter(item -> !(item.getAmount().equals(0.00d)))
				.collect(Collectors.toList());

		// Set Applicable Fee List Pojo
		quotationDetailsModel.setApplicableFeesList(finalQuotationDetailsApplicableFeeModelList);		

		// The report receives one SubReport whose list holds only this quotation model.
		List<SubReport> listForCommonReport = new ArrayList<>();
		List<QuotationDetailsModel> listForSubReport = new ArrayList<>();

		SubReport subReport = new SubReport();
		listForSubReport.add(quotationDetailsModel);
		subReport.setReportList(listForSubReport);
		listForCommonReport.add(subReport);

		// Uses the resource path held by ContextListener; the third argument is passed as null.
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);

		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The filename joins the user id held by exportDocumentData and the report title,
		// separated by "_".
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		
		return responseBuilder.build();
	}

}
