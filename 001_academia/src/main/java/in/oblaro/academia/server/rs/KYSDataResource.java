/*
 * Lets a COREERP-authorised client read and submit a student's KYS records. The two history
 * endpoints differ only in the statuses they ask for, submitted and late submitted or overdue
 * submission and pending; each builds paging criteria from the query, fetches one page for the
 * student, counts all matching records separately and wraps the page in GridData. Submission loads
 * the stored record, decides from its deadline whether it is late, copies the incoming data onto
 * the stored entity and saves it with a new submission time.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSKYSData;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.service.KYSDataService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/kysData")
@Api(value="KYS Data")
public class KYSDataResource {

  @Autowired
  private KYSDataService kysDataService;

  @Autowired
  private DozerBeanMapper mapper;

  /**
   * A non-generic subclass that the ApiOperation annotations below name as the response class; it
   * adds no members.
   */
  private class GridDataWSKYSData extends GridData<WSKYSData> {
  }
  @GET
  @Path("/getKysHistory")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = GridDataWSKYSData .class)
  public GridData<WSKYSData> getkysHistory(@ApiParam("Page") @QueryParam("page") Long page,
                                     @ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort, @ApiParam("Student Id") @QueryParam("studentId")
                                     Long studentId) {
    // Criteria are built by hand here, and limit+0l widens the int limit to the long value
    // setRecordPerPage receives.
    DataListCriteria dataListCriteria= new DataListCriteria();
    dataListCriteria.setSorters(sort);
    dataListCriteria.setPageNo(page);
    dataListCriteria.setRecordPerPage(limit+0l);
    // Submitted and late-submitted records form the completed history.
    List<KYSStatus> kysStatus = new ArrayList<>();
    kysStatus.add(KYSStatus.SUBMITTED);
    kysStatus.add(KYSStatus.LATE_SUBMITTED);
    List<KYSData> kysDatas = kysDataService.findbyStudentIdAndStatus(studentId,kysStatus,dataListCriteria);
    List<WSKYSData> wskysDatas = new ArrayList<>(kysDatas.size());
    // The total is counted for the same student and statuses independently of the page, so it can
    // exceed the number of rows returned.
    Long totalCount = kysDataService.findTotalCount(studentId,kysStatus);
    for (KYSData kysData : kysDatas) {
      wskysDatas.add(mapper.map(kysData, WSKYSData.class));
    }
    return new GridData<WSKYSData>(page, totalCount, wskysDatas, limit);
  }
  @GET
  @Path("/getKysPendingHistory")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = GridDataWSKYSData.class)
  public GridData<WSKYSData> getkysPendingHistory(@ApiParam("Page") @QueryParam("page") Long page,
                                           @ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort, @ApiParam("Student Id") @QueryParam("studentId")
                                           Long studentId) {
    DataListCriteria dataListCriteria= new DataListCriteria();
    dataListCriteria.setSorters(sort);
    dataListCriteria.setPageNo(page);
    dataListCriteria.setRecordPerPage(limit+0l);
    // Overdue and pending records form the outstanding list.
    List<KYSStatus> kysStatus = new ArrayList<>();
    kysStatus.add(KYSStatus.OVERDUE_SUBMISSION);
    kysStatus.add(KYSStatus.PENDING);
    List<KYSData> kysDatas = kysDataService.findbyStudentIdAndStatus(studentId,kysStatus,dataListCriteria);
    List<WSKYSData> wskysDatas = new ArrayList<>(kysDatas.size());
    Long totalCount = kysDataService.findTotalCount(studentId,kysStatus );
    for (KYSData kysData : kysDatas) {
      wskysDatas.add(mapper.map(kysData, WSKYSData.class));
    }
    return new GridData<WSKYSData>(page, totalCount, wskysDatas, limit);
  }

  @PUT
  @Path("/submitKYS")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation("No Description Available")
  public void submitKYS(@ApiParam("KYS Data")WSKYSData wskysData) {
    // The stored record is loaded by the incoming id, and its own deadline drives the status
    // decision rather than any date the client sends.
    KYSData kysData=kysDataService.findByKysId(wskysData.getId());
    // Today's date with the time removed, used to recognise a deadline that falls exactly on
    // today's midnight.
    Date currentDate = DateUtil.getDateWithOutTime(new Date());
    Date lastSubmissionDate = kysData.getLastSubmissionDate();
    // Late only when the deadline is at or before now and is not exactly today's midnight; a
    // deadline of today at 10:00 submitted at 12:00 counts as late, while one stored as today
    // 00:00 counts as on time.
    if(lastSubmissionDate.compareTo(new Date())<=0 && lastSubmissionDate.compareTo(currentDate)!=0) {
      wskysData.setStatus(KYSStatus.LATE_SUBMITTED);
      // Days overdue is the elapsed milliseconds divided by 86,400,000 and truncated, so a
      // deadline 3 days and 12 hours ago gives 3.
      Integer diffDays = (int) ((new Date().getTime() - kysData.getLastSubmissionDate().getTime()) / (1000 * 60 * 60 * 24));
      wskysData.setDaysOverdue(diffDays);
    }else
      wskysData.setStatus(KYSStatus.SUBMITTED);
    // Dozer copies the web object, including the status chosen above, onto the loaded entity in
    // place.
    mapper.map(wskysData,kysData);
    // The deadline read before the mapping is written back so the copied web data cannot change
    // it.
    kysData.setLastSubmissionDate(lastSubmissionDate);
    // The submission time is taken from the server's clock, not from the request.
    kysData.setSubmissionDate(new Date());
    kysDataService.update(kysData);
  }

}
