/*
 * Exposes REST endpoints, each requiring the COREERP authority, for listing exam centres and for
 * reading, creating, updating and deleting centre unavailability records. An unavailability record
 * is a date entry that owns a set of time slots. Requests carry it as WSCentreUnavailabilityDate
 * with a List of WSTime, while the entity holds a Set of CentreUnavailabilityTime. Dozer maps the
 * date record itself, and the time slots are copied by hand in both directions, with each stored
 * slot pointed back at its parent date. The create and update endpoints return the string SUCCESS
 * or FAILURE rather than the saved entity.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCentreUnavailabilityDate;
import in.oblaro.academia.common.wsentity.WSExamCenterUnavailabilityDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTime;
import in.oblaro.academia.server.entity.CentreUnavailabilityDate;
import in.oblaro.academia.server.entity.CentreUnavailabilityTime;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.service.CentreUnavailabilityDateService;
import in.oblaro.academia.server.service.CentreUnavailabilityTimeService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
@Path("/examCenterUnavailability")
@SuppressWarnings("unchecked")
public class ExamCenterUnavailabilityResource {

    @Autowired
    private ExamCenterService                 examCenterService;

    @Autowired
    private CentreUnavailabilityDateService   centreUnavailabilityDateService;

    @Autowired
    private CentreUnavailabilityTimeService   centreUnavailabilityTimeService;

    @Autowired
    private DozerBeanMapper                   mapper;

    private static final Logger               logger                           = LogManager.getLogger(ExamCenterUnavailabilityResource.class);

    @SuppressWarnings("unchecked")
    @GET
    @Path("/findByCenterType")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllExamCentersByCenterTypes(@QueryParam("centerType") String centerType) {

        List<ExamCenter> examCenters = examCenterService.findAllExamCentersByCenterTypes(centerType);

        List<WSNameValue> wsexamCenters = new ArrayList<>(examCenters.size());

        for (ExamCenter examCenter : examCenters) {

            WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);

            wsexamCenters.add(wsExamCenter);

        }

        return wsexamCenters;

    }

    @SuppressWarnings("unchecked")
    @GET
    @Path("/findAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamCenterUnavailabilityDetails> findAll(@QueryParam("centerCode") String centerName
                                                                                                     ,
                                                                                                     @QueryParam("fromDate") DateParam fromDate
                                                                                                     ,
                                                                                                     @QueryParam("toDate") DateParam tillDate,
                                                                                                     @QueryParam("page") Long page,
                                                                                                     @QueryParam("limit") int limit,
                                                                                                     @QueryParam("sort") String sort) {

        // Sort, page and limit are folded into one criteria object, which is applied only to the
        // first lookup.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<ExamCenterUnavailabilityDetailsModel> examCenterUnavailabilityDetailsModels = centreUnavailabilityDateService.findAllExamCentersUnavailable(dataListCriteria, centerName, fromDate,
                        tillDate);

        List<WSExamCenterUnavailabilityDetails> wsExamCenterUnavailabilityDetails = new ArrayList<>(examCenterUnavailabilityDetailsModels.size());

        for (ExamCenterUnavailabilityDetailsModel examCenterUnavailabilityDetailsModel : examCenterUnavailabilityDetailsModels) {

            WSExamCenterUnavailabilityDetails WSExamCenterUnavailabilityDetail = mapper.map(examCenterUnavailabilityDetailsModel, WSExamCenterUnavailabilityDetails.class);

            wsExamCenterUnavailabilityDetails.add(WSExamCenterUnavailabilityDetail);

        }

        // The total comes from running the same lookup a second time with null criteria in place
        // of the paging criteria and taking the size of that list, so the count covers every row
        // matching the filters rather than only this page.
        Long totalCount = (long) centreUnavailabilityDateService.findAllExamCentersUnavailable(null, centerName, fromDate, tillDate).size();

        // Raw GridData constructor that echoes page and limit back; the class-level unchecked
        // suppression covers its assignment to the typed variable.
        GridData<WSExamCenterUnavailabilityDetails> gridData = new GridData(page, totalCount, wsExamCenterUnavailabilityDetails, limit);

        return gridData;

    }

    @SuppressWarnings("unchecked")
    @GET
    @Path("/findByDateIdAndCenterId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCentreUnavailabilityDate findbyDateIdAndCentreId(@QueryParam("dateId") Long dateId,
                                                              @QueryParam("centerId") Long centerId) {

        CentreUnavailabilityDate centreUnavailabilityDate = centreUnavailabilityDateService.findbyDateIdAndCentreId(dateId, centerId);

        WSCentreUnavailabilityDate wsCentreUnavailabilityDate = mapper.map(centreUnavailabilityDate, WSCentreUnavailabilityDate.class);

        // Centre name, type and code are set by hand from the linked ExamCenter after mapping. The
        // service result and its centre must both be non-null, since they are dereferenced
        // directly.
        wsCentreUnavailabilityDate.setCenterName(centreUnavailabilityDate.getExamCenter().getCenterName());

        wsCentreUnavailabilityDate.setCenterType(centreUnavailabilityDate.getExamCenter().getCenterType());

        wsCentreUnavailabilityDate.setCentreCode(centreUnavailabilityDate.getExamCenter().getCentreCode());

        wsCentreUnavailabilityDate.setId(centreUnavailabilityDate.getId());

        // Time slots are rebuilt into WSTime objects by hand, copying timeFrom, timeTo and id; the
        // list follows the iteration order of the entity's set.
        Set<CentreUnavailabilityTime> centreUnavailabilityTimes = centreUnavailabilityDate.getCentreUnavailabilityTimes();

        List<WSTime> wsCenterUnavailabilityTimes = new ArrayList<>(centreUnavailabilityTimes.size());

        for (CentreUnavailabilityTime centreUnavailabilityTime : centreUnavailabilityTimes) {

            WSTime wsCenterUnavailabilityTime = new WSTime();

            wsCenterUnavailabilityTime.setFromTime(centreUnavailabilityTime.getTimeFrom());

            wsCenterUnavailabilityTime.setToTime(centreUnavailabilityTime.getTimeTo());

            wsCenterUnavailabilityTime.setId(centreUnavailabilityTime.getId());

            wsCenterUnavailabilityTimes.add(wsCenterUnavailabilityTime);

        }

        wsCentreUnavailabilityDate.setWsCenterUnavailabilityTime(wsCenterUnavailabilityTimes);

        return wsCentreUnavailabilityDate;

    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/saveExamCenterUnavailabilityDetail")
    @PreAuthorize("hasAuthority('COREERP')")
    public String saveExamCenterUnavailabilityDetail(WSCentreUnavailabilityDate wsCentreUnavailabilityDate) {

        CentreUnavailabilityDate centreUnavailabilityDate = mapper.map(wsCentreUnavailabilityDate, CentreUnavailabilityDate.class);

        logger.error("From Date " + centreUnavailabilityDate.getFromDate());
        logger.error("Till Date " + centreUnavailabilityDate.getTillDate());

        Set<CentreUnavailabilityTime> centreUnavailabilityTimes = centreUnavailabilityDate.getCentreUnavailabilityTimes();

        List<WSTime> wsCenterUnavailabilityTimes = wsCentreUnavailabilityDate.getWsCenterUnavailabilityTime();

        for (WSTime wsCenterUnavailabilityTime : wsCenterUnavailabilityTimes) {

            // A fresh slot entity is built for each WSTime, and only the from and to times are
            // copied into it.
            CentreUnavailabilityTime centreUnavailabilityTime = new CentreUnavailabilityTime();

            logger.error("From Time " + wsCenterUnavailabilityTime.getFromTime());
            logger.error("to Time " + wsCenterUnavailabilityTime.getToTime());

            centreUnavailabilityTime.setTimeFrom(wsCenterUnavailabilityTime.getFromTime());

            centreUnavailabilityTime.setTimeTo(wsCenterUnavailabilityTime.getToTime());

            // Each slot is linked back to its parent date and added to the parent's set, so both
            // sides of the association point at each other before create is called.
            centreUnavailabilityTime.setCentreUnavailabilityDate(centreUnavailabilityDate);

            centreUnavailabilityTimes.add(centreUnavailabilityTime);
        }

        // The value returned by create is narrowed to int. Any value above zero is reported as
        // SUCCESS, and zero or a negative value as FAILURE.
        int returnId = centreUnavailabilityDateService.create(centreUnavailabilityDate).intValue();

        logger.error("returnId " + returnId);

        return returnId > 0 ? "SUCCESS" : "FAILURE";

    }

    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String delete(@QueryParam("dateId") Long centerUnavailabilityDateId,
                         @QueryParam("timeId") Long centerUnavailabilityTimeId) {

        if (centerUnavailabilityTimeId != null) {

            int countOfcenterUnavailabilityDateRecord = centreUnavailabilityTimeService.getCountByDateID(centerUnavailabilityDateId);

            if (countOfcenterUnavailabilityDateRecord > 1) {

                centreUnavailabilityTimeService.delete(centerUnavailabilityTimeId);

            } else {

                centreUnavailabilityDateService.delete(centerUnavailabilityDateId);
            }

        } else if (centerUnavailabilityDateId != null) {

            centreUnavailabilityDateService.delete(centerUnavailabilityDateId);

        }

        // SUCCESS is returned on every path that completes, including when no id was given.
        return "SUCCESS";

    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(WSCentreUnavailabilityDate wsCentreUnavailabilityDate) {

        CentreUnavailabilityDate centreUnavailabilityDate = mapper.map(wsCentreUnavailabilityDate, CentreUnavailabilityDate.class);

        Set<CentreUnavailabilityTime> centreUnavailabilityTimes = centreUnavailabilityDate.getCentreUnavailabilityTimes();

        List<WSTime> wsCenterUnavailabilityTimes = wsCentreUnavailabilityDate.getWsCenterUnavailabilityTime();

        for (WSTime wsCenterUnavailabilityTime : wsCenterUnavailabilityTimes) {

            CentreUnavailabilityTime centreUnavailabilityTime = new CentreUnavailabilityTime();

            logger.error("From Time " + wsCenterUnavailabilityTime.getFromTime());
            logger.error("to Time " + wsCenterUnavailabilityTime.getToTime());

            centreUnavailabilityTime.setTimeFrom(wsCenterUnavailabilityTime.getFromTime());

            centreUnavailabilityTime.setTimeTo(wsCenterUnavailabilityTime.getToTime());

            centreUnavailabilityTime.setCentreUnavailabilityDate(centreUnavailabilityDate);

            centreUnavailabilityTimes.add(centreUnavailabilityTime);

        }

        // As in save, a value above zero from the service is reported as SUCCESS.
        int returnId = centreUnavailabilityDateService.updateExamCentersUnavailabilityDetails(centreUnavailabilityDate)
                        .intValue();

        logger.error("returnId " + returnId);

        return returnId > 0 ? "SUCCESS" : "FAILURE";

    }

}
