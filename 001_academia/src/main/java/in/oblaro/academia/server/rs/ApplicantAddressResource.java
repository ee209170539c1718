/*
 * A REST resource for applicant addresses. It looks addresses up by person, creates and updates
 * them, deletes them, reports which of a set of address types a person already has, and returns a
 * person's current address. Every endpoint converts between web entities and persistence entities
 * through the shared Dozer mapper and leaves storage to ApplicantAddressService. Create and update
 * follow the same order. They map the submitted address, handle a "GOOGLE" address type by keeping
 * its location as text, and write a non-primary copy for each extra address type requested. They
 * save the main record last. When the main address type has id 5 and the applicant has an
 * application, they start a background push of that application to the Freshsales integration.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSAddressType;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.entity.customfields.ApplicantAddressCustomData;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AddressTypeService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantPersonAddress")
@Api(value = "Applicant Address")
public class ApplicantAddressResource {

	/**
	 * Dozer mapper shared by every endpoint. It is used directly for plain mappings and passed to
	 * MappingUtil.includeCustomData when custom data must also be mapped.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ApplicantAddressService applicantAddressService;
	@Autowired
	private AddressTypeService addressTypeService;
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	/**
	 * A named logger, separate from any class logger, used only for the messages around the
	 * Freshsales trigger in create and update.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	@Autowired
	private ApplicationService applicationService;

	/**
	 * Maps each stored address to its web form, then fills in what the mapping step leaves out.
	 * The result is an empty list when the service finds nothing for the person.
	 */
	@GET
	@Path("/findByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicantAddress.class, responseContainer = "List")
	public List<WSApplicantAddress> findByPersonId(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {

		List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(personId);

		List<WSApplicantAddress> wsPersonAdresses = new ArrayList<>();

		if (personAddresses.size() > 0) {
			for (ApplicantAddress personAddress : personAddresses) {
				WSApplicantAddress wsPersonAddress = mapper.map(personAddress, WSApplicantAddress.class);
				// Id, version and other-language text are set by hand on the nested web address.
				// The other-language text is stored on the applicant address itself, not on the
				// nested address.
				if (personAddress.getAddress() != null) {
					wsPersonAddress.getAddress().setId(personAddress.getAddress().getId());
					wsPersonAddress.getAddress().setVersion(personAddress.getAddress().getVersion());
					wsPersonAddress.getAddress()
							.setAddressTextOtherLanguage(personAddress.getAddressTextOtherLanguage());
				}

				// To fill the other language dislay value in country, parentRegion, city
				if (personAddress.getCountry() != null && personAddress.getCountry().getCountryNameOtherLanguage() != null){
			    	// Each display value is copied only when the entity has both the reference and
			    	// its other-language name. The write relies on the mapping having produced a
			    	// non-null nested address and nested country in that case; the same holds for
			    	// region and city below.
			    	wsPersonAddress.getAddress().getCountry().setDisplayOtherLanguage(personAddress.getCountry().getCountryNameOtherLanguage());
			    }
			    if (personAddress.getCountryRegionByParentRegionId() != null && personAddress.getCountryRegionByParentRegionId().getCountryRegionNameOtherLanguage() != null){
			    	wsPersonAddress.getAddress().getParentCountryRegion().setDisplayOtherLanguage(personAddress.getCountryRegionByParentRegionId().getCountryRegionNameOtherLanguage());
			    }
			    if (personAddress.getCity() != null && personAddress.getCity().getCityNameOtherLanguage() != null){
			    	wsPersonAddress.getAddress().getCity().setDisplayOtherLanguage(personAddress.getCity().getCityNameOtherLanguage());
			    }
				if (personAddress.getAddress()!=null && personAddress.getAddress().getPincodeNew()!= null){
					// The web pincode's value becomes the item code of the stored pincode item.
					wsPersonAddress.getAddress().getPincodeNew().setValue(personAddress.getAddress().getPincodeNew().getItemCode());
				}
				wsPersonAdresses.add(wsPersonAddress);
			}
		}

		return wsPersonAdresses;
	}

	/**
	 * Returns the id that the service assigns to the main record. Any copies for other address
	 * types are written before it, so a failure while copying stops the main record from being
	 * created.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Ws Person Address") WSApplicantAddress wsPersonAddress,
			@ApiParam(value = "Other Address Types") @QueryParam("otherAddressTypes") String otherAddressTypes) {

		// The other-language text sits on the submitted nested address, so it is copied up to the
		// applicant address after mapping.
		ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,
				ApplicantAddress.class);
		personAddress.setAddressTextOtherLanguage(wsPersonAddress.getAddress().getAddressTextOtherLanguage());

		WSAddress wsAddress = wsPersonAddress.getAddress();
		// The address type is looked up from the nested address. Its code selects the branch below
		// and its id decides the Freshsales trigger. The lookup has to return a type here, because
		// its code is read straight away.
		AddressType addressTypeID = addressTypeService.findById(wsAddress.getAddressType().getId());

		// Google addresses keep their location as text instead of region references
		if (addressTypeID.getCode().equalsIgnoreCase("GOOGLE")) {
			// The country and parent-region references are cleared. The country, parent-region and
			// city text is copied up to the applicant address. The pincode is not copied in this
			// branch.
			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);
			address.setCountryRegionByCountryRegionId(null);
			address.setCountryRegionByParentRegionId(null);

			personAddress.setCountryIdText(address.getCountryIdText());
			personAddress.setParentCountryRegionIdText(address.getParentCountryRegionIdText());
			personAddress.setCityIdText(address.getCityIdText());
			personAddress.setAddress(address);
		}

		else {

			// For non-Google types the region references stay in place, and the address's pincode
			// is copied onto the applicant address.
			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);

			personAddress.setAddress(address);
			personAddress.setPincodeNew(address.getPincodeNew());

		}

		// A null or empty parameter skips copying altogether. Otherwise each listed type id is
		// handled on its own: the existing record is overwritten if the person already has an
		// address of that type, or a new one is created.
		if (otherAddressTypes != null && !otherAddressTypes.isEmpty()) {

			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);

			for (Long addressTypeId : addressTypeIds) {

				// The person comes from the mapped request, so the request must carry a person for
				// this lookup.
				ApplicantAddress otherPersonAddressInDB = applicantAddressService
						.findByApplicantPersonIdAndAddressTypeId(personAddress.getPerson().getId(), addressTypeId);

				if (otherPersonAddressInDB != null) {

					// Each copy is mapped afresh from the request, so it shares no entity instance
					// with the main record or with other copies.
					ApplicantAddress personAddressOther = MappingUtil
							.includeCustomData(mapper, wsPersonAddress, ApplicantAddress.class);

					// Taking the stored id and version makes the service update that record in
					// place. Custom-data entries are reset to null id and version 0, as for new
					// entries.
					personAddressOther.setId(otherPersonAddressInDB.getId());

					personAddressOther.setVersion(otherPersonAddressInDB.getVersion());
					for (ApplicantAddressCustomData customData : personAddressOther.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0l);
					}

					// The record keeps its stored address type, while its nested address is given
					// the type looked up for this id.
					personAddressOther.setAddressType(otherPersonAddressInDB.getAddressType());

					WSAddress wsAddressTemp = wsPersonAddress.getAddress();

					// keep below record to null

					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);

					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);

					// With a null id, the nested address is passed to update as a new address and
					// does not overwrite the stored one. Update below reuses the stored address id
					// instead.
					addressTemp.setId(null);

					personAddressOther.setAddress(addressTemp);

					// Copies are never primary, whatever the request says.
					personAddressOther.setWhetherPrimary(false);

					applicantAddressService.update(personAddressOther);
				}

				else {

					// No record exists for this type yet, so a brand-new record is built with a
					// null id and version 0.
					ApplicantAddress personAddressOther = MappingUtil
							.includeCustomData(mapper, wsPersonAddress, ApplicantAddress.class);

					// setting the ids to null before creating each record.
					personAddressOther.setId(null);
					personAddressOther.setVersion(0l);
					for (ApplicantAddressCustomData customData : personAddressOther.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0l);
					}
					WSAddress wsAddressTemp = wsPersonAddress.getAddress();
					// keep below record to null
					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);
					personAddressOther.setAddress(addressTemp);

					addressTemp.setId(null);

					AddressType addressType = addressTypeService.findById(addressTypeId);
					personAddressOther.setAddressType(addressType);

					addressTemp.setAddressType(addressType);

					personAddressOther.setWhetherPrimary(false); // Copies for other address types are secondary.

					applicantAddressService.create(personAddressOther);

				}
			}
		}
		// The main record is saved only after all copies, and its id is the method's result.
		Long personAddressId = applicantAddressService.create(personAddress);
		//Checking if the applicant address corresponds to a Application
		//and trigger the Academia-Freshsales integration for that application
		//for address type 5
		if(wsPersonAddress.getApplicantPersonId() != null && addressTypeID != null  &&  addressTypeID.getId().equals(5l)){
			Long applicationId = applicationService.getApplicationIdbyApplicantPersonId(wsPersonAddress.getApplicantPersonId());
			if(applicationId !=null){
				try{
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] ApplicantAddressResource create triggered for Freshsales");
					// The push runs on a new thread, so the response does not wait for it. The
					// catch covers only creating and starting the thread, not errors raised while
					// the push runs.
					Thread thread = new Thread(()-> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId),null));
					thread.start();
				} catch(Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicantAddressResource create Exception occured while processing the application:: ",e);
				}
			}
		}
		return personAddressId;
	}

	/**
	 * Mirrors create, except that the main record is updated rather than created. It also differs
	 * when a copy already exists: that copy keeps its stored nested address id and version, and
	 * the address custom data is reset as well.
	 */
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Ws Person Address") WSApplicantAddress wsPersonAddress,
			@ApiParam(value = "Other Address Types") @QueryParam("otherAddressTypes") String otherAddressTypes) {

		ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,
				ApplicantAddress.class);

		personAddress.setAddressTextOtherLanguage(wsPersonAddress.getAddress().getAddressTextOtherLanguage());

		WSAddress wsAddress = wsPersonAddress.getAddress();
		AddressType addressTypeID = addressTypeService.findById(wsAddress.getAddressType().getId());

		// Google addresses keep their location as text instead of region references
		if (addressTypeID.getCode().equalsIgnoreCase("GOOGLE")) {
			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);
			address.setCountryRegionByCountryRegionId(null);
			address.setCountryRegionByParentRegionId(null);

			personAddress.setCountryIdText(address.getCountryIdText());
			personAddress.setParentCountryRegionIdText(address.getParentCountryRegionIdText());
			personAddress.setCityIdText(address.getCityIdText());
			personAddress.setAddress(address);

		} else {

			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);
			personAddress.setPincodeNew(address.getPincodeNew());
			personAddress.setAddress(address);

		}
		if (otherAddressTypes != null && !otherAddressTypes.isEmpty()) {
			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			for (Long addressTypeId : addressTypeIds) {
				ApplicantAddress otherPersonAddressInDB = applicantAddressService
						.findByApplicantPersonIdAndAddressTypeId(personAddress.getPerson().getId(), addressTypeId);
				if (otherPersonAddressInDB != null) {
					ApplicantAddress personAddressOther = MappingUtil
							.includeCustomData(mapper, wsPersonAddress, ApplicantAddress.class);
					personAddressOther.setId(otherPersonAddressInDB.getId());
					personAddressOther.setVersion(otherPersonAddressInDB.getVersion());
					for (ApplicantAddressCustomData customData : personAddressOther.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0l);
					}

					WSAddress wsAddressTemp = wsPersonAddress.getAddress();
					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);
					// Reusing the stored address id and version makes the copy's nested address
					// update in place rather than be replaced.
					addressTemp.setId(otherPersonAddressInDB.getAddress().getId());

					addressTemp.setVersion(otherPersonAddressInDB.getAddress().getVersion());

					personAddressOther.setAddress(addressTemp);

					// Address custom-data entries get null ids and version 0, as for new entries.
					for (AddressCustomData customData : addressTemp.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0l);
					}

					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);
					// The record keeps its stored type, and the nested address takes the type
					// looked up for this id.
					personAddressOther.setAddressType(otherPersonAddressInDB.getAddressType());
					personAddressOther.setWhetherPrimary(false);
					applicantAddressService.update(personAddressOther);
				} else {
					// Same as the new-copy path in create, except that the nested address's custom
					// data is also reset here.
					ApplicantAddress personAddressOther = MappingUtil
							.includeCustomData(mapper, wsPersonAddress, ApplicantAddress.class);
					personAddressOther.setId(null);
					personAddressOther.setVersion(0l);
					for (ApplicantAddressCustomData customData : personAddressOther.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0l);
					}

					WSAddress wsAddressTemp = wsPersonAddress.getAddress();
					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);
					addressTemp.setId(null);
					for (AddressCustomData customData : addressTemp.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0l);
					}

					personAddressOther.setAddress(addressTemp);
					AddressType addressType = addressTypeService.findById(addressTypeId);
					personAddressOther.setAddressType(addressType);

					addressTemp.setAddressType(addressType);

					personAddressOther.setWhetherPrimary(false);

					applicantAddressService.create(personAddressOther);
				}
			}
		}
		// The main record is written after its copies; nothing is returned to the caller.
		applicantAddressService.update(personAddress);

		//Checking if the applicant address corresponds to a Application
		//and trigger the Academia-Freshsales integration for that application
		//for address type 5
		if(wsPersonAddress.getApplicantPersonId() != null && addressTypeID != null  &&  addressTypeID.getId().equals(5l)){
			Long applicationId = applicationService.getApplicationIdbyApplicantPersonId(wsPersonAddress.getApplicantPersonId());
			if(applicationId !=null){
				try{
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] ApplicantAddressResource update triggered for Freshsales");
					Thread thread = new Thread(()-> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId),null));
					thread.start();
				} catch(Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicantAddressResource update Exception occured while processing the application:: ",e);
				}
			}
		}
	}

	/**
	 * Passes the id straight to the service; only COREERP holders may delete.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		applicantAddressService.delete(id);
	}

	/**
	 * Returns the address type of each record the service finds for the person among the given
	 * type ids. The list is empty when the parameter is null or empty, or when the service returns
	 * null.
	 */
	@GET
	@Path("/isAddressExist")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Is Addresss Exist", response = WSAddressType.class, responseContainer = "List")
	public List<WSAddressType> IsExist(@ApiParam(value = "Applicant Person Id") @QueryParam("applicantPersonId") Long applicantPersonId,
			@ApiParam(value = "Other Address Types") @QueryParam("otherAddressTypes") String otherAddressTypes) {

		List<WSAddressType> wsAddressTypes = new ArrayList<>();

		if (otherAddressTypes != null && !otherAddressTypes.isEmpty()) {

			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			List<ApplicantAddress> addresses = applicantAddressService
					.findByApplicantPersonIdAndAddressTypeId(applicantPersonId, addressTypeIds);

			if (addresses != null) {
				for (ApplicantAddress personAddress : addresses) {

					WSAddressType wsAddressType = mapper.map(personAddress.getAddressType(), WSAddressType.class);

					wsAddressTypes.add(wsAddressType);
				}
			}
		}
		return wsAddressTypes;
	}

	/**
	 * Trace: with a null personId, the new empty ApplicantAddress stays non-null and is mapped
	 * into the result. When a personId is given but the service returns null, the empty
	 * WSApplicantAddress created first is returned.
	 */
	@GET
	@Path("/getApplicantCurrentAddress")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplicantAddress findApplicantCurrentAddress(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {

		WSApplicantAddress wsPersonAddress = new WSApplicantAddress();
		ApplicantAddress applicantAddress = new ApplicantAddress();

		if (personId != null) {
			applicantAddress = applicantAddressService.findApplicantCurrentAddress(personId);

		}
		if (applicantAddress != null) {

			wsPersonAddress = mapper.map(applicantAddress, WSApplicantAddress.class);
		}

		return wsPersonAddress;
	}

}
