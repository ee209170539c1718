/*
 * Exposes REST endpoints under /vehicle for looking up vehicles and their compliance records, and
 * every endpoint requires the COREERP authority. Lookup endpoints ask VehicleService for
 * name-value pairs and map each one with Dozer into WSNameValue. The grid and detail endpoints
 * join each vehicle with its latest emission, insurance, road tax and license registration record,
 * each fetched per vehicle from its own service. The update endpoint splits one incoming
 * WSVehicleWithDetails back into a vehicle and four detail entities and saves them in turn. The
 * location endpoint builds a URL from the academy location's GPS configuration, or from the
 * default one, fetches XML over HTTP and unmarshals it with JAXB.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVehicle;
import in.oblaro.academia.common.wsentity.WSVehicleEmissionDetail;
import in.oblaro.academia.common.wsentity.WSVehicleInsuranceDetail;
import in.oblaro.academia.common.wsentity.WSVehicleLicenseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSVehicleLocationInfo;
import in.oblaro.academia.common.wsentity.WSVehicleRoadTaxDetail;
import in.oblaro.academia.common.wsentity.WSVehicleWithDetails;
import in.oblaro.academia.server.entity.GPSConfiguration;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.entity.VehicleEmissionDetail;
import in.oblaro.academia.server.entity.VehicleInsuranceDetail;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDetail;
import in.oblaro.academia.server.entity.VehicleRoadTaxDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.VehicleLocationInfo;
import in.oblaro.academia.server.service.GPSConfigurationService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.TransServiceRouteVehicleService;
import in.oblaro.academia.server.service.VehicleEmissionDetailService;
import in.oblaro.academia.server.service.VehicleInsuranceDetailService;
import in.oblaro.academia.server.service.VehicleLicenseRegistrationDetailService;
import in.oblaro.academia.server.service.VehicleRoadTaxDetailService;
import in.oblaro.academia.server.service.VehicleService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component that holds no state of its own beyond the injected collaborators, so each
 * request is handled independently and all storage work goes through the services.
 */
@Component
@Path(value = "/vehicle")
public class VehicleResource {

    @Autowired
    private VehicleService vehicleService;

    @Autowired
    private ResourceService resourceService;

    @Autowired
    VehicleLicenseRegistrationDetailService vehicleLicenseRegistrationDetailService;

    @Autowired
    private VehicleInsuranceDetailService vehicleInsuranceDetailService;

    @Autowired
    private VehicleEmissionDetailService vehicleEmissionDetailService;

    @Autowired
    private VehicleRoadTaxDetailService vehicleRoadTaxDetailService;

    @Autowired
    private TransServiceRouteVehicleService transServiceRouteVehicleService;

    /**
     * Dozer mapper that copies fields between server entities or models and the WS transfer types,
     * in both directions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Supplies the host URL and the two query-fragment strings used to build the GPS tracking
     * request.
     */
    @Autowired
    private GPSConfigurationService gPSConfigurationService;

    /**
     * Returns vehicle-number suggestions matching vehicleNumber, limited to the given academy
     * locations, with each NameValueModel becoming one WSNameValue in the same order.
     */
    @GET
    @Path(value = "/findAllVehicleNumber")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllVehicleNumber(
            @QueryParam(value = "vehicleNumber") String vehicleNumber,
            @QueryParam(value = "academyLocationIds") String academyLocationIds
    ) {
        // A missing, empty or whitespace-only academyLocationIds leaves this as an empty list
        // rather than null, so the service always receives a list. Otherwise the text is parsed by
        // DAOUtil.toLongArray and wrapped as a fixed-size list.
        List<Long> academyLocationIdses = new ArrayList();
        if( academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

        List<NameValueModel> vehicleNumbers = vehicleService.findAllVehicleNumber(vehicleNumber,academyLocationIdses);
        // Sized up front to the result count, and an empty service result yields an empty JSON
        // array.
        List<WSNameValue> wsVehicleNumbers = new ArrayList(vehicleNumbers.size());
        for (NameValueModel vehicleNumber1 : vehicleNumbers) {
            wsVehicleNumbers.add(mapper.map(vehicleNumber1,WSNameValue.class));
        }
        return  wsVehicleNumbers;
    }

    /**
     * Follows the same flow as findAllVehicleNumber but matches on vehicle name, and a blank or
     * absent academyLocationIds again becomes an empty id list.
     */
    @GET
    @Path(value = "/findAllVehicleName")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllVehicleName(
            @QueryParam(value = "vehicleName") String vehicleName,
            @QueryParam(value = "academyLocationIds") String academyLocationIds
    ) {
        List<Long> academyLocationIdses = new ArrayList();
        if( academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

        List<NameValueModel> vehicleNames = vehicleService.findAllVehicleName(vehicleName,academyLocationIdses);
        List<WSNameValue> wsVehicleNames = new ArrayList(vehicleNames.size());
        for (NameValueModel vehicleName1 : vehicleNames) {
            wsVehicleNames.add(mapper.map(vehicleName1,WSNameValue.class));
        }
        return  wsVehicleNames;
    }
    /**
     * Returns vendor suggestions for one academy location. Unlike the vehicle lookups it takes a
     * single Long id, which stays null when the parameter is absent and is passed on as it is.
     */
    @GET
    @Path(value = "/findAllVendor")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllVendor(
            @QueryParam(value = "vendorName") String vendorName,
            @QueryParam(value = "academyLocationId") Long academyLocationId
    ) {

        List<NameValueModel> vendors = vehicleService.findAllVendor(vendorName,academyLocationId);
        List<WSNameValue> wsVendors = new ArrayList(vendors.size());
        for (NameValueModel vendor : vendors) {
            wsVendors.add(mapper.map(vendor,WSNameValue.class));
        }
        return  wsVendors;
    }

    /**
     * Returns model suggestions filtered by modelName and one academy location, each mapped
     * one-to-one into WSNameValue.
     */
    @GET
    @Path(value = "/findAllModel")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllModel(
            @QueryParam(value = "modelName") String modelName,
            @QueryParam(value = "academyLocationId") Long academyLocationId
    ) {

        List<NameValueModel> models = vehicleService.findAllModel(modelName,academyLocationId);
        List<WSNameValue> wsModels = new ArrayList(models.size());
        for (NameValueModel model : models) {
            wsModels.add(mapper.map(model,WSNameValue.class));
        }
        return  wsModels;
    }

    /**
     * Returns service-provider suggestions. It declares ValidationException, and since nothing
     * here catches it, any such exception raised below reaches the JAX-RS layer.
     */
    @GET
    @Path(value = "/findAllServiceBy")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllServiceBy(
            @QueryParam(value = "serviceByName") String serviceByName,
            @QueryParam(value = "academyLocationId") Long academyLocationId
    ) throws ValidationException {

        List<NameValueModel> serviceBys = vehicleService.findAllServiceBy(serviceByName,academyLocationId);
        List<WSNameValue> wsServiceBys = new ArrayList(serviceBys.size());
        for (NameValueModel serviceBy : serviceBys) {
            WSNameValue wsServiceBy=  mapper.map(serviceBy,WSNameValue.class);
            wsServiceBys.add(wsServiceBy);
        }
        return  wsServiceBys;
    }
    /**
     * Builds the vehicle grid by loading every vehicle that matches the filters, enriching and
     * counting them, and then handing the list together with page and limit to
     * GridData.customPagination.
     */
    @GET
    @Path(value = "/gridData")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSVehicle> gridData(@QueryParam(value = "page") Long page,
            @QueryParam(value = "limit") int limit,
            @QueryParam(value = "sort") String sort,
            @QueryParam(value = "vehicleNumber") String vehicleNumber,
            @QueryParam(value = "vehicleSubType") Long vehicleSubTypeId,
            @QueryParam(value = "vendorName") String vendorName,
            @QueryParam(value = "modelName") String modelName,
            @QueryParam(value = "serviceByName") String serviceByName,
            @QueryParam(value = "MinCapacity") Integer MinCapacity,
            @QueryParam(value = "MaxCapacity") Integer MaxCapacity,
            @QueryParam(value = "roadTaxAuthority") String roadTaxAuthority,
            @QueryParam(value = "insuredBy") String insuredBy,
            @QueryParam(value = "event") String event,
            @QueryParam(value = "periodFrom") DateParam periodFrom,
            @QueryParam(value = "periodTill") DateParam periodTill,
            @QueryParam(value = "insuranceExpiryOn") DateParam insuranceExpiryOn,
            @QueryParam(value = "emissionExpiryOn") DateParam emissionExpiryOn,
            @QueryParam(value = "roadTaxExpiryOn") DateParam roadTaxExpiryOn,
            @QueryParam(value = "licenseExpiryDate") DateParam licenseExpiryDate,
            @QueryParam(value = "academyLocationId") Long academyLocationId) throws ValidationException {
        // A missing page defaults to the first page. Because limit is a primitive int, an absent
        // limit parameter arrives as 0.
        if (page == null) {
            page = 1L;
        }
        ResourceUtils.getDataListCriteria(sort, page, limit);
        // This is a positional call in which the three nulls fill criteria slots that this
        // endpoint has no query parameter for, and academyLocationId scopes the search.
        List<Vehicle> vehicles = vehicleService.findByCriteria(vehicleNumber,   vehicleSubTypeId,   vendorName,   modelName,   serviceByName,   MinCapacity,   MaxCapacity,   roadTaxAuthority,   insuredBy,  event,   periodFrom,  periodTill, insuranceExpiryOn,  emissionExpiryOn,  roadTaxExpiryOn,  null,academyLocationId,null,licenseExpiryDate);
        List<WSVehicle> wsVehicles = new ArrayList<>(vehicles.size());
        // For each vehicle this loop issues four latest-record lookups and one route query, so the
        // cost grows with the number of matching vehicles rather than with the page size.
        for (Vehicle vehicle : vehicles) {
            VehicleEmissionDetail vehicleEmissionDetail
                    = vehicleEmissionDetailService.findLatestEmissionDetailByVehicleId(
                    academyLocationId, vehicle.getId());
            VehicleInsuranceDetail vehicleInsuranceDetail
                    = vehicleInsuranceDetailService.findLatestInsuranceDetailByVehicleId(
                    academyLocationId, vehicle.getId());
            VehicleRoadTaxDetail vehicleRoadTaxDetail
                    = vehicleRoadTaxDetailService.findLatestRoadTaxDetailByVehicleId(
                    academyLocationId, vehicle.getId());
            VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail
                    =vehicleLicenseRegistrationDetailService.findLatestLicenseRegistrationDetailByVehicleId(
                    academyLocationId,vehicle.getId());
            // The vehicle is mapped first so that the route count and the summary dates below are
            // set on the finished WS object.
            WSVehicle wsVehicle =  mapper.map(vehicle,WSVehicle.class);
            // The route count is the size of the list of service-route assignments found for this
            // vehicle id alone, with the other three criteria left null.
            wsVehicle.setNumberOfServiceRoutes(
                    (transServiceRouteVehicleService.findByCriteria(
                    null,null,null,vehicle.getId()))
                        .size());
            // Each summary date is set only when a latest record exists. A vehicle with no
            // insurance history, for example, keeps insuranceTill as the mapping left it.
            if (vehicleEmissionDetail != null)
                wsVehicle.setEmissionCheckDate(
                        vehicleEmissionDetail.getEmissionToBeCheckOn());
            if (vehicleInsuranceDetail != null)
                wsVehicle.setInsuranceTill(
                        vehicleInsuranceDetail.getValidTill());
            if (vehicleRoadTaxDetail != null)
                wsVehicle.setRoadTaxTill(
                        vehicleRoadTaxDetail.getValidTill());
            if (vehicleLicenseRegistrationDetail != null)
                wsVehicle.setExpiryDateOfLicense(
                        vehicleLicenseRegistrationDetail.getExpiryDate());
            wsVehicles.add(wsVehicle);
        }
        // The total is the number of vehicles after filtering. For example, 23 matches requested
        // with limit 10 and page 3 pass 3, 23, the full list of 23 and 10 to customPagination.
        Long totalCount = (long) wsVehicles.size();
        GridData<WSVehicle> gridData = new GridData<>();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(),
                wsVehicles, limit);
        return gridData;
    }

    /**
     * Returns one vehicle scoped to an academy location, with each of its four latest detail
     * records nested as its own WS object.
     */
    @GET
    @Path(value = "/findById")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSVehicleWithDetails findById(
            @QueryParam(value = "vehicleId") Long vehicleId,
            @QueryParam(value = "academyLocationId") Long academyLocationId) throws ValidationException {
        Vehicle vehicle = vehicleService.findVehicleById(academyLocationId,vehicleId);
        WSVehicleWithDetails wsVehicleWithDetails = mapper.map(vehicle,WSVehicleWithDetails.class);
        VehicleEmissionDetail vehicleEmissionDetail = vehicleEmissionDetailService.findLatestEmissionDetailByVehicleId( academyLocationId, vehicleId);
        VehicleInsuranceDetail vehicleInsuranceDetail = vehicleInsuranceDetailService.findLatestInsuranceDetailByVehicleId( academyLocationId, vehicleId);
        VehicleRoadTaxDetail vehicleRoadTaxDetail = vehicleRoadTaxDetailService.findLatestRoadTaxDetailByVehicleId( academyLocationId, vehicleId);
        VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail = vehicleLicenseRegistrationDetailService.findLatestLicenseRegistrationDetailByVehicleId(academyLocationId, vehicleId);

        // Each nested detail is attached only when a latest record exists, so clients must expect
        // any of the four to be absent.
        if (vehicleEmissionDetail != null){
            WSVehicleEmissionDetail wsVehicleEmissionDetail = mapper.map(vehicleEmissionDetail,WSVehicleEmissionDetail.class);
            wsVehicleWithDetails.setWsVehicleEmissionDetail(wsVehicleEmissionDetail);
        }
        if (vehicleInsuranceDetail != null) {
            WSVehicleInsuranceDetail wsVehicleInsuranceDetail = mapper.map(vehicleInsuranceDetail,WSVehicleInsuranceDetail.class);
            wsVehicleWithDetails.setWsVehicleInsuranceDetail(wsVehicleInsuranceDetail);
        }
        if (vehicleRoadTaxDetail != null){
            WSVehicleRoadTaxDetail wsVehicleRoadTaxDetail = mapper.map(vehicleRoadTaxDetail,WSVehicleRoadTaxDetail.class);
            wsVehicleWithDetails.setWsVehicleRoadTaxDetail(wsVehicleRoadTaxDetail);
        }
        if (vehicleLicenseRegistrationDetail != null){
            WSVehicleLicenseRegistrationDetail wsVehicleLicenseRegistrationDetail = mapper.map(vehicleLicenseRegistrationDetail,WSVehicleLicenseRegistrationDetail.class);
            wsVehicleWithDetails.setWsVehicleLicenseRegistrationDetail(wsVehicleLicenseRegistrationDetail);
        }
        return wsVehicleWithDetails;
    }

    /**
     * Accepts one combined payload and saves the vehicle first. It then saves each detail that
     * carries its key date, choosing update or create by whether the detail has an id.
     */
    @POST
    @Path(value = "/update")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean update(WSVehicleWithDetails wsVehicleWithDetails) throws ValidationException {
        Boolean status = false;
        // The vehicle is mapped from the whole payload, while each detail entity is mapped from
        // the payload's matching nested WS object.
        Vehicle vehicle = mapper.map(wsVehicleWithDetails, Vehicle.class);
        VehicleEmissionDetail vehicleEmissionDetail = mapper.map(wsVehicleWithDetails.getWsVehicleEmissionDetail(),VehicleEmissionDetail.class);
        VehicleInsuranceDetail vehicleInsuranceDetail = mapper.map(wsVehicleWithDetails.getWsVehicleInsuranceDetail(),VehicleInsuranceDetail.class);
        VehicleRoadTaxDetail vehicleRoadTaxDetail = mapper.map(wsVehicleWithDetails.getWsVehicleRoadTaxDetail(),VehicleRoadTaxDetail.class);
        VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail = mapper.map(wsVehicleWithDetails.getWsVehicleLicenseRegistrationDetail(),VehicleLicenseRegistrationDetail.class);
        // The vehicle is saved with its detail collections cleared, and each detail is saved
        // afterwards through its own service instead.
        vehicle.setVehicleEmissionDetails(null);
        vehicle.setVehicleInsuranceDetails(null);
        vehicle.setVehicleRoadTaxDetails(null);
        vehicle.setVehicleLicenseRegistrationDetail(null);
        // The resource is reloaded by id, and only its capacity is taken from the payload before
        // it is attached to the vehicle.
        Resource resource= resourceService.findById(wsVehicleWithDetails.getResourceId());
        resource.setCapacity(wsVehicleWithDetails.getCapacity());
        vehicle.setResource(resource);

        // The vehicle returned by the service replaces the mapped one, so the details below are
        // linked to the saved instance. The boolean result reflects only this step.
        vehicle = vehicleService.update(vehicle);
        if (vehicle != null)
            status = true;

        // Emission details are saved only when emissionToBeCheckOn is set. A detail with an id is
        // updated, and one without an id is created as a new record.
        if (vehicleEmissionDetail != null && vehicleEmissionDetail.getEmissionToBeCheckOn() != null) {
            vehicleEmissionDetail.setVehicle(vehicle);
            if (vehicleEmissionDetail.getId() != null)
                vehicleEmissionDetailService.update(vehicleEmissionDetail);
            else if (vehicleEmissionDetail.getId() == null)
                vehicleEmissionDetailService.create(vehicleEmissionDetail);
        }

        // Insurance and road tax records use validFrom as their gate instead, so a payload with
        // only validTill set is skipped.
        if (vehicleInsuranceDetail != null && vehicleInsuranceDetail.getValidFrom() != null) {
            vehicleInsuranceDetail.setVehicle(vehicle);
            if (vehicleInsuranceDetail.getId() != null)
                vehicleInsuranceDetailService.update(vehicleInsuranceDetail);
            else if (vehicleInsuranceDetail.getId() == null)
                vehicleInsuranceDetailService.create(vehicleInsuranceDetail);
        }
        if (vehicleRoadTaxDetail != null && vehicleRoadTaxDetail.getValidFrom() != null) {
            vehicleRoadTaxDetail.setVehicle(vehicle);
            if (vehicleRoadTaxDetail.getId() != null)
                vehicleRoadTaxDetailService.update(vehicleRoadTaxDetail);
            else if (vehicleRoadTaxDetail.getId() == null)
                vehicleRoadTaxDetailService.create(vehicleRoadTaxDetail);
        }
        // License registration is gated on expiryDate, the same field the grid and detail views
        // read from this record.
        if (vehicleLicenseRegistrationDetail != null
                && vehicleLicenseRegistrationDetail.getExpiryDate() != null) {
            vehicleLicenseRegistrationDetail.setVehicle(vehicle);
            if (vehicleLicenseRegistrationDetail.getId() != null)
                vehicleLicenseRegistrationDetailService.update(vehicleLicenseRegistrationDetail);
            else if (vehicleLicenseRegistrationDetail.getId() == null)
                vehicleLicenseRegistrationDetailService.create(vehicleLicenseRegistrationDetail);
        }
        // True when the vehicle update returned a vehicle; the detail saves above do not affect
        // this value.
        return status;
    }
    /**
     * Loads the vehicle by id, replaces its status string with the given value unchanged and saves
     * it, then returns the vehicle id rather than the update result. The method is mapped to HTTP
     * DELETE but only modifies the record.
     */
    @DELETE
    @Path(value = "/changeStatus")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long changeStatus(
            @QueryParam(value = "id") Long id,
            @QueryParam(value = "status") String status) {
        Vehicle vehicle= vehicleService.findById(id);
        vehicle.setStatus(status);
        vehicleService.update(vehicle);
        return vehicle.getId();
    }

    /**
     * Fetches the vehicle's latest location from the configured GPS host for the logged-in user's
     * academy location and returns it as WSVehicleLocationInfo. On an HTTP or parse failure the
     * empty object created at the start is returned.
     */
    @GET
    @Path(value = "/findVehicleLatestInformation")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSVehicleLocationInfo findVehicleLatestInformation(
            @QueryParam(value = "vehicleNo") String VehicleNo,
            @QueryParam(value = "date") String date
    ) {
        String url = "";
        String parameter1="";
        String parameter2="";
        String hostURL="";
        // Starts empty so that the JAXB step below still runs, on an empty string, when the HTTP
        // request fails.
        StringBuffer response= new StringBuffer();
        WSVehicleLocationInfo wsVehicleLocationInfo = new WSVehicleLocationInfo();
        // The incoming date parameter is overwritten here with the current day in yyyy-MM-dd form,
        // so the request always asks for today.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        date = dateTimeFormat.format(currentDate);
        // The academy location comes from the logged-in session, not from a request parameter.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        GPSConfiguration configuration = gPSConfigurationService.findGPSConfigurationByAcademyLocation(academyLocationId);
        // A location-specific configuration takes precedence, and the default configuration is
        // used only when none exists. If neither exists, all three URL parts stay empty strings.
        if (configuration != null) {
            parameter1 = configuration.getParameter1();
            parameter2 = configuration.getParameter2();
            hostURL = configuration.getHostURL();
        } else {
            GPSConfiguration defaultConfiguration = gPSConfigurationService.findDefaultGPSConfiguration();
            if (defaultConfiguration != null) {
                parameter1 = defaultConfiguration.getParameter1();
                parameter2 = defaultConfiguration.getParameter2();
                hostURL = defaultConfiguration.getHostURL();
            }
        }
        try {
            // The URL is plain concatenation of hostURL, parameter1, the vehicle number, an
            // ampersand, parameter2 and the date, so parameter1 and parameter2 must already hold
            // any key names and separators they need. With no configuration the result has no
            // protocol, and new URL throws MalformedURLException.
            url = hostURL + parameter1 +
                    VehicleNo + "&" + parameter2 + date;
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setDoInput(true);
            // getResponseCode sends the request, but the code itself is not checked. For error
            // statuses, getInputStream below throws IOException, which leaves the response empty.
            con.getResponseCode();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            response = new StringBuffer();

            // Lines are appended without their line breaks before the whole body is parsed as one
            // XML document.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // A new JAXBContext is created on each call for VehicleLocationInfo, and the parsed
            // model is then mapped with Dozer to the WS type.
            JAXBContext jaxbContext = JAXBContext.newInstance(VehicleLocationInfo.class);

            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            StringReader stringReader = new StringReader(response.toString());
            VehicleLocationInfo vehicleLocationInfo = (VehicleLocationInfo) jaxbUnmarshaller.unmarshal(stringReader);

            wsVehicleLocationInfo= mapper.map(vehicleLocationInfo,WSVehicleLocationInfo.class);
        } catch (JAXBException e) {
            e.printStackTrace();
        }
        return wsVehicleLocationInfo;
    }

}
