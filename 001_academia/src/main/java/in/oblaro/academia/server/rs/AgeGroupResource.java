/*
 * Lists age groups as name-value pairs whose code carries the birth-date window of each group, and
 * looks up students by age group and academy location through the service. Both endpoints require
 * the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AgeGroup;
import in.oblaro.academia.server.service.AgeGroupService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/ageGroup")
@Api(value = "Age Group")
public class AgeGroupResource {

    @Autowired
    private DozerBeanMapper mapper;
    
    @Autowired
    private AgeGroupService ageGroupService;
    
    @GET
    @Path("/findAllAgeGroup")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAgeGroup() {

        List<AgeGroup> ageGroupList = ageGroupService.findAll();
        List<WSNameValue> returnList = new ArrayList<>(ageGroupList.size());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (AgeGroup ageGroup : ageGroupList) {
            WSNameValue wsNameValue = mapper.map(ageGroup, WSNameValue.class);
            // Replaces whatever the Dozer mapping put in value with the group's label.
            wsNameValue.setValue(ageGroup.getAgeGroup());
            int fromAgeYear = ageGroup.getFromYear();
            int toAgeYear = ageGroup.getToYear();
            int fromMonth = ageGroup.getFromMonth();
            int toMonth = ageGroup.getToMonth();
            // birth date range relative to January 1st of the current year
            Calendar cal = Calendar.getInstance();
            // Setting only month and day keeps the current year and time of day; day 1 exists in
            // every month, so each later subtract-then-add pair returns exactly to this base.
            cal.set(Calendar.MONTH, Calendar.JANUARY);
            cal.set(Calendar.DAY_OF_MONTH, 01);
            cal.add(Calendar.YEAR, -1 * toAgeYear);
            cal.add(Calendar.MONTH, -1 * toMonth);
            // The older bound, the base minus the upper age: toYear 8 and toMonth 6 in year Y give
            // July 1st of Y-9.
            Date birthEnd = cal.getTime();
            cal.add(Calendar.YEAR, 1 * toAgeYear);
            cal.add(Calendar.MONTH, 1 * toMonth);

            cal.add(Calendar.YEAR, -1 * fromAgeYear);
            cal.add(Calendar.MONTH, -1 * fromMonth);
            // The younger bound, the base minus the lower age: fromYear 5 and fromMonth 0 give
            // January 1st of Y-5.
            Date birthStart = cal.getTime();
            cal.add(Calendar.YEAR, 1 * fromAgeYear);
            cal.add(Calendar.MONTH, 1 * fromMonth);
            String strDate = dateFormat.format(birthEnd);
            String endDate = dateFormat.format(birthStart);
            // The earlier date comes first, so the example yields Y-9-07-01#Y-5-01-01.
            wsNameValue.setCode(strDate+"#"+endDate);
            returnList.add(wsNameValue);
        }

        return returnList;
    }

    @GET
    @Path("/findStudentsByAgeGroup")
    @Produces(MediaType.APPLICATION_JSON)	
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> findStudentsByAgeGroup(@QueryParam("ageGroupId") Long ageGroupId,@QueryParam("academyLocationId") Long academyLocationId) {

        // Delegates directly; how a null ageGroupId or academyLocationId is handled is left to the
        // service.
        return ageGroupService.findStudentsByAgeGroup(ageGroupId,academyLocationId);
    }

}
