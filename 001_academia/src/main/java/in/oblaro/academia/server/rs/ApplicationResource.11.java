package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicationCountModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource for the application-count dashlets and the application list. Every endpoint
 * requires the COREERP authority and limits its query to the caller's academy locations.
 */
@Component(value="applicationResource")
@Path("/application")
public class ApplicationResource {

    @Autowired
    @Qualifier(value = "applicationService")
    private ApplicationService applicationService;
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private  AcademiaHelper academiaHelper;

    /**
     * Counts applications by program and batch. Returns null, not an empty grid, when the service
     * yields no rows.
     */
    @Path("/applicationByProgramBatch")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountProgramBatch(ApplicationCountDashletCriteria
                                                                                     appCountCriteria){
        // Replaces any academy location ids sent in the request, so the query covers only the
        // current user's locations.
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        // Program ids come from the same user locations and narrow the query further.
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountByProgramBatch(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            // A missing count is treated as zero so the total can still be formed. For example,
            // submitted 5, approved 3, rejected null and direct admission 2 give a total of 10.
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            // The total is set before mapping so the mapped web-service model can carry it.
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        // Paging happens in memory on the full result. Page and limit must be non-null because
        // both are unboxed, and totalCount is the row count before paging.
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }

    /**
     * Same flow as the program-batch count, grouped by program category and gender. Null counts
     * add as zero and the total is set before mapping.
     */
    @Path("/applicationByProgramCategoryGenderWise")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountGenderWise(ApplicationCountDashletCriteria
                                                                                   appCountCriteria){
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);


        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountGenderWise(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        // No rows gives null here as well.
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }

    /**
     * Same flow, grouped by program group and gender.
     */
    @Path("/applicationByProgramGroupGenderWise")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountProgramGroupGenderWise(ApplicationCountDashletCriteria
                                                                                               appCountCriteria){
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountByProgramGroupGenderWise(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }

    /**
     * Same flow, grouped by program batch and gender.
     */
    @Path("/applicationByProgramBatchGenderWise")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationCountProgramBatchGenderWise(ApplicationCountDashletCriteria
                                                                                               appCountCriteria){
        appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        List<ApplicationCountModel> applicationCountData = applicationService.getApplicationCountByProgramBatchGenderWise(appCountCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
        for (ApplicationCountModel data : applicationCountData) {
            Long submittedCount = 0L;
            Long approvedCount = 0L;
            Long rejectedCount = 0L;
            Long directAdmissionCount = 0L;
            if(data.getSubmittedCount() != null) {
                submittedCount = data.getSubmittedCount();
            }

            if(data.getApprovedCount() != null){
                approvedCount = data.getApprovedCount();
            }

            if(data.getRejectedCount() != null){
                rejectedCount = data.getRejectedCount();
            }

            if(data.getDirectAdmissionCount() != null){
                directAdmissionCount = data.getDirectAdmissionCount();
            }
            data.setTotalApplications(submittedCount + approvedCount + rejectedCount + directAdmissionCount);
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        if(returnList.size() > 0) {
            Long totalCount = (long) returnList.size();
            GridData<WSApplicationCountModel> gridData = new GridData<>();
            gridData = gridData.customPagination (appCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, appCountCriteria.getLimit());
            return gridData;
        }
        return null;
    }




    /**
     * Paged application list. Unlike the dashlet endpoints, the caller may narrow the academies,
     * and an empty result still returns a grid.
     */
    @Path("/applicationslist")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicationCountModel> getApplicationsList(ApplicationCountDashletCriteria appCountCriteria){
        List<Long> accessibleProgramIds = null;
        if(appCountCriteria.getAcademyId() != null)
        {
            // The academy ids are copied so that retainAll leaves the request's own list
            // untouched. Only ids that are also among the user's locations survive, and a request
            // naming none of them leaves an empty list.
            List<Long> academyLocationIds = new ArrayList<>(appCountCriteria.getAcademyId());
            academyLocationIds.retainAll(academiaHelper.getUserAcademyLocationIds());
            appCountCriteria.setAcademyLocationIds(academyLocationIds);
            accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
        }
        else
        {
            // With no academies requested, all of the user's locations are used.
            appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
            accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
        }
        appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
        // The limit must be non-null here because it is unboxed.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, appCountCriteria.getPage(), appCountCriteria.getLimit().intValue());
        List<ApplicationCountModel>  applications = applicationService.getApplicationList(appCountCriteria, dataListCriteria);
        List<WSApplicationCountModel> returnList = new ArrayList<>(0);
        for(ApplicationCountModel data : applications){
            returnList.add(mapper.map(data, WSApplicationCountModel.class));
        }
        // The list is fetched a second time without paging criteria, and its size becomes the
        // total count reported for the grid.
        Long totalCount = (long)applicationService.getApplicationList(appCountCriteria, null).size();
        return new GridData<>(appCountCriteria.getPage(), totalCount, returnList, appCountCriteria.getLimit().intValue());
    }

}
