/*
 * Exposes REST endpoints under /enquiryAssignmentHours to list, create, update and delete
 * working-hour windows tied to academy locations, and to check whether the present moment lies
 * inside a stored window. Every endpoint requires the COREERP authority. Storage goes through the
 * injected service, while the Dozer mapper converts between the web-service type and the entity,
 * except in the grid listing, which copies fields by hand. The time check sets today's date to
 * each stored time of day and compares both results with the current instant.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEnquiryAssignmentHours;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnqAssignmentHours;
import in.oblaro.academia.server.service.EnquiryAssignmentHoursService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryAssignmentHours")
public class EnquiryAssignmentResource {

    @Autowired
    private EnquiryAssignmentHoursService enquiryAssignmentHoursService;

    @Autowired
    private Mapper mapper;

    @GET
    @Path("/validateWorkingHrs")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String validateWorkingHours(@QueryParam("id") Long id) {
        // When no record comes back, the status stays FOLLOW_UP_ALLOWED, so only a found record
        // can block a follow-up.
        EnqAssignmentHours enqAssignmentHours = enquiryAssignmentHoursService.findById(id);
        String status = "FOLLOW_UP_ALLOWED";
        if (enqAssignmentHours != null) {
            // The stored times are read through toString and must give an "HH:mm:ss" text, for
            // example "09:30:00", which becomes today at 09:30:00.000.
            Calendar fromTime = EnquiryAssignmentResource.getCalendarInstance(enqAssignmentHours.getWorkingFromTime().toString());
            Calendar toTime = EnquiryAssignmentResource.getCalendarInstance(enqAssignmentHours.getWorkingToTime().toString());

            Calendar currentTime = Calendar.getInstance();
            // Both comparisons are strict, so for a 09:00:00 to 18:00:00 window the status at
            // exactly 18:00:00.000 is NOT_ALLOWED. If the to time is earlier than the from time,
            // no moment can satisfy both comparisons.
            boolean fromTimeFlag = currentTime.after(fromTime);
            boolean toTimeFlag = currentTime.before(toTime);

            if (fromTimeFlag && toTimeFlag) {
                status = "FOLLOW_UP_ALLOWED";
            } else {
                status = "FOLLOW_UP_NOT_ALLOWED";
            }
        } else {
            status = "FOLLOW_UP_ALLOWED";
        }
        return status;
    }

    /**
     * Reads the first three colon-separated fields as hour, minute and second and ignores any
     * further fields. Fewer than three fields throws ArrayIndexOutOfBoundsException, and a
     * non-numeric field throws NumberFormatException.
     */
    private static int[] parseTime(String t) {
        String[] timeArr = t.split(":");
        int[] time = new int[3];
        if (time != null) {
            time[0] = Integer.parseInt(timeArr[0]);
            time[1] = Integer.parseInt(timeArr[1]);
            time[2] = Integer.parseInt(timeArr[2]);
        }
        return time;
    }

    /** Returns today's date with the time of day set from an "HH:mm:ss" string. */
    private static Calendar getCalendarInstance(String t) {
        int[] time = parseTime(t);
        // The Calendar starts at the current date and instant in the default time zone, and only
        // its time of day is replaced.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, time[0]);
        cal.set(Calendar.MINUTE, time[1]);
        cal.set(Calendar.SECOND, time[2]);
        // Milliseconds are zeroed so the window edge falls exactly on the whole second.
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    @GET
    @Path("/gridData")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEnquiryAssignmentHours> loadGridData() {
        // Null entries in the service result are skipped, so the returned list can be shorter than
        // the list sized here.
        List<EnqAssignmentHours> enqAssignmentHours = enquiryAssignmentHoursService.loadGridData();
        List<WSEnquiryAssignmentHours> wsEnquiryAssignmentHoursList = new ArrayList<>(enqAssignmentHours.size());
        for (EnqAssignmentHours assignmentHours : enqAssignmentHours) {
            if (assignmentHours != null) {
                WSEnquiryAssignmentHours wsEnquiryAssignmentHours = new WSEnquiryAssignmentHours();
                // A plain java.util.Date is built from each time's millisecond value before it is
                // placed on the web-service object.
                java.util.Date fromTime = new Date(assignmentHours.getWorkingFromTime().getTime());
                java.util.Date toTime = new Date(assignmentHours.getWorkingToTime().getTime());

                wsEnquiryAssignmentHours.setWorkingFromTime(fromTime);
                wsEnquiryAssignmentHours.setWorkingToTime(toTime);
                wsEnquiryAssignmentHours.setId(assignmentHours.getId());
                // Only the location's id is copied here. The academy and the location are mapped
                // by Dozer below, each only when it is present.
                if (assignmentHours.getAcademyLocation() != null) {
                    WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(assignmentHours.getAcademyLocation().getId());
                    wsEnquiryAssignmentHours.setAcademyLocation(wsNameValue);
                }
                if (assignmentHours.getAcademyLocation() != null && assignmentHours.getAcademyLocation().getAcademy() != null) {
                    WSNameValue wsAcademy = mapper.map(assignmentHours.getAcademyLocation().getAcademy(), WSNameValue.class);
                    wsEnquiryAssignmentHours.setAcademy(wsAcademy);
                }
                if (assignmentHours.getAcademyLocation() != null && assignmentHours.getAcademyLocation().getLocation() != null) {
                    WSNameValue wsLocation = mapper.map(assignmentHours.getAcademyLocation().getLocation(), WSNameValue.class);
                    wsEnquiryAssignmentHours.setLocation(wsLocation);
                }
                wsEnquiryAssignmentHoursList.add(wsEnquiryAssignmentHours);
            }
        }
        return wsEnquiryAssignmentHoursList;
    }

    @POST
    @Path("/create")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String save(WSEnquiryAssignmentHours wsEnquiryAssignmentHours) {
        // At most one record per academy location is allowed, and academyLocation must be set on
        // the request. When a record for that location already exists, the method returns
        // DUPLICATE and nothing is stored.
        EnqAssignmentHours tmp = enquiryAssignmentHoursService.findByAcademyLocationId(wsEnquiryAssignmentHours.getAcademyLocation().getId());
        if (tmp != null) {
            return "DUPLICATE";
        } else {
            EnqAssignmentHours enqAssignmentHours = mapper.map(wsEnquiryAssignmentHours, EnqAssignmentHours.class);
            enquiryAssignmentHoursService.create(enqAssignmentHours);
            return "SUCCESS";
        }
    }

    @POST
    @Path("/update")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(WSEnquiryAssignmentHours wsEnquiryAssignmentHours) {
        EnqAssignmentHours enqAssignmentHours = mapper.map(wsEnquiryAssignmentHours, EnqAssignmentHours.class);
        // The mapped entity's id and location id go to the service duplicate check, and any
        // non-null result returns DUPLICATE without saving.
        EnqAssignmentHours assignmentHoursTmp = enquiryAssignmentHoursService.checkDuplicateOnUpdate(enqAssignmentHours.getId(), enqAssignmentHours.getAcademyLocation().getId());
        if (assignmentHoursTmp != null) {
            return "DUPLICATE";
        } else {
            enquiryAssignmentHoursService.update(enqAssignmentHours);
            return "SUCCESS";
        }
    }

    @POST
    @Path("/delete")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The given id is returned as received, whatever the delete did.
        enquiryAssignmentHoursService.delete(id);
        return id;
    }
}
