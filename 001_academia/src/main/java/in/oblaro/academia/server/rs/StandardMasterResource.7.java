package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSHostelAgeRestrictionType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AccessAndParticipationFlag;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.CityPinCode;
import in.oblaro.academia.server.entity.EquivalentOrLowerQualification;
import in.oblaro.academia.server.entity.FinancialSupportType;
import in.oblaro.academia.server.entity.FundingBody;
import in.oblaro.academia.server.entity.FundingCompletion;
import in.oblaro.academia.server.entity.FundingLength;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.entity.NonRegulatedFeeFlag;
import in.oblaro.academia.server.entity.QualificationApprovalLevel;
import in.oblaro.academia.server.entity.QualificationCategory;
import in.oblaro.academia.server.entity.QualificationHEQFLevel;
import in.oblaro.academia.server.entity.QualificationInstitution;
import in.oblaro.academia.server.entity.QualificationMajor;
import in.oblaro.academia.server.entity.QualificationName;
import in.oblaro.academia.server.entity.QualificationType;
import in.oblaro.academia.server.entity.QualificationUsedInApproval;
import in.oblaro.academia.server.entity.ReadmissionOutcomeCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CityPinCodeService;
import in.oblaro.academia.server.service.StandardMasterService;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /standardMaster. Every endpoint requires the COREERP authority. The list
 * endpoints copy id, value and code from each entity into a WSNameValue, keeping the service's
 * order and length, so an empty result gives an empty JSON array. Entries are copied without null
 * checks.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

	@Autowired
	private StandardMasterService standardMastersService;

	@Autowired
	private CityPinCodeService cityPinCodeService;

	/**
	 * Same mapping as the other list endpoints, but each entry also carries the minimum and
	 * maximum age, copied as they are.
	 */
	@GET
	@Path("/findAllHostelAgeRestrictionType")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHostelAgeRestrictionType> findAllHostelAgeRestrictionType() throws ValidationException {

		List<HostelAgeRestrictionType> hostelAgeRestrictionTypeList = standardMastersService.findAllHostelAgeRestrictionType();
		// The capacity is set to the source size because the result always has exactly one entry
		// per source row, so the list never needs to grow.
		List<WSHostelAgeRestrictionType> wsHostelAgeRestrictionTypeList = new ArrayList<>(hostelAgeRestrictionTypeList.size());
		WSHostelAgeRestrictionType wsHostelAgeRestrictionTypeSingle = null;

		for (HostelAgeRestrictionType hostelAgeRestrictionType : hostelAgeRestrictionTypeList) {
			// A fresh object is created on every pass. Reusing one instance would make every list
			// slot point at the same object, holding only the last row's values.
			wsHostelAgeRestrictionTypeSingle = new WSHostelAgeRestrictionType();
			wsHostelAgeRestrictionTypeSingle.setId(hostelAgeRestrictionType.getId());
			wsHostelAgeRestrictionTypeSingle.setValue(hostelAgeRestrictionType.getValue());
			wsHostelAgeRestrictionTypeSingle.setCode(hostelAgeRestrictionType.getCode());
			wsHostelAgeRestrictionTypeSingle.setMinAge(hostelAgeRestrictionType.getMinAge());
			wsHostelAgeRestrictionTypeSingle.setMaxAge(hostelAgeRestrictionType.getMaxAge());
			wsHostelAgeRestrictionTypeList.add(wsHostelAgeRestrictionTypeSingle);
		}
		return wsHostelAgeRestrictionTypeList;
	}

	/**
	 * The flag endpoints return the service's Boolean unchanged, with no mapping or defaulting
	 * here.
	 */
	@GET
	@Path("/getMultipleReason")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getMultipleReason() {
		return standardMastersService.getMultipleReason();
	}

	@GET
	@Path("/findAllQualificationType")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationType() throws ValidationException {

		List<QualificationType> qualificationTypeList = standardMastersService.findAllQualification();
		List<WSNameValue> wsqualificationTypeList = new ArrayList<>(qualificationTypeList.size());
		WSNameValue wsType = null;

		for (QualificationType qualificationType : qualificationTypeList) {
			wsType = new WSNameValue();
			wsType.setId(qualificationType.getId());
			wsType.setValue(qualificationType.getValue());
			wsType.setCode(qualificationType.getCode());
			wsqualificationTypeList.add(wsType);
		}
		return wsqualificationTypeList;
	}

	@GET
	@Path("/findAllQualificationCategory")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationCategory() throws ValidationException {

		List<QualificationCategory> qualificationCategoryList = standardMastersService.findAllCategory();
		List<WSNameValue> wsqualificationCategoryList = new ArrayList<>(qualificationCategoryList.size());
		WSNameValue wsCategory = null;

		for (QualificationCategory qualificationCategory : qualificationCategoryList) {
			wsCategory = new WSNameValue();
			wsCategory.setId(qualificationCategory.getId());
			wsCategory.setValue(qualificationCategory.getValue());
			wsCategory.setCode(qualificationCategory.getCode());
			wsqualificationCategoryList.add(wsCategory);
		}
		return wsqualificationCategoryList;
	}

	@GET
	@Path("/findAllQualificationName")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationName() throws ValidationException {

		List<QualificationName> qualificationNameList = standardMastersService.findAllName();
		List<WSNameValue> wsqualificationNameList = new ArrayList<>(qualificationNameList.size());
		WSNameValue wsName = null;

		for (QualificationName qualificationName : qualificationNameList) {
			wsName = new WSNameValue();
			wsName.setId(qualificationName.getId());
			wsName.setValue(qualificationName.getValue());
			wsName.setCode(qualificationName.getCode());
			wsqualificationNameList.add(wsName);
		}
		return wsqualificationNameList;
	}

	@GET
	@Path("/findAllQualificationMajor")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationMajor() throws ValidationException {

		List<QualificationMajor> qualificationMajorList = standardMastersService.findAllMajor();
		List<WSNameValue> wsqualificationMajorList = new ArrayList<>(qualificationMajorList.size());
		WSNameValue wsMajor = null;

		for (QualificationMajor qualificationMajor : qualificationMajorList) {
			wsMajor = new WSNameValue();
			wsMajor.setId(qualificationMajor.getId());
			wsMajor.setValue(qualificationMajor.getValue());
			wsMajor.setCode(qualificationMajor.getCode());
			wsqualificationMajorList.add(wsMajor);
		}
		return wsqualificationMajorList;
	}

	@GET
	@Path("/findAllQualificationHEQFLevel")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationHEQFLevel() throws ValidationException {

		List<QualificationHEQFLevel> qualificationHEQFLevelList = standardMastersService.findAllHEQFLevel();
		List<WSNameValue> wsqualificationHEQFLevelList = new ArrayList<>(qualificationHEQFLevelList.size());
		WSNameValue wsHEQFLevel = null;

		for (QualificationHEQFLevel qualificationHEQFLevel : qualificationHEQFLevelList) {
			wsHEQFLevel = new WSNameValue();
			wsHEQFLevel.setId(qualificationHEQFLevel.getId());
			wsHEQFLevel.setValue(qualificationHEQFLevel.getValue());
			wsHEQFLevel.setCode(qualificationHEQFLevel.getCode());
			wsqualificationHEQFLevelList.add(wsHEQFLevel);
		}
		return wsqualificationHEQFLevelList;
	}

	@GET
	@Path("/findAllQualificationInstitution")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationInstitution() throws ValidationException {

		List<QualificationInstitution> qualificationInstitutionList = standardMastersService.findAllInstitution();
		List<WSNameValue> wsqualificationInstitutionList = new ArrayList<>(qualificationInstitutionList.size());
		WSNameValue wsInstitute = null;

		for (QualificationInstitution qualificationInstitution : qualificationInstitutionList) {
			wsInstitute = new WSNameValue();
			wsInstitute.setId(qualificationInstitution.getId());
			wsInstitute.setValue(qualificationInstitution.getValue());
			wsInstitute.setCode(qualificationInstitution.getCode());
			wsqualificationInstitutionList.add(wsInstitute);
		}
		return wsqualificationInstitutionList;
	}

	@GET
	@Path("/findAllQualificationApprovalLevel")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationApprovalLevel() throws ValidationException {

		List<QualificationApprovalLevel> qualificationApprovalLevelList = standardMastersService.findAllApprovalLevel();
		List<WSNameValue> wsqualificationApprovalLevelList = new ArrayList<>(qualificationApprovalLevelList.size());
		WSNameValue wsApprovalLevel = null;

		for (QualificationApprovalLevel qualificationApprovalLevel : qualificationApprovalLevelList) {
			wsApprovalLevel = new WSNameValue();
			wsApprovalLevel.setId(qualificationApprovalLevel.getId());
			wsApprovalLevel.setValue(qualificationApprovalLevel.getValue());
			wsApprovalLevel.setCode(qualificationApprovalLevel.getCode());
			wsqualificationApprovalLevelList.add(wsApprovalLevel);
		}
		return wsqualificationApprovalLevelList;
	}

	@GET
	@Path("/findAllQualificationUsedInApproval")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationUsedInApproval() throws ValidationException {

		List<QualificationUsedInApproval> qualificationUsedInApprovalList = standardMastersService
				.findAllUsedInApprovalLevel();
		List<WSNameValue> wsqualificationUsedInApprovalList = new ArrayList<>(qualificationUsedInApprovalList.size());
		WSNameValue wsUsedInApproval = null;

		for (QualificationUsedInApproval qualificationUsedInApproval : qualificationUsedInApprovalList) {
			wsUsedInApproval = new WSNameValue();
			wsUsedInApproval.setId(qualificationUsedInApproval.getId());
			wsUsedInApproval.setValue(qualificationUsedInApproval.getValue());
			wsUsedInApproval.setCode(qualificationUsedInApproval.getCode());
			wsqualificationUsedInApprovalList.add(wsUsedInApproval);
		}
		return wsqualificationUsedInApprovalList;
	}

	@GET
	@Path("/getInactiveStudentServiceRequest")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getInactiveStudentServiceRequest() {
		return standardMastersService.getInactiveStudentServiceRequest();
	}

	/**
	 * When the eligibilityRule query parameter is absent, JAX-RS passes null, and that null goes
	 * to the service as it is.
	 */
	@GET
	@Path("/getByPassPromotionEligibilityRule")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getByPassPromotionEligibilityRule(@QueryParam("eligibilityRule") String eligibilityRule) {
		return standardMastersService.getByPassPromotionEligibilityRule(eligibilityRule);
	}

	@GET
	@Path("/findAllBillLabel")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBillLabel() throws ValidationException {
		List<BillLabel> billLabelList = standardMastersService.findAllLabelDetails();
		List<WSNameValue> wsbillLabelList = new ArrayList<>(billLabelList.size());
		WSNameValue wsLabel = null;
		for (BillLabel billLabel : billLabelList) {
			wsLabel = new WSNameValue();
			wsLabel.setId(billLabel.getId());
			wsLabel.setCode(billLabel.getCode());
			wsLabel.setValue(billLabel.getValue());
			wsbillLabelList.add(wsLabel);
		}
		return wsbillLabelList;
	}

	@GET
	@Path("/getManageSectionCampusCode")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getManageSectionCampusCode() {
		return standardMastersService.getManageSectionCampusCode();
	}

	/**
	 * Both query parameters are optional and reach the service as raw strings, null when absent.
	 * readmissionOutcomeIds is not split or parsed here.
	 */
	@GET
	@Path("/findAllReadmissionOutcomes")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReadmissionOutcomes(@QueryParam("readmissionOutcome") String readmissionOutcome,
			@QueryParam("readmissionOutcomeIds") String readmissionOutcomeIds) throws ValidationException {
		List<ReadmissionOutcomeCSM> readmissionOutcomeList = standardMastersService
				.findAllReadmissionOutcomes(readmissionOutcome, readmissionOutcomeIds);
		List<WSNameValue> wsReadmissionOutcomeList = new ArrayList<>(readmissionOutcomeList.size());
		WSNameValue wsReadmissionOutcome = null;
		for (ReadmissionOutcomeCSM item : readmissionOutcomeList) {
			wsReadmissionOutcome = new WSNameValue();
			wsReadmissionOutcome.setId(item.getId());
			wsReadmissionOutcome.setCode(item.getCode());
			wsReadmissionOutcome.setValue(item.getValue());
			wsReadmissionOutcomeList.add(wsReadmissionOutcome);
		}
		return wsReadmissionOutcomeList;
	}

	@GET
	@Path("/getMandatoryCourseunenrollment")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getMandatoryCourseunenrollment() {
		return standardMastersService.getMandatoryCourseUnenrollment();
	}

	@GET
	@Path("/findAllAccessAndParticipationFlag")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAccessAndParticipationFlag() throws ValidationException {
		List<AccessAndParticipationFlag> accessAndParticipationFlagList = standardMastersService.findAllAccessAndParticipationFlag();
		List<WSNameValue> wsaccessAndParticipationFlagList = new ArrayList<>(accessAndParticipationFlagList.size());
		WSNameValue nameValue = null;
		for (AccessAndParticipationFlag accessAndParticipationFlag : accessAndParticipationFlagList) {
			nameValue = new WSNameValue();
			nameValue.setId(accessAndParticipationFlag.getId());
			nameValue.setValue(accessAndParticipationFlag.getValue());
			nameValue.setCode(accessAndParticipationFlag.getCode());
			wsaccessAndParticipationFlagList.add(nameValue);
		}
		return wsaccessAndParticipationFlagList;
	}


	@GET
	@Path("/findAllEquivalentOrLowerQualification")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEquivalentOrLowerQualification() throws ValidationException {
		List<EquivalentOrLowerQualification> equivalentOrLowerQualification = standardMastersService.findAllEquivalentOrLowerQualification();
		List<WSNameValue> wsequivalentOrLowerQualification = new ArrayList<>(equivalentOrLowerQualification.size());
		WSNameValue nameValue = null;
		for (EquivalentOrLowerQualification data : equivalentOrLowerQualification) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsequivalentOrLowerQualification.add(nameValue);
		}
		return wsequivalentOrLowerQualification;
	}

	@GET
	@Path("/findAllFinancialSupportType")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFinancialSupportType() throws ValidationException {
		List<FinancialSupportType> financialSupportType = standardMastersService.findAllFinancialSupportType();
		List<WSNameValue> wsfinancialSupportType = new ArrayList<>(financialSupportType.size());
		WSNameValue nameValue = null;
		for (FinancialSupportType data : financialSupportType) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsfinancialSupportType.add(nameValue);
		}
		return wsfinancialSupportType;
	}

	@GET
	@Path("/findAllFundingBody")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFundingBody() throws ValidationException {
		List<FundingBody> fundingBody = standardMastersService.findAllFundingBody();
		List<WSNameValue> wsFundingBody = new ArrayList<>(fundingBody.size());
		WSNameValue nameValue = null;
		for (FundingBody data : fundingBody) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFundingBody.add(nameValue);
		}
		return wsFundingBody;
	}

	@GET
	@Path("/findAllFundingCompletion")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFundingCompletion() throws ValidationException {
		List<FundingCompletion> fundingCompletion = standardMastersService.findAllFundingCompletion();
		List<WSNameValue> wsFundingCompletion = new ArrayList<>(fundingCompletion.size());
		WSNameValue nameValue = null;
		for (FundingCompletion data : fundingCompletion) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFundingCompletion.add(nameValue);
		}
		return wsFundingCompletion;
	}

	@GET
	@Path("/findAllFundingLength")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFundingLength() throws ValidationException {
		List<FundingLength> fundingLength = standardMastersService.findAllFundingLength();
		List<WSNameValue> wsFundingLength = new ArrayList<>(fundingLength.size());
		WSNameValue nameValue = null;
		for (FundingLength data : fundingLength) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFundingLength.add(nameValue);
		}
		return wsFundingLength;
	}

	@GET
	@Path("/findAllNonRegulatedFeeFlag")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllNonRegulatedFeeFlag() throws ValidationException {
		List<NonRegulatedFeeFlag> nonRegulatedFeeFlag = standardMastersService.findAllNonRegulatedFeeFlag();
		List<WSNameValue> wsNonRegulatedFeeFlag = new ArrayList<>(nonRegulatedFeeFlag.size());
		WSNameValue nameValue = null;
		for (NonRegulatedFeeFlag data : nonRegulatedFeeFlag) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsNonRegulatedFeeFlag.add(nameValue);
		}
		return wsNonRegulatedFeeFlag;
	}


	//start city pincode
	@POST
	@Path("/saveCityPincode")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveCityPincode(@FormParam(value = "formData") String formData,
							  @FormParam(value = "parentTableId") Long parentTableId, @FormParam(value = "parentRecordId") Long parentRecordId)

	{
		// Loads every pin code already stored under the city identified by parentRecordId, so the
		// new item code can be checked against them.
		List<CityPinCode> existingPinCodes = cityPinCodeService.findAllPinCodesByCityId(parentRecordId, null);
		// pulls the itemCode value straight out of the raw JSON form data
		String itemCode = formData.split("\"itemCode\":\"")[1].split("\"")[0];

		// Matching uses String.equals, so it is exact and case-sensitive. Null rows are skipped,
		// and rows with a null item code never match.
		boolean alreadyExists = existingPinCodes.stream()
				.filter(Objects::nonNull)
				.anyMatch(p -> itemCode.equals(p.getItemCode()));

		// A duplicate item code within the same city rejects the request with a VALIDITY error,
		// and nothing is saved.
		if (alreadyExists) {
			throw new AcademiaApplicationException("Record already exist", ErrorCodeEnum.VALIDITY);
		}

		// Reached only after the duplicate check passes. The Long returned by saveChildMasterData
		// is passed back to the caller unchanged.
		return this.saveChildMasterData(formData, parentTableId, parentRecordId);
	}
	//end city pincode

	@POST
	@Path("/updateCityPincode")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateCityPincode(@FormParam(value = "formData") String formData,
								   @FormParam(value = "parentTableId") Long parentTableId, @FormParam(value = "parentRecordId") Long parentRecordId)
	{
		// Applies the same lookup and item code extraction as saveCityPincode, with the same
		// exceptions when the key is absent or formData is null.
		List<CityPinCode> existingPinCodes = cityPinCodeService.findAllPinCodesByCityId(parentRecordId, null);
		// pulls the itemCode value straight out of the raw JSON form data
		String itemCode = formData.split("\"itemCode\":\"")[1].split("\"")[0];

		// The match runs against every pin code stored for the city, and no stored row is left out
		// of the comparison.
		boolean alreadyExists = existingPinCodes.stream()
				.filter(Objects::nonNull)
				.anyMatch(p -> itemCode.equals(p.getItemCode()));

		// The update is refused with a VALIDITY error whenever any stored pin code of the city
		// already carries the submitted item code.
		if (alreadyExists) {
			throw new AcademiaApplicationException("Record already exist", ErrorCodeEnum.VALIDITY);
		}

		// Reached only when no stored pin code of the city matched the item code.
		this.updateChildMasterData(formData, parentTableId, parentRecordId);
	}
}
