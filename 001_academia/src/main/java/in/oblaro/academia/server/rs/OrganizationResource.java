/*
 * Serves the /organization REST endpoints for creating, reading and changing the single
 * organization record and its settings, converting between the WSOrganization payload and the
 * Organization entity with the Dozer mapper. Persistence goes through OrganizationService in every
 * case. Creating an organization also attaches two freshly built supervisory units. Updating it
 * rewrites the shared static date and time formats in OrgDateTimeUtils, then asks the boot loader
 * to refresh its formatter settings. Every endpoint accepts the COREERP authority; the payment
 * document download also accepts APPLICANT and PUBLIC, and two read-only flag lookups also accept
 * PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.server.config.ApplicationBootLoader;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/organization")
@Api
public class OrganizationResource {
	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	ApplicationBootLoader applicationBootLoader;
	
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Root directory for stored documents; downloadFile joins it with the organization's stored
	 * relative path using the platform separator.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(@ApiParam(value = "Holds the Organization") WSOrganization wsOrganization) {
		// Maps the incoming payload into a new, unsaved entity; the loop then sets each mapped
		// setting's owning organization so both sides of the relationship refer to the same new
		// instance before it is saved.
		Organization organization = MappingUtil.map(mapper, wsOrganization, Organization.class);
		for (OrganizationSetting organizationSetting : organization.getOrganizationSettings()) {
			organizationSetting.setOrganization(organization);
		}

		// Builds one SU and one SAU unit through the helper below; both are already linked to this
		// organization.
		OrganizationSupervisoryUnit su = getOrganizationSupervisoryUnit(StructureType.SU, organization);
		OrganizationSupervisoryUnit sau = getOrganizationSupervisoryUnit(StructureType.SAU, organization);

		Set<OrganizationSupervisoryUnit> organizationSupervisoryUnits = new HashSet<>();

		organizationSupervisoryUnits.add(su);
		organizationSupervisoryUnits.add(sau);

		// Replaces whatever supervisory-unit collection the mapping produced with exactly these
		// two new units.
		organization.setOrganizationSupervisoryUnits(organizationSupervisoryUnits);

		// Returns whatever id the service produces when it saves the new organization.
		return organizationService.create(organization);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSOrganization wsOrganization) {
		// Loads the stored entity and maps the payload onto it in place, so the mapped fields
		// overwrite stored values while the entity keeps its persistent identity.
		Organization organization = organizationService.findById(wsOrganization.getId());
		MappingUtil.map(mapper, wsOrganization, organization);
		organization.setLastUpdate(new Date());
		// Walks every setting after mapping, re-linking it to the loaded organization and picking
		// out the two format settings.
		for (OrganizationSetting organizationSetting : organization.getOrganizationSettings()) {
			organizationSetting.setOrganization(organization);
			// entity setting 5 holds the date format, 6 the time format
			if (organizationSetting.getEntitySetting().getId().equals(5L)) {
				// Converts the stored setting text to the enum through its code name, then writes
				// the enum's code value into a static field that is shared by the whole process,
				// not kept per request.
				DateFormat dateFormat = DateFormat.fromCodeName(organizationSetting.getOrgSettingvalue());
				OrgDateTimeUtils.orgDateFormat = dateFormat.getCodeValue();
			} else if (organizationSetting.getEntitySetting().getId().equals(6L)) {
				TimeFormat timeFormat = TimeFormat.fromCodeName(organizationSetting.getOrgSettingvalue());
				OrgDateTimeUtils.orgTimeFormat = timeFormat.getCodeValue();
			}

		}

		// The static formats are already assigned before the save; after it, the boot loader's
		// updateOrgDateFormatterSettings is called so its formatter state follows the new values.
		organizationService.update(organization);
		applicationBootLoader.updateOrgDateFormatterSettings();
		return organization.getId();
	}

	/**
	 * Builds an unsaved, active unit for the given structure type: the unit name comes from the
	 * type's code value, and both the short code and the structure type code come from its code
	 * name.
	 */
	private OrganizationSupervisoryUnit getOrganizationSupervisoryUnit(StructureType structureType,
			Organization organization) {
		OrganizationSupervisoryUnit su = new OrganizationSupervisoryUnit();
		su.setOrganization(organization);
		su.setUnitName(structureType.getCodeValue());
		su.setShortCode(structureType.getCodeName());
		su.setStatus(true);
		su.setStructureTypeCode(structureType.getCodeName());
		return su;
	}

	@POST
	@Path("/createsettings")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long savewithSettings(WSOrganization wsOrganization) {
		// Differs from create: it uses the mapper directly and adds no supervisory units, but it
		// stamps lastUpdate on each setting and on the organization before saving.
		Organization organization = mapper.map(wsOrganization, Organization.class);
		for (OrganizationSetting organizationSettings : organization.getOrganizationSettings()) {
			organizationSettings.setOrganization(organization);
		}
		// Each setting and the organization gets its own new Date call, so the timestamps can
		// differ by a few milliseconds.
		Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
		for (OrganizationSetting organizationSetting : organizationSettings) {
			organizationSetting.setLastUpdate(new Date());
		}
		organization.setLastUpdate(new Date());
		return organizationService.create(organization);
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSOrganization findOrganization() {
		// Stays null when the service finds no organization, so the mapper is only called with a
		// real entity.
		WSOrganization wsOrganization = null;
		Organization organization = organizationService.findOrganization();
		if (organization != null) {
			wsOrganization = mapper.map(organization, WSOrganization.class);
		}
		return wsOrganization;
	}

	@GET
	@Path("/findOrganizationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findOrganizationId() {
		return organizationService.findOrganizationId();
	}

	@GET
	@Path("/checkOrganizationLinked")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean isCalendarLinked(@QueryParam("calendarId") Long calendarId) {
		// Reports true when the service finds an organization for the given calendar id, otherwise
		// false.
		if (organizationService.findByCalendarId(calendarId) != null) {
			return true;
		}
		return false;
	}
	
	@GET
	@Path("/setVoucherSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateVoucherSetting(@QueryParam("organizationId") Long organizationId,
			@QueryParam("isVoucherVerificationRequired") Boolean isVoucherVerificationRequired) {
		// Passes the flag straight to the service and echoes the caller's id back instead of a
		// value from the service; the other single-flag GET setters below follow the same pattern.
		organizationService.updateVoucherSetting(organizationId, isVoucherVerificationRequired);
		return organizationId;
	}

	@GET
	@Path("/downloadOnlinePaymentDoc")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response downloadFile() {
		// Reads the relative document path stored on the organization and resolves it under
		// baseDir.
		Organization organization = organizationService.findOrganization();
		String path =  organization.getOnlinePaymentDocPath();
		String fileName = null;
		Response.ResponseBuilder responseBuilder ;
		try {
			byte[] file = fileHandler.read(baseDir + File.separatorChar + path);
			// The extension is the text after the last dot of the path. For example, the path
			// docs/terms.pdf with the organization name Acme gives "Online Payment - Terms and
			// Conditions - Acme.pdf". A path with no dot makes lastIndexOf return -1, so
			// substring(0) uses the whole path as the extension.
			fileName = "Online Payment - Terms and Conditions - "+organization.getOrgName() + "." + path.substring(path.lastIndexOf('.') + 1);
			// Sends the raw bytes as an octet stream, and the Content-Disposition header makes
			// clients save the response as a file under the built name.
			responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		} catch (Exception e) {
			// Any failure while reading the file or building the name is reported as a validation
			// error with the same fixed message, whatever its cause.
			throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return responseBuilder.build();
	}
	@GET
	@Path("/setCourseFeeDefinitionConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateCourseFeeDefConfig(@QueryParam("organizationId") Long organizationId,
			@QueryParam("iscourseFeeDefinition") Boolean iscourseFeeDefinition) {
		// Passes the course fee definition flag to the service and returns the given id.
		organizationService.updateCourseFeeDefinitionConfig(organizationId, iscourseFeeDefinition);
		return organizationId;
	}
	
	@GET
	@Path("/updateCreditFeeMappingConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
		public Long updateCreditFeeMappingConfig(@QueryParam("organizationId") Long organizationId,@QueryParam("whetherCreditFeeappingConfig") Boolean whetherCreditFeeappingConfig) {
		// Passes the credit fee mapping flag to the service and returns the given id.
		organizationService.updateCreditFeeMappingConfig(organizationId,whetherCreditFeeappingConfig);
		return organizationId;
	}
	@GET
	@Path("/updateWhetherFeePlanMappingAtPeriodLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateWhetherFeePlanMappingAtPeriodLevel(@QueryParam("organizationId") Long organizationId,@QueryParam("whetherFeePlanMappingAtPeriodLevel") Boolean whetherFeePlanMappingAtPeriodLevel) {
		// Passes the period-level fee plan mapping flag to the service and returns the given id.
		organizationService.updateWhetherFeePlanMappingAtPeriodLevel(organizationId,whetherFeePlanMappingAtPeriodLevel);
		return organizationId;
	}
	
	@GET
	@Path("/updateIsInterestApplicableOnScholarshipAndDebitOrder")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateIsInterestApplicableOnScholarshipAndDebitOrder(@QueryParam("organizationId") Long organizationId,
			@QueryParam("isInterestApplicableOnScholarship") Boolean isInterestApplicableOnScholarship,@QueryParam("isInterestApplicableOnDebitOrder") Boolean isInterestApplicableOnDebitOrder) {
		// Sends both interest flags in a single service call, with the scholarship flag first and
		// the debit order flag second.
		organizationService.updateIsInterestApplicableOnScholarshipAndDebitOrder(organizationId, isInterestApplicableOnScholarship,isInterestApplicableOnDebitOrder);
		return organizationId;
	}

	@GET
	@Path("/updateAutoSettlementVoucherType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateAutoSettlementVoucherType(@QueryParam("organizationId") Long organizationId,
			@QueryParam("isAutoSettlementVoucherType") Boolean isAutoSettlementVoucherType) {
		// Passes the auto-settlement voucher type flag to the service and returns the given id.
		organizationService.updateAutoSettlementVoucherType(organizationId, isAutoSettlementVoucherType);
		return organizationId;
	}

	@GET
	@Path("/updateFeesAndPaymentOtherSettings")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateFeesAndPaymentOtherSettings(@QueryParam("organizationId") Long organizationId,
			@QueryParam("iscourseFeeDefinition") Boolean iscourseFeeDefinition,
			@QueryParam("isAutoSettlementVoucherType") Boolean isAutoSettlementVoucherType,
			@QueryParam("whetherCreditFeeappingConfig") Boolean whetherCreditFeeappingConfig,
			@QueryParam("isVoucherVerificationRequired") Boolean isVoucherVerificationRequired,
			@QueryParam("whetherOnlinePaymentSettings") Boolean whetherOnlinePaymentSettings,
			@QueryParam("whetherDiscountDateSetting") Boolean whetherDiscountDateSetting,
			@QueryParam("whetherFeeForCourseEnrollment") Boolean whetherFeeForCourseEnrollment,
			@QueryParam("isCourseFeeDefinitionMapping") Boolean isCourseFeeDefinitionMapping,
			@QueryParam("isCourseFeeDefinitionFeePlan") Boolean isCourseFeeDefinitionFeePlan,
			@QueryParam("whetherFinanceHoldWithoutSettlement") Boolean whetherFinanceHoldWithoutSettlement,
			@QueryParam("isNewStatementOfAccount") Boolean isNewStatementOfAccount) {
		// Forwards all eleven flags in one call, and their order must match the service method's
		// parameter order because they share the Boolean type and are matched only by position.
		// Any query parameter missing from the request arrives here as null.
		organizationService.updateFeesAndPaymentOtherSettings(organizationId, iscourseFeeDefinition, isAutoSettlementVoucherType
				, whetherCreditFeeappingConfig,isVoucherVerificationRequired,whetherOnlinePaymentSettings,whetherDiscountDateSetting,whetherFeeForCourseEnrollment,
				isCourseFeeDefinitionMapping,isCourseFeeDefinitionFeePlan,whetherFinanceHoldWithoutSettlement,isNewStatementOfAccount);
		return organizationId;
	}
	@GET
	@Path("/findWhetherOnlinePaymentSettings")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public boolean findWhetherOnlinePaymentSettings() {
		// Read-only flag lookup that PUBLIC callers may also use; the value comes directly from
		// the service.
		return organizationService.findWhetherOnlinePaymentSettings();
	}
	@GET
	@Path("/updateLateFeeAssociatedWithMainBill")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateLateFeeAssociatedWithMainBill(@QueryParam("organizationId") Long organizationId,
			@QueryParam("isLateFeeAssociatedWithMainBill") Boolean isLateFeeAssociatedWithMainBill) {
		// Unlike the setters above, this one returns the service's own result rather than echoing
		// the caller's id, as do the two setters that follow.
		return organizationService.updateLateFeeAssociatedWithMainBill(organizationId, isLateFeeAssociatedWithMainBill);
	}
	@GET
	@Path("/updateCreditNoteCancellationWithBillCancellation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateCreditNoteCancellationWithBillCancellation(@QueryParam("organizationId") Long organizationId,@QueryParam("isCreditNoteCancellationWithBillCancellation") Boolean isCreditNoteCancellationWithBillCancellation) {
		// Returns the service result for the credit note cancellation flag.
		return organizationService.updateCreditNoteCancellationWithBillCancellation(organizationId,isCreditNoteCancellationWithBillCancellation);
	}
	@GET
	@Path("/updatePaymentPlanCalculationWithOutstanding")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updatePaymentPlanCalculationWithOutstanding(@QueryParam("organizationId") Long organizationId,@QueryParam("isPaymentPlanCalculationWithOutstanding") Boolean isPaymentPlanCalculationWithOutstanding) {
		// Returns the service result for the payment plan calculation flag.
		return organizationService.updatePaymentPlanCalculationWithOutstanding(organizationId,isPaymentPlanCalculationWithOutstanding);
	}
	@GET
	@Path("/findWhetherFeePlanMappingAtPeriodLevelSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean findWhetherFeePlanMappingAtPeriodLevelSetting() {
		// Returns the boxed Boolean exactly as the service gives it.
		return organizationService.findWhetherFeePlanMappingAtPeriodLevelSetting();
	}
	
	@POST
	@Path("/updateWhetherNormalCourseBillingAtPaymentTermLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateWhetherNormalCourseBillingAtPaymentTermLevel(WSOrganization wsOrganization) {
		// Copies only this one field onto the loaded entity, so unlike update it leaves the format
		// settings, the shared static formats and lastUpdate untouched.
		Organization organization = organizationService.findById(wsOrganization.getId());
		organization.setWhetherNormalCourseBillingAtPaymentTermLevel(wsOrganization.getWhetherNormalCourseBillingAtPaymentTermLevel());
		organizationService.update(organization);
		return organization.getId();
	}

	@POST
	@Path("/updateReceiptRemainsCaseofTransfer")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateReceiptRemainsCaseofTransfer(WSOrganization wsOrganization) {
		// Hands the whole payload to the service and returns its result; no mapping is done here.
		return organizationService.updateReceiptRemainsCaseofTransfer(wsOrganization);
	}

	@GET
	@Path("/updateEscapeRetainFeesandPaymentsOnProrata")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateEscapeRetainFeesandPaymentsOnProrata(@QueryParam("organizationId") Long organizationId,@QueryParam("escapeRetainFeesandPaymentsOnProrata") Boolean escapeRetainFeesandPaymentsOnProrata) {
		// Passes the prorata flag to the service and returns the caller's id.
		organizationService.updateEscapeRetainFeesandPaymentsOnProrata(organizationId,escapeRetainFeesandPaymentsOnProrata);
		return organizationId;
	}

	@POST
	@Path("/updateRestrictPaymentForMultipleCostCenters")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateRestrictPaymentForMultipleCostCenters(WSOrganization wsOrganization) {
		// Like updateReceiptRemainsCaseofTransfer, this passes the raw payload to the service and
		// returns the service's value.
		return organizationService.updateRestrictPaymentForMultipleCostCenters(wsOrganization);
	}

}
