package in.oblaro.academia.server.rs;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.common.wsentity.WSConversionMaster;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSMSGatewayConfigurationModel;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.AwardRejectionReason;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Discount;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.SMSGatewayConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AwardRejectionReasonService;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.DiscountTypePercentageService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.PicklistEnumService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * JAX-RS resource under /standardMaster for lookup and master data. Every endpoint shown requires
 * the COREERP authority and maps entities to web-service objects before returning them.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

	@Autowired
	private StandardMasterService standardMastersService;
	@Autowired
	private PicklistEnumService picklistEnumService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;
	@Autowired
	private DiscountTypePercentageService discountTypePercentageService;
	@Autowired
	private ClassTeacherStudentRemarkService classTeacherStudentRemarkService;
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	@Autowired
	private CostCentreService costCentreService;
	@Autowired
	private AwardRejectionReasonService awardRejectionReasonService;

	@GET
	@Path("/getStandardMasterDropDownList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStandardMasterDropDownList(@QueryParam("parentTableId") final String tableName
		, @QueryParam("columnName") String field) throws ValidationException {
		final StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);
		return standardMastersService.getStandardMasterDropDownList(standardMasterEnum.getEntityClass(), field);
	}

	@GET
	@Path("/getEmumPickList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getEmumPickList(@QueryParam("enumType") final String enumType) throws ValidationException {
		List<PicklistEnum> emumPickList = null;
		// The enum type check is case-insensitive. This one type comes from a dedicated query;
		// every other value, including null, goes to the picklist lookup.
		if (enumType != null && enumType.equalsIgnoreCase("ATTENDANCE_MARKING_TYPE"))
			emumPickList = standardMastersService.getAttendanceMarkingType();
		else
			emumPickList = picklistEnumService.findByEnumType(enumType);
		List<WSNameValue> wsEmumPickList = new ArrayList<>(emumPickList.size());
		for (PicklistEnum picklistEnum : emumPickList) {
			// A stored value of "BlockList" is returned as "BlackList". The match is exact and
			// case-sensitive. The change is made on the entity before mapping.
			if (picklistEnum.getEnumValue().equals("BlockList")) picklistEnum.setEnumValue("BlackList");
			wsEmumPickList.add(mapper.map(picklistEnum, WSNameValue.class));
		}
		return wsEmumPickList;
	}

	/**
	 * Builds a new ObjectMapper on every call; none is shared.
	 */
	public ObjectMapper getObjectMapper() {
		ObjectMapper objectMapper = new ObjectMapper();
		return objectMapper;
	}

	/**
	 * Returns the name of a field declared on entityClass whose type equals parentClass, or null
	 * when none matches. If several fields match, the last one in reflection order wins.
	 */
	private String getAliasName(Class entityClass, Class parentClass) {
		String fieldName = null;
		Field[] allFields = entityClass.getDeclaredFields();
		for (Field field : allFields) {
			Class<?> type = field.getType();
			if (type.equals(parentClass)) {
				fieldName = field.getName();
			}
		}
		return fieldName;
	}

	/**
	 * Sets each field of entityClass whose declared type is exactly parentClass to a new
	 * parentClass instance that carries only the given id. Subclasses of the type do not match.
	 * Any reflection failure is rethrown as a mapping exception.
	 */
	private void setAliasValue(Class entityClass, Class parentClass, Object classObject, Object value) {
		Field[] allFields = entityClass.getDeclaredFields();
		for (Field field : allFields) {
			Class<?> type = field.getType();
			if (type.equals(parentClass)) {
				field.setAccessible(true);
				try {
					Object clsObject = parentClass.newInstance();
					Field declaredField;
					// For BaseEntity subclasses, getDeclaredField does not see inherited fields,
					// so the id is looked up on BaseEntity itself. Other types must declare id
					// directly.
					if (BaseEntity.class.isAssignableFrom(parentClass)) {
						// entities inherit their id field from BaseEntity
						while (!parentClass.equals(BaseEntity.class)) {
							parentClass = parentClass.getSuperclass();
						}
						declaredField = parentClass.getDeclaredField("id");
					} else {
						declaredField = parentClass.getDeclaredField("id");
					}
					declaredField.setAccessible(true);
					declaredField.set(clsObject, value);
					field.set(classObject, clsObject);
				} catch (IllegalArgumentException | IllegalAccessException | InstantiationException | NoSuchFieldException | SecurityException e) {
					throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_ALISE_NAME", ErrorCodeEnum.MAPPING_EXCEPTION, e);
				}
			}
		}
	}

	/**
	 * In use means some student discount master of the same parent discount has exactly this
	 * child's percentage. For example, if this row is 10.0 and the masters hold {5.0, 10.0}, the
	 * result is true. Masters with a null percentage are ignored. Matching uses Double.equals, so
	 * 10.0 and 10.000001 do not match.
	 */
	private Boolean isDiscountTypePerInUse(Long discountTypePercentageId) {
		DiscountTypePercentage discountChild = discountTypePercentageService.findById(discountTypePercentageId);
		Discount discount = discountChild.getDiscount();
		List<ApplicantStudentDiscountMaster> studentDiscountMasters = studentDiscountMasterService.findByDiscount(discount.getId());
		Set<Double> perValues = new HashSet<>(0);
		for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
			if (sdm.getDiscountPercentage() != null)
				perValues.add(sdm.getDiscountPercentage());
		}
		if (perValues.contains(discountChild.getPercentValue())) {
			return TRUE;
		}
		return FALSE;
	}


	private Boolean isBankRefrenceused(Long bankRefId) {
		return feePayerDetailService.findByMasterId(null, bankRefId);

	}

	/**
	 * A null or empty remark list for the user type means not in use.
	 */
	private Boolean isUserTypeRemarkInUse(Long recordsId) {
		List<ClassTeacherStudentRemark> classTeacherStudentRemarkList = classTeacherStudentRemarkService.findByUserTypeId(recordsId);
		if (classTeacherStudentRemarkList != null && !classTeacherStudentRemarkList.isEmpty())
			return TRUE;
		return FALSE;
	}

	@GET
	@Path("/findSMSGatewayConfigurationByAcademyLocId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSMSGatewayConfigurationModel> findSMSGatewayConfigurationByAcademyLocId(
		@QueryParam("academyLocationId") Long academyLocationId) throws ValidationException {
		// Each model carries only id, location id and character limit.
		List<SMSGatewayConfiguration> GatewayConfigurationList = standardMastersService
			.findSMSGatewayConfigMasterByAcademyLocationId(academyLocationId);
		List<WSSMSGatewayConfigurationModel> configurationModels = new ArrayList<>(GatewayConfigurationList.size());
		for (SMSGatewayConfiguration configuration : GatewayConfigurationList) {
			WSSMSGatewayConfigurationModel model = new WSSMSGatewayConfigurationModel();
			model.setId(configuration.getId());
			model.setAcademyLocationId(configuration.getAcademyLocation().getId());
			model.setCharLimit(configuration.getCharLimit());
			configurationModels.add(model);
		}
		return configurationModels;
	}

	@GET
	@Path("/findAllGrade")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGrade(@QueryParam("examBoardId") Long examBoardId,
										  @QueryParam("assessmentLevel") String assessmentLevel) throws ValidationException {
		// Grade becomes the value; code is left unset.
		List<ConversionMaster> conversionMasterList = standardMastersService.findAllGrade(examBoardId, assessmentLevel);
		List<WSNameValue> wsconversionMasterList = new ArrayList<>(conversionMasterList.size());
		WSNameValue wsConversion = null;
		for (ConversionMaster conversionMaster : conversionMasterList) {
			wsConversion = new WSNameValue();
			wsConversion.setId(conversionMaster.getId());
			wsConversion.setValue(conversionMaster.getGrade());
			wsconversionMasterList.add(wsConversion);
		}
		return wsconversionMasterList;
	}

	@GET
	@Path("/findAllGradeByExamBoardId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSConversionMaster> findAllGradeByExamBoardId(@QueryParam("examBoardId") Long examBoardId)
		throws ValidationException {
		// A null assessment level is passed, so grades from every level of the exam board are
		// returned.
		List<ConversionMaster> conversionMasterList = standardMastersService.findAllGrade(examBoardId, null);
		List<WSConversionMaster> wsconversionMasterList = new ArrayList<>(conversionMasterList.size());
		for (ConversionMaster conversionMaster : conversionMasterList) {
			WSConversionMaster wsconversionMaster = new WSConversionMaster();
			wsconversionMaster.setAssessmentLevel(conversionMaster.getAssessmentLevel());
			wsconversionMaster.setEquivalentMarks(conversionMaster.getEquivalentMarks());

			// The nested exam board carries only code and value, without its id.
			WSNameValue wsnameValue = new WSNameValue();
			wsnameValue.setCode(conversionMaster.getExamBoardMaster().getCode());
			wsnameValue.setValue(conversionMaster.getExamBoardMaster().getValue());

			wsconversionMaster.setId(conversionMaster.getId());
			wsconversionMaster.setExamBoardMaster(wsnameValue);
			wsconversionMaster.setGrade(conversionMaster.getGrade());

			wsconversionMasterList.add(wsconversionMaster);
		}
		return wsconversionMasterList;
	}

	@GET
	@Path("/findAllAssessmentLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssessmentLevel(@QueryParam("examBoardId") Long examBoardId,
													@QueryParam("academyLocationId") Long academyLocationId) throws ValidationException {
		// Levels are plain strings, so code and value are the same and no id is set.
		List<String> assessmentLevelList = standardMastersService.findAllAssessmentLevel(examBoardId, academyLocationId);
		List<WSNameValue> wsAssessmentLevelList = new ArrayList<>(assessmentLevelList.size());
		for (String assessmentLevel : assessmentLevelList) {
			WSNameValue wsAssessmentLevel = new WSNameValue();
			wsAssessmentLevel.setValue(assessmentLevel);
			wsAssessmentLevel.setCode(assessmentLevel);
			wsAssessmentLevelList.add(wsAssessmentLevel);
		}
		return wsAssessmentLevelList;
	}

	@GET
	@Path("/findGradeMarkById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSConversionMaster findGradeMarkById(@QueryParam("gradeId") Long gradeId) throws ValidationException {
		ConversionMaster conversionMaster = standardMastersService.findGradeMarkById(gradeId);
		WSConversionMaster wsConversionMaster = mapper.map(conversionMaster, WSConversionMaster.class);
		return wsConversionMaster;
	}

	@GET
	@Path("/findAllMaritalStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMaritalStatus() throws ValidationException {
		List<MaritalStatusCSM> maritalStatusList = standardMastersService.findAllMaritalStatus();
		List<WSNameValue> wsmaritalStatusList = new ArrayList<>(maritalStatusList.size());
		WSNameValue wsConversion = null;
		for (MaritalStatusCSM maritalStatusCSM : maritalStatusList) {
			wsConversion = new WSNameValue();
			wsConversion.setId(maritalStatusCSM.getId());
			wsConversion.setValue(maritalStatusCSM.getValue());
			wsConversion.setCode(maritalStatusCSM.getCode());
			// Passes through the text in the other language, so clients can show either label.
			wsConversion.setDisplayOtherLanguage(maritalStatusCSM.getItemValueInOtherLanguage());
			wsmaritalStatusList.add(wsConversion);
		}
		return wsmaritalStatusList;
	}

	@GET
	@Path("/findAllIndustry")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllIndustry() throws ValidationException {
		List<Industry> industries = standardMastersService.findAllIndustry();
		List<WSNameValue> industriesList = new ArrayList<>(industries.size());
		WSNameValue wsIndustry = null;
		for (Industry industry : industries) {
			wsIndustry = new WSNameValue();
			wsIndustry.setId(industry.getId());
			wsIndustry.setValue(industry.getValue());
			wsIndustry.setCode(industry.getCode());
			wsIndustry.setDisplayOtherLanguage(industry.getItemValueInOtherLanguage());
			industriesList.add(wsIndustry);
		}
		return industriesList;
	}

	@POST
	@Path("/costCenterSaveUpdate")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long costCenterSaveUpdate(WSCostCenter wsCostCenter) {
		CostCentre c = new CostCentre();
		c.setCode(wsCostCenter.getCode());
		c.setValue(wsCostCenter.getValue());
		c.setDescription(wsCostCenter.getDescription());
		c.setIsControlAccount(wsCostCenter.getIsControlAccount());
		c.setEntity(wsCostCenter.getEntity());
		c.setFundType(wsCostCenter.getFundType());
		c.setFundSource(wsCostCenter.getFundSource());
		c.setTransactionId(wsCostCenter.getTransactionId());
		c.setFuture1(wsCostCenter.getFuture1());
		c.setFuture2(wsCostCenter.getFuture2());
		c.setIntercomp(wsCostCenter.getIntercomp());

		// Only the id is set on the parent and fee head references; their other fields are not
		// loaded here.
		if (wsCostCenter.getParentControlAccountId() != null) {
			CostCentre temp = new CostCentre();
			temp.setId(wsCostCenter.getParentControlAccountId());
			c.setControlAccount(temp);
		}

		if (wsCostCenter.getWsFeeHead() != null) {
			FeeHead feeHead = new FeeHead();
			feeHead.setId(wsCostCenter.getWsFeeHead().getId());
			c.setFeeHead(feeHead);
		}

		// A non-null id means update; otherwise a new cost centre is created. Either way the
		// method returns 1, not the saved id.
		if (wsCostCenter.getId() != null) {

			if (wsCostCenter.getId() != null) c.setId(wsCostCenter.getId());

			// A control account is saved from the object built above, including its
			// isControlAccount flag. Any other cost centre is first loaded, and only the fields
			// listed below are overwritten, so isControlAccount and unlisted columns keep their
			// stored values.
			if (wsCostCenter.getIsControlAccount() != null && wsCostCenter.getIsControlAccount()) {

				costCentreService.update(c);
			} else {
				CostCentre cs = costCentreService.findById(wsCostCenter.getId());

				cs.setCode(wsCostCenter.getCode());
				cs.setValue(wsCostCenter.getValue());
				cs.setDescription(wsCostCenter.getDescription());

				if (wsCostCenter.getWsFeeHead() != null) {
					FeeHead feeHead = new FeeHead();
					feeHead.setId(wsCostCenter.getWsFeeHead().getId());
					cs.setFeeHead(feeHead);
				}

				cs.setEntity(wsCostCenter.getEntity());
				cs.setFundType(wsCostCenter.getFundType());
				cs.setFundSource(wsCostCenter.getFundSource());
				cs.setTransactionId(wsCostCenter.getTransactionId());
				cs.setFuture1(wsCostCenter.getFuture1());
				cs.setFuture2(wsCostCenter.getFuture2());
				cs.setIntercomp(wsCostCenter.getIntercomp());

				if (wsCostCenter.getParentControlAccountId() != null) {
					CostCentre temp = new CostCentre();
					temp.setId(wsCostCenter.getParentControlAccountId());
					cs.setControlAccount(temp);
				}
				costCentreService.update(cs);
			}


			// Child reassignment runs only for an update of a control account with a non-blank id
			// list. A blank list leaves existing children unchanged.
			List<Long> controllIds = new ArrayList<>();
			if (StringUtils.isNotBlank(wsCostCenter.getControlAccountIds()) && Boolean.TRUE.equals(wsCostCenter.getIsControlAccount())) {
				controllIds = Arrays.asList(DAOUtil.toLongArray(wsCostCenter.getControlAccountIds()));
				List<CostCentre> costCentres = costCentreService.findByIds(controllIds);

				// Every listed cost centre gets c as its control account. Centres currently under
				// c that are not listed are detached by setting their control account to null. For
				// example, with stored children {4, 5} and the list "5,6", 5 and 6 point to c and
				// 4 is cleared.
				List<CostCentre> costCenterByControlAccount = costCentreService.findAllCostCenterByControlAccount(c.getId());
				costCenterByControlAccount.removeAll(costCentres);
				List<Long> ids = new ArrayList<>();
				List<CostCentre> toBeDelete = new ArrayList<>();
				costCentres.stream().forEach(a -> ids.add(a.getId()));
				toBeDelete = costCenterByControlAccount.stream().filter(a -> !ids.contains(a.getId())).collect(Collectors.toList());
				toBeDelete.stream().forEach(a -> a.setControlAccount(null));
				costCentres.stream().forEach(a -> a.setControlAccount(c));
				costCentreService.updateAll(costCentres);

				if (!toBeDelete.isEmpty()) costCentreService.updateAll(toBeDelete);
			}

		} else {
			costCentreService.create(c);
		}

		return 1L;

	}

	@GET
	@Path("/findAllCostCenter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCostCenter> findAllCostCenter(@QueryParam("controlAccountId") Long controlAccountId) {

		// Each entry carries only code, value, id and the control-account flag.
		List<CostCentre> costCentreList = costCentreService.findAllCostCenter(controlAccountId);
		List<WSCostCenter> returnList = new ArrayList<>();
		for (CostCentre c : costCentreList) {
			WSCostCenter ws = new WSCostCenter();
			ws.setCode(c.getCode());
			ws.setValue(c.getValue());
			ws.setId(c.getId());
			ws.setIsControlAccount(c.getIsControlAccount());
			returnList.add(ws);
		}

		return returnList;
	}

	@GET
	@Path("/findAllIsAllControlAccountCostCenter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCostCenter> findAllIsAllControlAccountCostCenter(@QueryParam("controlAccountId") Long controlAccountId) {
		// The service already returns web-service objects, so no mapping is done here.
		return costCentreService.findAllIsAllControlAccountCostCenter(controlAccountId);
	}

	@GET
	@Path("/findAllResearchActivity")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllResearchActivity() throws ValidationException {
		List<ResearchActivityCSM> researchActivityList = standardMastersService.findAllResearchActivity();
		List<WSNameValue> wsresearchActivityList = new ArrayList<>(researchActivityList.size());
		WSNameValue wsConversion = null;
		for (ResearchActivityCSM researchActivityCSM : researchActivityList) {
			wsConversion = new WSNameValue();
			wsConversion.setId(researchActivityCSM.getId());
			wsConversion.setValue(researchActivityCSM.getValue());
			wsConversion.setCode(researchActivityCSM.getCode());
			wsresearchActivityList.add(wsConversion);
		}
		return wsresearchActivityList;
	}

	@GET
	@Path("/findAllAwardRejectionReason")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAwardRejectionReason() {

		// Returns every reason, with no filter.
		List<AwardRejectionReason> awardRejectionReasonList = awardRejectionReasonService.findAll();
		List<WSNameValue> returnList = new ArrayList<>();
		for (AwardRejectionReason awardRejectionReason : awardRejectionReasonList) {
			WSNameValue ws = new WSNameValue();
			ws.setCode(awardRejectionReason.getCode());
			ws.setValue(awardRejectionReason.getValue());
			ws.setId(awardRejectionReason.getId());
			returnList.add(ws);
		}
		return returnList;
	}
}
