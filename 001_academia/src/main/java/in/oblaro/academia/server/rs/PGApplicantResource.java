/*
 * Supplies lookup lists and a list of eligible programs as JSON under /pgApplicant, open to the
 * COREERP, APPLICANT or PUBLIC authorities. States, cities and examination years come from their
 * services and are converted one by one into WSNameValue pairs by the Dozer mapper, while seat
 * types are built in code. Eligibility works in two steps. First, the qe and branch query values
 * select a set of program ids from the static eligibleProgramsMap. Then
 * ProgramSelectionProcessService resolves those ids for the requested seat type.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.ExaminationYear;
import in.oblaro.academia.server.model.EligibleProgramModel;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.ExaminationYearService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@SuppressWarnings("SpringJavaAutowiringInspection")
@Component("pGApplicantResource")
@Path("/pgApplicant")
public class PGApplicantResource {


    @Autowired
    private CountryRegionService countryRegionService;

    @Autowired
    private CityService cityService;

    @Autowired
    private ExaminationYearService examinationYearService;

    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;

    @Autowired
    private Mapper mapper;


    /**
     * Returns four seat types built fresh on every call rather than read from a service, so
     * changing them means editing this method. Each entry carries the same text as both code and
     * value.
     */
    @GET
    @Path("/getSeatTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> getSeatTypes() {
        List<WSNameValue> seatTypes = new ArrayList<>();
        WSNameValue seatType = new WSNameValue();
        // These fixed ids are what a client gets to choose from. The seatTypeId taken by
        // getEligiblePrograms is passed to the service unchanged, with no check against this list.
        seatType.setId(87L);
        seatType.setCode("UR");
        seatType.setValue("UR");
        seatTypes.add(seatType);

        seatType = new WSNameValue();
        seatType.setId(88L);
        seatType.setCode("OBC");
        seatType.setValue("OBC");
        seatTypes.add(seatType);

        seatType = new WSNameValue();
        seatType.setId(89L);
        seatType.setCode("ST");
        seatType.setValue("ST");
        seatTypes.add(seatType);

        seatType = new WSNameValue();
        seatType.setId(90L);
        seatType.setCode("SC");
        seatType.setValue("SC");
        seatTypes.add(seatType);

        return seatTypes;

    }

    /**
     * Looks up the program-id set for the qe and branch pair. Only on a match does it ask the
     * service to filter those programs by seat type within a fixed program group and location. An
     * unknown pair returns an empty list without calling the service.
     */
    @GET
    @Path("/getEligiblePrograms")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<EligibleProgramModel> getEligiblePrograms(@QueryParam("qe") final String qe, @QueryParam("branch") final String branch, @QueryParam("seatTypeId") final Long seatTypeId) {

        List<EligibleProgramModel> eligiblePrograms = new ArrayList<>();

        // The key joins the two query values with an underscore, so qe=ME and
        // branch=CIVIL_ENGINEERING give ME_CIVIL_ENGINEERING and the ids 17, 18, 19, 20, 26 and
        // 42. A missing parameter becomes the text null in the key, which matches no entry.
        String key = qe + "_" + branch;
        // Program group and academy location are fixed here, not taken from the request.
        Long programGroupId = 2L;
        Long academyLocationId = 1L;
        if (eligibleProgramsMap.get(key) != null) {
            Set<Long> progIds = eligibleProgramsMap.get(key);
            // seatTypeId is null when the query parameter is absent, and it is passed on as is.
            eligiblePrograms = programSelectionProcessService.findEligiblePrograms(seatTypeId, programGroupId, academyLocationId, progIds);
        }

        return eligiblePrograms;

    }

    /**
     * Converts the country regions that findAllParentCountryRegions returns for the fixed
     * arguments shown into name-value pairs, one per region in service order.
     */
    @GET
    @Path("/getStates")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> getStates() {
        final List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(2L, null);
        final List<WSNameValue> states = new ArrayList<WSNameValue>();
        for (final CountryRegion countryRegion : countryRegions) {
            final WSNameValue state = mapper.map(countryRegion, WSNameValue.class);
            states.add(state);
        }

        return states;
    }

    /**
     * Lists the cities of the given country region. A missing countryRegionId reaches the service
     * as null.
     */
    @GET
    @Path("/getCities")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> getCities(@QueryParam("countryRegionId") Long countryRegionId) {
        final List<City> cities = cityService.findCitiesByCountryRegion(countryRegionId, null, null);
        final List<WSNameValue> wsCities = new ArrayList<WSNameValue>();

        for (final City city : cities) {
            // Uses the named Dozer mapping cityFromCountryRegion instead of the default City
            // mapping, so the pair's fields follow that mapping's definition.
            final WSNameValue wsCity = mapper.map(city, WSNameValue.class, "cityFromCountryRegion");

            wsCities.add(wsCity);
        }

        return wsCities;
    }

    @GET
    @Path("/getExaminationYears")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> getExaminationYears() {
        final List<ExaminationYear> list = examinationYearService.findAll();
        // Presized to the record count. Every examination year is mapped into one name-value pair,
        // keeping the service's order.
        final List<WSNameValue> values = new ArrayList<>(list.size());
        for (ExaminationYear year : list) {
            values.add(mapper.map(year, WSNameValue.class));
        }
        return values;
    }

    /**
     * Maps each qe_branch key to the ids of the programs it makes eligible, and
     * getEligiblePrograms reads it on every request. Being public and static, it is shared across
     * the application, so entries put into it elsewhere take effect on the next request.
     */
    public static Map<String, Set<Long>> eligibleProgramsMap;

    static {
        // Runs once when the class is loaded, so the map is filled before any request method can
        // read it, even though this block sits after the methods.
        eligibleProgramsMap = new HashMap<>();
        // Each entry builds a HashSet from a fixed id list, so the order of ids within a set is
        // not kept when they are handed to the service.
        Set<Long> ME_CIVIL_ENGINEERING = new HashSet<>(Arrays.asList(17L, 18L, 19L, 20L, 26L, 42L));
        eligibleProgramsMap.put("ME_CIVIL_ENGINEERING", ME_CIVIL_ENGINEERING);
        Set<Long> ME_ELECTRICAL_ENGINEERING = new HashSet<>(Arrays.asList(19L, 21L, 22L, 26L, 30L, 31L, 40L, 42L));
        eligibleProgramsMap.put("ME_ELECTRICAL_ENGINEERING", ME_ELECTRICAL_ENGINEERING);
        Set<Long> ME_MECHANICAL_ENGINEERING = new HashSet<>(Arrays.asList(19L, 24L, 25L, 26L, 27L, 42L));
        eligibleProgramsMap.put("ME_MECHANICAL_ENGINEERING", ME_MECHANICAL_ENGINEERING);
        Set<Long> ME_ELECTRONICS_COMMUNICATION_ENGINEERING = new HashSet<>(Arrays.asList(26L, 28L, 30L, 31L, 40L, 42L));
        eligibleProgramsMap.put("ME_ELECTRONICS_COMMUNICATION_ENGINEERING", ME_ELECTRONICS_COMMUNICATION_ENGINEERING);
        Set<Long> ME_ELECTRONICS_TELECOMMUNICATION_ENGINEERING = new HashSet<>(Arrays.asList(26L, 28L, 30L, 31L, 40L, 42L));
        eligibleProgramsMap.put("ME_ELECTRONICS_TELECOMMUNICATION_ENGINEERING", ME_ELECTRONICS_TELECOMMUNICATION_ENGINEERING);
        Set<Long> ME_ELECTRONICS_INSTRUMENTATION_ENGINEERING = new HashSet<>(Arrays.asList(22L, 26L, 30L, 31L, 40L, 42L));
        eligibleProgramsMap.put("ME_ELECTRONICS_INSTRUMENTATION_ENGINEERING", ME_ELECTRONICS_INSTRUMENTATION_ENGINEERING);
        Set<Long> ME_COMPUTER_ENGINEERING = new HashSet<>(Arrays.asList(23L, 26L, 42L));
        eligibleProgramsMap.put("ME_COMPUTER_ENGINEERING", ME_COMPUTER_ENGINEERING);
        Set<Long> ME_INDUSTRIAL_PRODUCTION_ENGINEERING = new HashSet<>(Arrays.asList(24L, 26L, 27L, 42L));
        eligibleProgramsMap.put("ME_INDUSTRIAL_PRODUCTION_ENGINEERING", ME_INDUSTRIAL_PRODUCTION_ENGINEERING);
        Set<Long> ME_AGRICULTURAL_ENGINEERING = new HashSet<>(Arrays.asList(18L, 19L, 42L));
        eligibleProgramsMap.put("ME_AGRICULTURAL_ENGINEERING", ME_AGRICULTURAL_ENGINEERING);
        Set<Long> ME_METALLURGY = new HashSet<>(Arrays.asList(24L, 26L, 27L, 42L));
        eligibleProgramsMap.put("ME_METALLURGY", ME_METALLURGY);
        Set<Long> ME_AUTOMOBILE_ENGINEERING = new HashSet<>(Arrays.asList(24L, 26L, 27L, 42L));
        eligibleProgramsMap.put("ME_AUTOMOBILE_ENGINEERING", ME_AUTOMOBILE_ENGINEERING);
        Set<Long> ME_INDUSTRIAL_ENGINEERING = new HashSet<>(Arrays.asList(26L, 27L, 42L));
        eligibleProgramsMap.put("ME_INDUSTRIAL_ENGINEERING", ME_INDUSTRIAL_ENGINEERING);
        Set<Long> ME_MINING = new HashSet<>(Arrays.asList(24L, 26L, 42L));
        eligibleProgramsMap.put("ME_MINING", ME_MINING);
        Set<Long> ME_ELECTRICAL_ELECTRONICS_ENGINEERING = new HashSet<>(Arrays.asList(21L, 22L, 26L, 30L, 31L, 40L, 42L));
        eligibleProgramsMap.put("ME_ELECTRICAL_ELECTRONICS_ENGINEERING", ME_ELECTRICAL_ELECTRONICS_ENGINEERING);
        Set<Long> ME_BIOMEDICAL_ENGINEERING = new HashSet<>(Arrays.asList(22L, 40L, 42L));
        eligibleProgramsMap.put("ME_BIOMEDICAL_ENGINEERING", ME_BIOMEDICAL_ENGINEERING);
        Set<Long> ME_CHEMICAL_ENGINEERING = new HashSet<>(Arrays.asList(19L, 41L, 42L));
        eligibleProgramsMap.put("ME_CHEMICAL_ENGINEERING", ME_CHEMICAL_ENGINEERING);
        Set<Long> ME_AGRICULTURE = new HashSet<>(Arrays.asList(18L, 19L, 42L));
        eligibleProgramsMap.put("ME_AGRICULTURE", ME_AGRICULTURE);
        Set<Long> ME_PHYSICS = new HashSet<>(Arrays.asList(30L, 42L));
        eligibleProgramsMap.put("ME_PHYSICS", ME_PHYSICS);
        Set<Long> ME_APPLIED_PHYSICS = new HashSet<>(Arrays.asList(30L, 42L));
        eligibleProgramsMap.put("ME_APPLIED_PHYSICS", ME_APPLIED_PHYSICS);
        Set<Long> ME_ELECTRONICS = new HashSet<>(Arrays.asList(30L, 40L, 42L));
        eligibleProgramsMap.put("ME_ELECTRONICS", ME_ELECTRONICS);
        Set<Long> ME_INFORMATION_TECHNOLOGY = new HashSet<>(Arrays.asList(23L, 26L, 42L));
        eligibleProgramsMap.put("ME_INFORMATION_TECHNOLOGY", ME_INFORMATION_TECHNOLOGY);
        // ME_OTHER is an ordinary key. It is used only when a client sends branch=OTHER with
        // qe=ME, not as a fallback for unknown branches.
        Set<Long> ME_OTHER = new HashSet<>(Arrays.asList(26L, 42L));
        eligibleProgramsMap.put("ME_OTHER", ME_OTHER);

        // More ME branches follow. Several share identical id sets, but each holds its own
        // HashSet, so changing one leaves the others untouched.
        Set<Long> ME_ELECTRONICS_ENGINEERING = new HashSet<>(Arrays.asList(28L, 40L, 42L));
        eligibleProgramsMap.put("ME_ELECTRONICS_ENGINEERING", ME_ELECTRONICS_ENGINEERING);
        Set<Long> ME_INDUSTRIAL_ELECTRONICS = new HashSet<>(Arrays.asList(40L, 42L));
        eligibleProgramsMap.put("ME_INDUSTRIAL_ELECTRONICS", ME_INDUSTRIAL_ELECTRONICS);
        Set<Long> ME_INSTRUMENTATION_CONTROL_ENGINEERING = new HashSet<>(Arrays.asList(40L, 42L));
        eligibleProgramsMap.put("ME_INSTRUMENTATION_CONTROL_ENGINEERING", ME_INSTRUMENTATION_CONTROL_ENGINEERING);
        Set<Long> ME_INSTRUMENTATION_ENGINEERING = new HashSet<>(Arrays.asList(40L, 42L));
        eligibleProgramsMap.put("ME_INSTRUMENTATION_ENGINEERING", ME_INSTRUMENTATION_ENGINEERING);
        Set<Long> ME_PETROLEUM_ENGINEERING = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_PETROLEUM_ENGINEERING", ME_PETROLEUM_ENGINEERING);
        Set<Long> ME_PLASTIC_ENGINEERING = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_PLASTIC_ENGINEERING", ME_PLASTIC_ENGINEERING);
        Set<Long> ME_POWER_ELECTRONICS = new HashSet<>(Arrays.asList(40L, 42L));
        eligibleProgramsMap.put("ME_POWER_ELECTRONICS", ME_POWER_ELECTRONICS);
        Set<Long> ME_APPLIED_CHEMISTRY = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_APPLIED_CHEMISTRY", ME_APPLIED_CHEMISTRY);
        Set<Long> ME_APPLIED_MATHEMATICS = new HashSet<>(Arrays.asList(42L));
        eligibleProgramsMap.put("ME_APPLIED_MATHEMATICS", ME_APPLIED_MATHEMATICS);
        Set<Long> ME_CHEMISTRY = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_CHEMISTRY", ME_CHEMISTRY);
        Set<Long> ME_ENVIRONMENTAL_CHEMISTRY = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_ENVIRONMENTAL_CHEMISTRY", ME_ENVIRONMENTAL_CHEMISTRY);
        Set<Long> ME_INDUSTRIAL_CHEMISTRY = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_INDUSTRIAL_CHEMISTRY", ME_INDUSTRIAL_CHEMISTRY);
        Set<Long> ME_MATHEMATICS = new HashSet<>(Arrays.asList(42L, 42L));
        eligibleProgramsMap.put("ME_MATHEMATICS", ME_MATHEMATICS);
        Set<Long> ME_OPERATIONS_RESEARCH = new HashSet<>(Arrays.asList(42L));
        eligibleProgramsMap.put("ME_OPERATIONS_RESEARCH", ME_OPERATIONS_RESEARCH);
        Set<Long> ME_PHARMACEUTICAL_CHEMISTRY = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_PHARMACEUTICAL_CHEMISTRY", ME_PHARMACEUTICAL_CHEMISTRY);
        Set<Long> ME_POLYMERS = new HashSet<>(Arrays.asList(41L, 42L));
        eligibleProgramsMap.put("ME_POLYMERS", ME_POLYMERS);
        Set<Long> ME_STATISTICS = new HashSet<>(Arrays.asList(42L));
        eligibleProgramsMap.put("ME_STATISTICS", ME_STATISTICS);
        // Keys with the MPH and MSC prefixes follow the same qe_branch pattern, so qe=MSC and
        // branch=PCM give ids 37, 38 and 39.
        Set<Long> MPH_PHARMACY = new HashSet<>(Arrays.asList(32L, 33L));
        eligibleProgramsMap.put("MPH_PHARMACY", MPH_PHARMACY);
        Set<Long> MSC_PCM = new HashSet<>(Arrays.asList(37L, 38L, 39L));
        eligibleProgramsMap.put("MSC_PCM", MSC_PCM);
        Set<Long> MSC_MATHEMATICS = new HashSet<>(Arrays.asList(39L));
        eligibleProgramsMap.put("MSC_MATHEMATICS", MSC_MATHEMATICS);
        Set<Long> MSC_PHYSICS = new HashSet<>(Arrays.asList(37L));
        eligibleProgramsMap.put("MSC_PHYSICS", MSC_PHYSICS);
        Set<Long> MSC_CHEMISTRY = new HashSet<>(Arrays.asList(38L));
        eligibleProgramsMap.put("MSC_CHEMISTRY", MSC_CHEMISTRY);
        Set<Long> MSC_PM = new HashSet<>(Arrays.asList(37L, 38L, 39L));
        eligibleProgramsMap.put("MSC_PM", MSC_PM);
        // Keys may contain more underscores than the single separator. Both qe=ME with
        // branch=PTDC_CIVIL_ENGINEERING and qe=ME_PTDC with branch=CIVIL_ENGINEERING produce this
        // key and reach this entry.
        Set<Long> ME_PTDC_CIVIL_ENGINEERING = new HashSet<>(Arrays.asList(34L));
        eligibleProgramsMap.put("ME_PTDC_CIVIL_ENGINEERING", ME_PTDC_CIVIL_ENGINEERING);
    }

}
