package in.oblaro.academia.server.rs;

import com.google.gson.Gson;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.StandardMasterService;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.Path;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

    @Autowired
    private CountryService countryService;

    @Autowired
    private CityService cityService;

    @Autowired
    private CountryRegionService countryRegionService;

    @Autowired
    private StandardMasterResource standardMasterResource;

    @Autowired
    private StandardMasterService standardMasterService;


    /**
     * Looks up or creates the region and city of the given country, saving any
     * missing master records along the way.
     */
    private List<NameValueModel> createCountryRegionAndCity(String countryName
            , String stateName, String cityName) {
        // The list stays empty when countryName is null or no country matches it, and the caller
        // gets no error. Otherwise it holds exactly one entry.
        List<NameValueModel> list = new ArrayList<>();
        if (countryName != null) {
            Gson gson = new Gson();
            Country countryByDB = countryService.findCountryByCountryName(null, countryName);
            if (countryByDB != null) {
                try {
                    CountryRegion countryRegionByDB = countryRegionService.getCountryRegion(countryByDB.getId(), stateName);
                    if (countryRegionByDB != null) {
                        // Find existing city
                        City cityByDB = cityService.getCitiesByCountryAndCountryRegion(countryByDB.getId()
                                , countryRegionByDB.getId(), cityName);
                        if (cityByDB != null) {
                            // Each entry carries the city id in id, the region id in secondId and
                            // the country id in longValue.
                            NameValueModel nameValueModel = new NameValueModel();
                            nameValueModel.setId(cityByDB.getId());
                            nameValueModel.setSecondId(countryRegionByDB.getId());
                            nameValueModel.setLongValue(countryByDB.getId());
                            list.add(nameValueModel);
                        } else {
                            // Save City
                            City city = new City();
                            // Only ids are set on these references, so the serialized city points
                            // at existing rows and carries none of their other fields.
                            Country countryNew = new Country();
                            CountryRegion countryRegionNew = new CountryRegion();
                            countryNew.setId(countryByDB.getId());
                            countryRegionNew.setId(countryRegionByDB.getId());
                            city.setCountry(countryNew);
                            city.setCountryRegion(countryRegionNew);
                            // The code keeps at most the first 10 characters, so a 14-character
                            // name gives a 10-character code. The full name still goes to
                            // cityName.
                            city.setCode(cityName.length() > 10 ? cityName.substring(0, 10) : cityName);
                            city.setCityName(cityName);
                            String city_data = gson.toJson(city);

                            // The master type is looked up by name. If it is missing, getId()
                            // throws and the catch below reports it.
                            StandardMaster city_standardMaster = standardMasterService.getStandardMasterName("CITY");
                            Long cityId = standardMasterResource.saveMasterData(city_data, city_standardMaster.getId(), null, null, null, null);
                            NameValueModel nameValueModel = new NameValueModel();
                            nameValueModel.setId(cityId);
                            nameValueModel.setSecondId(countryRegionByDB.getId());
                            nameValueModel.setLongValue(countryByDB.getId());
                            list.add(nameValueModel);
                        }
                    } else {
                        // save CountryRegion
                        CountryRegion createCountryRegion = new CountryRegion();
                        Country con = new Country();
                        con.setId(countryByDB.getId());
                        createCountryRegion.setCountry(con);
                        // Unlike the city code, the state name is not truncated; it fills code,
                        // name and type alike.
                        createCountryRegion.setCode(stateName);
                        createCountryRegion.setCountryRegionName(stateName);
                        createCountryRegion.setCountryRegionType(stateName);
                        String countryRegion_data = gson.toJson(createCountryRegion);
                        StandardMaster countryRegion_standardMaster = standardMasterService.getStandardMasterName("COUNTRY_REGION");
                        // The region must be saved first because the new city needs its returned
                        // id.
                        Long countryRegionId = standardMasterResource.saveMasterData(countryRegion_data, countryRegion_standardMaster.getId(), null, null, null, null);
                        CountryRegion countryRegion = new CountryRegion();
                        countryRegion.setId(countryRegionId);
                        City city = new City();
                        // Truncate code to 10 characters
                        city.setCode(cityName.length() > 10 ? cityName.substring(0, 10) : cityName);
                        city.setCountry(con);
                        city.setCityName(cityName);
                        city.setCountryRegion(countryRegion);
                        String city_data = gson.toJson(city);
                        StandardMaster city_standardMaster = standardMasterService.getStandardMasterName("CITY");
                        Long cityId = standardMasterResource.saveMasterData(city_data, city_standardMaster.getId(), null, null, null, null);
                        NameValueModel nameValueModel = new NameValueModel();
                        nameValueModel.setId(cityId);
                        nameValueModel.setSecondId(countryRegionId);
                        nameValueModel.setLongValue(countryByDB.getId());
                        list.add(nameValueModel);
                    }
                } catch (Exception e) {
                    // Any failure in the lookups or saves ends up as this one validation error,
                    // including a null cityName reaching length() or a missing master type. The
                    // original exception is not attached.
                    throw new AcademiaApplicationException("Country and Country Resion And City Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        return list;
    }
}
